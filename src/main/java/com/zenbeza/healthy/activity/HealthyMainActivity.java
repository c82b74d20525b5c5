/*
 * Hosts the main screen inside a right-side SlidingMenu. MainFragment fills the content pane and
 * MainRightFragment fills the menu pane, and both receive the same menu. The activity starts
 * ShareSDK on create and stops it on destroy. When the network is up it starts an
 * UploadBraceletDataTask. A static healthyActivity field exposes the live instance so other code
 * can call showContent or showMenu. Back is consumed: a second press within 2 seconds finishes the
 * activity.
 */
package com.zenbeza.healthy.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.zenbeza.healthy.fragment.MainFragment;
import com.zenbeza.healthy.fragment.MainRightFragment;
import com.zenbeza.healthy.task.UploadBraceletDataTask;
import com.zenbeza.healthy.util.ActivityUtil;
import com.zenbeza.movnow.healthy.R;
import com.zenbeza.string.StringUtil;

public class HealthyMainActivity extends FragmentActivity implements
		View.OnClickListener {
	private SlidingMenu menu;
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive.
	 */
	public static HealthyMainActivity healthyActivity = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtil.setActivityTheme(this);
		healthyActivity = this;
		setContentView(R.layout.slidingmenu_main);
		ShareSDK.initSDK(this);

		menu = new SlidingMenu(this);
		menu.setTouchModeAbove(2);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		menu.setFadeDegree(0.35f);
		// Overrides the offset set from the dimension resource above with half the screen width.
		// For example, 1080 px gives 1080 * 50 / 100 = 540 px.
		menu.setBehindOffset(dm.widthPixels * 50 / 100);

		menu.attachToActivity(this, 1);
		menu.setMode(SlidingMenu.RIGHT);
		menu.setContent(R.layout.slidingmenu_content);
		menu.setMenu(R.layout.slidingmenu_menu_2);

		// Both fragments take the menu in their constructors, so they can open or close it
		// themselves.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.slidingmenu_content, new MainFragment(menu))
				.commit();

		getSupportFragmentManager().beginTransaction()
				.replace(R.id.slidingmenu_menu_2, new MainRightFragment(menu))
				.commit();

		// The upload runs only when StringUtil reports a network; otherwise nothing is retried
		// here.
		if (StringUtil.isNetworkAvailable(this)) {
			// 上传手环运动数据
			UploadBraceletDataTask task = new UploadBraceletDataTask(this);
			task.execute("");
		}

	}

	@Override
	public void onClick(View v) {
	}

	public void showContent() {
		menu.showContent();
	}

	public void showMenu() {
		menu.showMenu();
	}

	@Override
	protected void onDestroy() {
		healthyActivity = null;
		super.onDestroy();
		ShareSDK.stopSDK(this);
	}

	private static final String TAG = "FragmentActivity";
	private long lastBackPressTime;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// The first press only records the time. For example, presses at t=0 and t=1500 ms
			// finish the activity, while a second press at t=2500 ms just restarts the window.
			if ((System.currentTimeMillis() - lastBackPressTime) < 2000) {
				finish();

				lastBackPressTime = System.currentTimeMillis();
			}
			lastBackPressTime = System.currentTimeMillis();
			// Back is always consumed and never passed on to the default handling; other keys
			// return false.
			return true;
		}
		return false;
	}
}
