/*
 * Keeps a shared Context and NotificationManager in static fields that initial must set before
 * use.
 */
package com.zenbeza.adapter;

import android.app.NotificationManager;
import android.content.Context;

/**
 * 通知栏状态通知
 */
public class Notifier {

	private static Context mContext = null;
	private static NotificationManager mNotificationManager = null;

	/**
	 * 保存应用的context和通知管理器
	 */
	public static void initial(Context context) {
		// Prefers the application context, which outlives any Activity passed in, and falls back
		// to context itself when that is null.
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		mNotificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
