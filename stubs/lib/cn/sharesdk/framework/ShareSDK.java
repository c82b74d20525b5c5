/*
 * Stand-in for the ShareSDK social sharing library (cn.sharesdk.framework), which is not served.
 * Written from the app's callers only. initSDK/stopSDK open and close it; getPlatform hands out a
 * Platform whose share() keeps the shared text in the app's files (sharesdk/<platform>.txt, one
 * share a line) instead of posting it to the social network.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.io.File;

public class ShareSDK {

	private static Context sContext;

	public static void initSDK(Context context) {
		sContext = context.getApplicationContext();
	}

	public static void stopSDK(Context context) {
		sContext = null;
	}

	public static Platform getPlatform(Context context, String name) {
		return new Platform(name);
	}

	// The file a platform's shares go to, or null while the SDK is not started.
	static File outbox(String platformName) {
		if (sContext == null) {
			return null;
		}
		File dir = new File(sContext.getFilesDir(), "sharesdk");
		dir.mkdirs();
		return new File(dir, platformName + ".txt");
	}
}
