/*
 * Gson fills eqp and id from the same-named JSON keys; either stays null if its key is absent.
 */
package com.zenbeza.pushclient.pojo;

/**
 * Payload of the "eq_wle" push message.
 */
public class LowBatteryWarring {

	public String eqp;
	public String id;
	
}
