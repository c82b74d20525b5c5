/*
 * Static wrappers over android.util.Log for debug, info and error lines and for exceptions logged
 * under the fixed tag "Tracer", each catching every Throwable; init only records a context and a
 * log-full callback in static fields.
 */
package com.zenbeza.tracer;

import android.content.Context;
import android.util.Log;

import com.zenbeza.tracer.export.IOnMaxLogFrame;

/**
 * @ClassName: Tracer 
 * @Description:调试日志,经android.util.Log输出,任何情况下都不抛出异常
 *
 */

public class Tracer {

	private static final String TAG = "Tracer";

	private static Context mContext = null;

	/**
	 * 日志满时的回调,可以为null
	 */
	private static IOnMaxLogFrame mOnMaxLogFrame = null;

	public static void init(Context context, IOnMaxLogFrame onMaxLogFrame) {
		mContext = context;
		mOnMaxLogFrame = onMaxLogFrame;
	}

	public static void d(String tag, String msg) {
		try {
			// String.valueOf turns a null msg into the text "null" rather than passing null on to
			// Log.
			Log.d(tag, String.valueOf(msg));
		} catch (Throwable t) {
		}
	}

	/**
	 * 只有debug为true时才输出
	 */
	public static void d(boolean debug, String tag, String msg) {
		// The flag lets a caller keep its debug calls in place and switch them off with one
		// boolean.
		if (debug) {
			d(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		try {
			Log.i(tag, String.valueOf(msg));
		} catch (Throwable t) {
		}
	}

	public static void e(String tag, String msg) {
		try {
			Log.e(tag, String.valueOf(msg));
		} catch (Throwable t) {
		}
	}

	public static void debugException(Exception e) {
		debugException(e, null);
	}

	public static void debugException(Exception e, String ext) {
		try {
			// With ext "load" and an IOException, the line reads "load " plus the exception's
			// toString, and the stack trace follows; a null ext adds no prefix.
			Log.e(TAG, (ext == null ? "" : ext + " ") + String.valueOf(e), e);
		} catch (Throwable t) {
		}
	}
}
