/*
 * Returns the installed versionName. A lookup failure in getPackageInfo is passed on to the caller
 * as an exception.
 */
package com.zenbeza.healthy.util;

import android.content.Context;

/**
 * 应用版本
 */
public class GetVersion {

	public static String getVersionName(Context context) throws Exception {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	}
}
