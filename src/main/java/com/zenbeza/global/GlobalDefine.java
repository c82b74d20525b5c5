/*
 * Integer notification IDs shared across the app: base values for SIP and push notifications, plus
 * fixed IDs from 2000 for download notices.
 */
package com.zenbeza.global;

public class GlobalDefine {
	public static final int NOTIFICATIONS_ID_BASE_SIP = 1;
	public static final int NOTIFICATIONS_ID_BASE_PUSH = 1000;

	public static final int NOTIFICATIONS_ID_SIP_DOWNLOAD = 2000;
	    public static final int NOTIFICATIONS_ID_UPDATE_DOWNLOAD_TIP = 2001;
	    public static final int NOTIFICATIONS_ID_UPDATE_DOWNLOAD_STATUS = 2002;
}
