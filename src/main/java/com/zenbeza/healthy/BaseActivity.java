/*
 * Runs an inactivity timer that posts a delayed HIDE_VIEW message to a main-thread Handler. The
 * timer is armed on resume, restarted on every user interaction, and cancelled on pause. When the
 * message fires it calls onTimeOut. That method re-arms the timer only while alwaysTimeout is
 * true, so subclasses opt into a repeating 5-second tick.
 */
package com.zenbeza.healthy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zenbeza.healthy.interfaces.BaseInterface;
import com.zenbeza.healthy.util.ActivityUtil;

@SuppressLint("NewApi")
public class BaseActivity extends Activity implements BaseInterface{

	public BaseApplication mBaseApplication;
	/**
	 * When true, each timeout schedules the next one, so onTimeOut repeats every
	 * VIEW_DISAPPEAR_DELAY_MILLIS until onPause removes the pending message.
	 */
	protected boolean alwaysTimeout = false;
	public static final int HIDE_VIEW = 0;
	public static final int VIEW_DISAPPEAR_DELAY_MILLIS = 5000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBaseApplication = (BaseApplication) getApplication();
		ActivityUtil.setActivityTheme(this);
	}

	@Override
	public void onTimeOut() {
		if (alwaysTimeout)
			timerHander.sendEmptyMessageDelayed(HIDE_VIEW,
					VIEW_DISAPPEAR_DELAY_MILLIS);
	}

	/**
	 * Created without an explicit Looper, so it binds to the thread that constructs the activity,
	 * and handleMessage runs there.
	 */
	private Handler timerHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HIDE_VIEW:
				onTimeOut();
				break;
			}
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		timerHander.sendEmptyMessageDelayed(HIDE_VIEW,
				VIEW_DISAPPEAR_DELAY_MILLIS);
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		// Removing any pending message before posting keeps at most one HIDE_VIEW queued, so each
		// touch pushes the deadline back a full 5000 ms instead of stacking timers.
		if (timerHander.hasMessages(HIDE_VIEW)) {
			timerHander.removeMessages(HIDE_VIEW);
			timerHander.sendEmptyMessageDelayed(HIDE_VIEW,
					VIEW_DISAPPEAR_DELAY_MILLIS);
		} else {
			timerHander.sendEmptyMessageDelayed(HIDE_VIEW,
					VIEW_DISAPPEAR_DELAY_MILLIS);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Without this, a timeout could fire while the activity is in the background.
		timerHander.removeMessages(HIDE_VIEW);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
}
