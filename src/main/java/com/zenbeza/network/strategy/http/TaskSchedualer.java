/*
 * Process-wide main-thread timer for poll runnables, holding the context PollRunnable falls back
 * to; init must run before that fallback is used.
 */
package com.zenbeza.network.strategy.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 请求任务调度：在主线程按时运行轮询任务(HttpPollManager.PollRunnable)
 */
public class TaskSchedualer {

	private static TaskSchedualer instance;

	private Context mContext;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public static synchronized TaskSchedualer getInstance() {
		if (instance == null) {
			instance = new TaskSchedualer();
		}
		return instance;
	}

	public void init(Context context) {
		// Keeps the application context, so the singleton holds no Activity.
		mContext = context.getApplicationContext();
	}

	Context getContext() {
		return mContext;
	}

	void schedule(Runnable task, long delayMillis) {
		// Removing first keeps at most one pending run per runnable.
		mHandler.removeCallbacks(task);
		mHandler.postDelayed(task, delayMillis);
	}

	void cancel(Runnable task) {
		mHandler.removeCallbacks(task);
	}
}
