/*
 * Gson fills each string field from the JSON key of the same name; fields whose key is absent stay
 * null.
 */
package com.zenbeza.pushclient.pojo;

/**
 * Payload of the "eq_wcar" push message.
 */
public class CareWarring {
	

	public String id;
	public String qt;
	public String dlo;
	public String cla;
	public String st;
	public String ran;
	public String clo;
	public String dla;
	
}
