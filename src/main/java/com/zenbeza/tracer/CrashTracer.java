/*
 * Process-wide uncaught-exception hook: init installs the singleton as the default handler and
 * keeps the one before it, and uncaughtException logs the crash and passes it on to that kept
 * handler.
 */
package com.zenbeza.tracer;

import android.content.Context;
import android.util.Log;

import java.lang.Thread.UncaughtExceptionHandler;

/**
 * @ClassName: CrashTracer 
 * @Description:未捕获异常处理,记录奔溃日志后交给原来的处理者
 *
 */

public class CrashTracer implements UncaughtExceptionHandler {

	private static final String TAG = "CrashTracer";

	private static CrashTracer mInstance = null;

	private Context mContext;

	private UncaughtExceptionHandler mDefaultHandler;

	private CrashTracer() {
	}

	public static synchronized CrashTracer getInstance() {
		if (mInstance == null) {
			mInstance = new CrashTracer();
		}
		return mInstance;
	}

	public void init(Context context) {
		mContext = context;
		UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// 重复初始化时不把自己当成原来的处理者
		if (current != this) {
			mDefaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			// Any error while logging is swallowed so the crash still reaches the kept handler.
			Log.e(TAG, "uncaught exception in thread " + thread.getName(), ex);
		} catch (Throwable t) {
		}
		// With no earlier handler, nothing runs after the log line.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
