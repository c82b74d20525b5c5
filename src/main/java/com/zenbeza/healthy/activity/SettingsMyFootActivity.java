/*
 * Shows the bound band's device ID on a settings screen and lets the user unbind it. onCreate
 * reads the ID from HealthyAccountHolder twice: once through initView to fill the text, and once
 * to decide whether the ID row is shown. Tapping the unbind text hides the row and then calls
 * HealthyAccountHolder.unBindDevice.
 */
package com.zenbeza.healthy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbeza.healthy.account.HealthyAccountHolder;
import com.zenbeza.healthy.view.TitleBarRelativeLayout;
import com.zenbeza.movnow.healthy.R;

public class SettingsMyFootActivity extends HealthyBaseActivity implements OnClickListener {

	private TitleBarRelativeLayout titleBarRelativeLayout;// 返回标题
	private LinearLayout llDevicesImei;//连接设备的布局
	private TextView tvImei;//连接设备的IMEI
	private TextView tvUnBoundDevices;//解绑连接设备

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myfoot);
		initView();
		//IMEI为空说明解绑或者没有绑定
		if (!TextUtils.isEmpty(HealthyAccountHolder.getDeviceId(this))) {
			llDevicesImei.setVisibility(View.VISIBLE);
		}else {
			llDevicesImei.setVisibility(View.GONE);
		}
	}

	private void initView() {
		titleBarRelativeLayout = (TitleBarRelativeLayout) findViewById(R.id.rel_title);
		titleBarRelativeLayout.setTitleText(getString(R.string.str_settings_my_devices));

		llDevicesImei = (LinearLayout) findViewById(R.id.rl_deveces_imei);
		tvImei = (TextView) findViewById(R.id.tv_devices_imei);
		tvUnBoundDevices = (TextView) findViewById(R.id.tv_unbound_devices);
		// The activity handles this tap itself, dispatching on the view id in onClick.
		tvUnBoundDevices.setOnClickListener(this);
		tvImei.setText(HealthyAccountHolder.getDeviceId(this));
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_unbound_devices:
			// The row is hidden at once on this screen; tvImei still holds the old ID, but it is
			// no longer visible.
			llDevicesImei.setVisibility(View.GONE);
			HealthyAccountHolder.unBindDevice(this);
			break;
		default:
			break;
		}
	}
}
