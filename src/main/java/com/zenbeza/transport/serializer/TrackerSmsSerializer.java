/*
 * Serializes outbound tracker messages for the "as1" transport. getTransmittable returns strings
 * and null unchanged; any other object is cast to TrackerSmsAS1 and written as the inbound
 * parser's two header constants followed by each param, comma-joined.
 */
package com.zenbeza.transport.serializer;

import com.zenbeza.pushclient.parser.SmsGOnePV1Parser;
import com.zenbeza.transport.MSerializer;
import com.zenbeza.transport.message.TrackerSmsAS1;

/**
 * Writes a TrackerSmsAS1 as the tracker's comma-separated SMS text, with the same header the
 * inbound parser reads: "G_ONE,SV1.0,<cmd>[,<param>...]". The header is a choice made to match
 * SmsGOnePV1Parser; the tree holds no outbound sample. Strings and null pass through unchanged.
 */
public class TrackerSmsSerializer implements MSerializer {

	@Override
	public String getName() {
		return "as1";
	}

	@Override
	public String getTransmittable(Object msgObj) {
		if (msgObj instanceof String || msgObj == null) {
			// Any other object type fails the cast below with a ClassCastException.
			return (String) msgObj;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(SmsGOnePV1Parser.PJNAME).append(',').append(SmsGOnePV1Parser.PROTOCOL);
		// Params are appended as they stand, so params {"X","1"} give PJNAME,PROTOCOL,X,1, and an
		// empty list leaves only the header.
		for (String param : ((TrackerSmsAS1) msgObj).params) {
			sb.append(',').append(param);
		}
		return sb.toString();
	}

}
