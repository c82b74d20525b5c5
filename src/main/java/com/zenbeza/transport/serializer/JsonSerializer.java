/*
 * Turns message objects into text for sending: strings and null pass through unchanged, and any
 * other object becomes JSON through Gson.
 */
package com.zenbeza.transport.serializer;

import com.google.gson.Gson;
import com.zenbeza.transport.MSerializer;

public class JsonSerializer implements MSerializer {

	@Override
	public String getName() {
		return "json";
	}

	@Override
	public String getTransmittable(Object msgObj) {
		String ret = null;
		if (msgObj instanceof String || msgObj == null) {
			ret = (String)msgObj;
		}else {
			Gson gson = new Gson();
			ret = gson.toJson(msgObj);
		}
		return ret;
	}


}
