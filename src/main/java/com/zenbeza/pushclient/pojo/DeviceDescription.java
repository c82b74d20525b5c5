/*
 * Gson binds each field from the same-named JSON key, such as eq_name; fields whose key is absent
 * stay null.
 */
package com.zenbeza.pushclient.pojo;

/**
 * Payload of the "eq_info" push message.
 */
public class DeviceDescription {

	public String mb;
	public String hdsc;
	public String id;
	public String sver;
	public String md;
	public String eq_name;
	public String eqp;
	public String eq_pic;
	public String eq_type;
	

}
