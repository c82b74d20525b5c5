/*
 * Built by SmsGOnePV1Parser: cmd is the trimmed third field and params holds the trimmed fields
 * after it, empty but non-null when there are none.
 */
package com.zenbeza.pushclient.pojo;

/**
 * SMS command parsed from a comma-separated message.
 */
public class SmsAS1 {
	public String cmd;
	public String[] params;
}
