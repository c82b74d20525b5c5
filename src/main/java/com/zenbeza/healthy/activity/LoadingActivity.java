/*
 * Startup screen that prepares account data and then routes to the next screen. onCreate starts
 * InitialTask on a background thread; when someone is logged in, the task initialises per-owner
 * data through InitialWatcher. It then posts onInitialDone back to the main thread through
 * mainHandler. onInitialDone opens GuideActivity on first entry, otherwise HealthyMainActivity,
 * and finishes this screen. mainHandler also handles message codes for finishing immediately or
 * after a delay.
 */
package com.zenbeza.healthy.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zenbeza.account.share.LoginAccountInfo;
import com.zenbeza.global.InitialWatcher;
import com.zenbeza.healthy.account.HealthyAccountHolder;
import com.zenbeza.movnow.healthy.R;
import com.zenbeza.tracer.Tracer;

public class LoadingActivity extends HealthyBaseActivity {

	/**
	 * The message codes below are the values mainHandler switches on.
	 */
	private static final int HandleMsg_Finish = 1;

	private static final int HandleMsg_ShowProgressDialog = 2;
	private static final int HandleMsg_InitialDone = 3;
	private static final int HandleMsg_UpdateCompleted = 4;

	private static final String TAG = "LoadingActivity";

	/**
	 * Decides whether an update-completed message finishes at once or after a 1000 ms delay.
	 */
	private boolean isShowTips = true;

	boolean isFirstIn = false;
	private static final String SHAREDPREFERENCES_NAME = "first_pref";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		// Initialisation runs off the UI thread so the loading layout can be drawn while it works.
		new Thread(new InitialTask()).start();
		Tracer.d(TAG, "Loading ...............................");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onDestroy() {
		Tracer.d(TAG, "onDestroy ...");
		super.onDestroy();
	}

	class InitialTask implements Runnable {
		@Override
		public void run() {

			Context appContext = getApplicationContext();
			if (LoginAccountInfo.isLogined()) {
				InitialWatcher.initialForOwner(appContext, LoginAccountInfo.getLoginUserIdString());
			}

			// Posting returns to the main thread, which is needed because onInitialDone starts
			// activities and calls finish.
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					onInitialDone();
				}
			});
		}
	}

	private void onInitialDone() {
		// 取得相应的值，如果没有该值或者需要登录 ， 说明还未登录
		SharedPreferences settings = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);
		// The flag defaults to true when it has never been written, so a fresh install goes to the
		// guide.
		isFirstIn = settings.getBoolean("isFirstIn", true);

		if (isFirstIn) { // 第一次登录
			Intent intent = new Intent(this, GuideActivity.class);
			startActivity(intent);
			finish();
		} else if (HealthyAccountHolder.isNeedLogin(this)) { // 可能重来没有登陆， 或者退出登陆
			Intent intent = new Intent(this, HealthyMainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
		} else { // 不是第一次进入， 且已经登陆
			Intent intent = new Intent(this, HealthyMainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
		}
		finish();
	}

	/**
	 * Built during construction on the main thread, so the no-argument Handler binds to the main
	 * looper and posted work runs there.
	 */
	private Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HandleMsg_Finish:
				finish();
				break;
			case HandleMsg_InitialDone:
				onInitialDone();
				break;
			case HandleMsg_UpdateCompleted:
				if (!isShowTips) {
					finish();
				} else {
					// The delayed HandleMsg_Finish comes back into this same handler one second
					// later and finishes the activity.
					mainHandler.sendEmptyMessageDelayed(HandleMsg_Finish, 1000);
				}
				break;
			default:
				break;
			}
		}
	};

}
