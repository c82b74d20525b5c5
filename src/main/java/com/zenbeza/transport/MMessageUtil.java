/*
 * Factory methods that build an MMessage for each pair of transport (sms or tcp) and protocol name
 * (json or as1). SMS messages take a target, while TCP messages get a null target. Overloads
 * without a toast argument pass false.
 */
package com.zenbeza.transport;

public class MMessageUtil {
	
	/**
	 * Transport names must equal the type names the transport points register under, because
	 * MProxy looks points up by this string.
	 */
	public static final String TRANS_TCP = "tcp";
	public static final String TRANS_SMS = "sms";
	
	/**
	 * Protocol names are looked up in MProxy's serializer map when a message has no transmittable
	 * yet.
	 */
	public static final String PROTO_JSON = "json";
	public static final String PROTO_AS1 = "as1";
	
	public static MMessage getSmsAs1(Object msg, String target)
	{
        return new MMessage(TRANS_SMS, target, msg, PROTO_AS1, false);
	}
	
	public static MMessage getSmsJson(Object msg, String target)
	{
		return new MMessage(TRANS_SMS, target, msg, PROTO_JSON, false);
	}
	
	public static MMessage getTcpJson(Object msg)
	{
		// The target is null because the TCP transport point is built in MProxy.initial with a
		// single server address.
		return new MMessage(TRANS_TCP, null, msg, PROTO_JSON, false);
	}
	
	public static MMessage getTcpAs1(Object msg)
	{
		return new MMessage(TRANS_TCP, null, msg, PROTO_AS1, false);
	}
	
	public static MMessage getSmsAs1(Object msg, String target, boolean toast)
	{
        return new MMessage(TRANS_SMS, target, msg, PROTO_AS1, toast);
	}
	
	public static MMessage getSmsJson(Object msg, String target, boolean toast)
	{
		return new MMessage(TRANS_SMS, target, msg, PROTO_JSON, toast);
	}
	
	public static MMessage getTcpJson(Object msg, boolean toast)
	{
		return new MMessage(TRANS_TCP, null, msg, PROTO_JSON, toast);
	}
	
	public static MMessage getTcpAs1(Object msg, boolean toast)
	{
		return new MMessage(TRANS_TCP, null, msg, PROTO_AS1, toast);
	}
}
