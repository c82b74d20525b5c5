/*
 * Shared log tag, a debug switch and a timestamp pattern.
 */
package com.zenbeza.healthy.util;

public class Constant {

	public static final String TAG = "Health";
	/**
	 * Unlike the other fields this is not final, so any caller can change it at runtime.
	 */
	public static boolean DEBUG = true;
	public static final String TIMEFORMAT = "yyyy-MM-dd HH:mm:ss";

}
