/*
 * Shows the connection and sync screen with a flag-guarded simulated sync. A tap on
 * connect_bluetooth that arrives while isSyncing is set only shows a toast. Otherwise the tap sets
 * the flag and starts a worker thread that sleeps 2 seconds and then clears it. Only one such sync
 * runs at a time.
 */
package com.zenbeza.healthy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.zenbeza.healthy.view.TitleBarRelativeLayout;
import com.zenbeza.movnow.healthy.R;
import com.zenbeza.string.StringUtil;

public class HistoryRecordCalorieAmountActivity extends HealthyBaseActivity implements
		View.OnClickListener {
	
	private TitleBarRelativeLayout titleBarRelativeLayout;
	
	private Toast mToast;

	/**
	 * Volatile because the UI thread reads and sets it while the worker thread clears it.
	 */
	volatile boolean isSyncing = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_con_syn);
		
		
		initView();
	}
	
	private void initView() {
		titleBarRelativeLayout = (TitleBarRelativeLayout)findViewById(R.id.rel_title);
		titleBarRelativeLayout.setTitleText(getString(R.string.str_slidingnemu_connection_and_synchronization));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 同步手环数据;
		case R.id.connect_bluetooth:
			if(isSyncing){
				mToast = StringUtil.toast(this, mToast, "正在同步数据");
				break;
			}
			mToast = StringUtil.toast(this, mToast, "开始同步数据");
			isSyncing = true;
			Thread thread = new Thread(mConnectBluetoothRun);
			thread.start();
			break;
		}
	}
	
	Runnable mConnectBluetoothRun = new Runnable() {

		@Override
		public void run() {
			// If the sleep is interrupted, the flag stays true and the loop sleeps again, so the
			// flag is cleared only after a full 2000 ms sleep.
			while (isSyncing) {
				try {
					Thread.sleep(2000);
					isSyncing = false;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};

}
