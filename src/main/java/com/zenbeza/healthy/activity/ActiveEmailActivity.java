/*
 * Shows the screen that asks the user to activate their email, using the email and password passed
 * in the launching Intent. With the firstLogin extra it shows a first-login message and hides the
 * "next" button. Otherwise it shows a formatted reminder containing the email. The left button
 * goes back to LoginActivity. The right button sends an asynchronous login request through
 * SimpleHttpSchedualer, registers this activity on EventBus for the LoginResponse, and moves
 * straight on to SlidingMenuBMIActivity. onEvent unregisters and saves the response only when it
 * carries no error.
 */
package com.zenbeza.healthy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zenbeza.movnow.healthy.R;
import com.zenbeza.healthy.account.HealthyAccountHolder;
import com.zenbeza.healthy.business.http.pojo.Errors;
import com.zenbeza.healthy.business.http.pojo.LoginResponse;
import com.zenbeza.healthy.business.http.session.HealthyLoginSession;
import com.zenbeza.healthy.view.TitleBarRelativeLayout;
import com.zenbeza.healthy.view.widget.CustomWaitProgressDialog;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;
import com.zenbeza.string.Encodes;

import de.greenrobot.event.EventBus;

public class ActiveEmailActivity extends HealthyBaseActivity implements
		View.OnClickListener {
	private String email;
	private String password;
	private TextView content_view;
	private TitleBarRelativeLayout titleBar;
	private CustomWaitProgressDialog mProgressDialog;

	/**
	 * Builds the dialog lazily on first use and then reuses the same instance.
	 */
	private CustomWaitProgressDialog getProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new CustomWaitProgressDialog(
					ActiveEmailActivity.this).createDialog();
		}
		return mProgressDialog;
	}

	private boolean getProgressDialogIsShowing() {
		// A dialog that was never built counts as not showing, so finishProgressDialog never
		// creates one just to dismiss it.
		return mProgressDialog == null ? false : mProgressDialog.isShowing();
	}

	private void finishProgressDialog() {
		if (getProgressDialogIsShowing()) {
			getProgressDialog().dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.active_email);
		initUserData();
		initView();

	}

	private void initUserData() {
		Intent intent = getIntent();
		email = intent.getStringExtra("email");
		password = intent.getStringExtra("password");
	}

	private void initView() {
		titleBar = (TitleBarRelativeLayout) findViewById(R.id.rel_title);
		content_view = (TextView) findViewById(R.id.content);
		titleBar.setRightVisisble(View.VISIBLE);
		titleBar.setTitleText(getString(R.string.str_active_email_title));
		titleBar.setRightText(getString(R.string.str_next));
		titleBar.setRightButtonListener(this);
		titleBar.setLefttButtonListener(this);
		boolean firstLogin = getIntent().getBooleanExtra("firstLogin", false);
		if (firstLogin) {
			content_view.setText(getString(R.string.str_first_login_active_email_remind));
			titleBar.setRightVisisble(View.GONE);
		} else {
			content_view.setText(String.format(
					getString(R.string.str_active_email_remind),
					email));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_left:
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.tv_rigth:
			// 登陆
			EventBus.getDefault().unregister(this, LoginResponse.class);
			EventBus.getDefault().register(this, LoginResponse.class);
			HealthyLoginSession session = new HealthyLoginSession(email,
					Encodes.MD5(password));
			SimpleHttpSchedualer.ansycSchedual(this, session);
			// Navigation does not wait for the login result; the response is handled later in
			// onEvent.
			Intent newintent = new Intent(this, SlidingMenuBMIActivity.class);
			newintent.putExtra("firstLogin", true);
			startActivity(newintent);
			finish();
			break;
		}
	}

	public void onEvent(LoginResponse response) {
		EventBus.getDefault().unregister(this, LoginResponse.class);
		Log.v("CheckResponse", response.toString());
		// Only an error equal to Errors.NO_ERROR stores the session, which is what later makes
		// HealthyAccountHolder.isNeedLogin return false.
		if (response.getError().equals(Errors.NO_ERROR)) {
			HealthyAccountHolder.saveLoginResponse(ActiveEmailActivity.this,
					response);
		}
	}

}
