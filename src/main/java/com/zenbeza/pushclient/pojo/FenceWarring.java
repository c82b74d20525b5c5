/*
 * Gson fills each string field from the same-named JSON key; here the key is range, where
 * CareWarring uses ran.
 */
package com.zenbeza.pushclient.pojo;

/**
 * Payload of the "eq_wfen" push message.
 */
public class FenceWarring {
	
	public String id;
	public String la;
	public String lo;
	public String mode;  
	public String st;
	public String range;
	public String aid;
	public String qt;
	public String cla;
	public String clo;
	
}
