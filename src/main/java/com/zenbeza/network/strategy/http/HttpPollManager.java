/*
 * A PollRunnable sends its session once per run through SimpleHttpSchedualer, and reschedule posts
 * it again on TaskSchedualer's main-thread handler, replacing any run already pending. cancelTask
 * drops a pending run but not a request already sent.
 */
package com.zenbeza.network.strategy.http;

import android.content.Context;

/**
 * 轮询请求管理：PollRunnable每次运行时发送一次它的session，由session在收到结果后决定是否reschedule
 */
public class HttpPollManager {

	private static HttpPollManager instance;

	public static synchronized HttpPollManager getInstance() {
		if (instance == null) {
			instance = new HttpPollManager();
		}
		return instance;
	}

	public void cancelTask(PollRunnable task) {
		if (task != null) {
			TaskSchedualer.getInstance().cancel(task);
		}
	}

	public static class PollRunnable implements Runnable {

		private final Context mContext;
		private final BaseAdapterSession mSession;

		/**
		 * @param context 为null时使用TaskSchedualer.init时的context
		 */
		public PollRunnable(Context context, BaseAdapterSession session) {
			mContext = context;
			mSession = session;
		}

		@Override
		public void run() {
			// A null context falls back to TaskSchedualer's, which is null until its init has run.
			SimpleHttpSchedualer.ansycSchedual(mContext != null ? mContext : TaskSchedualer.getInstance().getContext(), mSession);
		}

		/** 立即再运行一次 */
		public void reschedule() {
			reschedule(0);
		}

		/** delayMillis毫秒后再运行一次 */
		public void reschedule(long delayMillis) {
			TaskSchedualer.getInstance().schedule(this, delayMillis);
		}
	}
}
