/*
 * Home screen that shows zeroed distance, calorie and step counters and offers two links. The
 * body-status link opens SlidingMenuBMIActivity and keeps this screen on the back stack. The login
 * link opens LoginActivity and finishes this screen. The counters are only formatted with 0 at
 * creation; nothing in this class updates them later.
 */
package com.zenbeza.healthy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenbeza.movnow.healthy.R;

public class HealthyHomeActivity extends HealthyBaseActivity implements
		View.OnClickListener {
	private TextView tv_bodystatus_view;
	private TextView tv_login_view;
	private TextView tv_round_km_view;
	private TextView tv_round_kcla_view;
	private TextView tv_round_step_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		initViewAndListener();
		initSportData();
	}

	private void initViewAndListener() {
		tv_bodystatus_view = (TextView) findViewById(R.id.tv_bodystatus);
		tv_login_view = (TextView) findViewById(R.id.tv_login);

		tv_round_km_view = (TextView) findViewById(R.id.tv_round_km);
		tv_round_kcla_view = (TextView) findViewById(R.id.tv_round_kcla);
		tv_round_step_view = (TextView) findViewById(R.id.tv_round_step);

		tv_bodystatus_view.setOnClickListener(this);
		tv_login_view.setOnClickListener(this);
	}
	
	/**
	 * Each string resource is a format pattern filled with the integer 0, so the patterns must
	 * accept an integer argument such as %d.
	 */
	private void initSportData() {
		tv_round_kcla_view.setText(String.format(getString(R.string.str_kcla), 0));
		tv_round_step_view.setText(String.format(
				getString(R.string.str_step_number), 0));
		tv_round_km_view.setText(String.format(
				getString(R.string.str_walk_km), 0));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_bodystatus:
			Intent targetIntent = new Intent(this,
					SlidingMenuBMIActivity.class);
			startActivity(targetIntent);
			break;
		case R.id.tv_login://to login page.
			// Finishes after starting login so the home screen is not left on the back stack,
			// unlike the body-status branch above.
			targetIntent = new Intent(this, LoginActivity.class);
			startActivity(targetIntent);
			finish();
			break;
		}
	}
	
}
