/*
 * Collects an email and a new password, checks them locally, and submits a reset request whose
 * response arrives as an EventBus event. The activity subscribes to that event only while a
 * request is in flight. The submit button stays disabled for the same span, so only one request is
 * pending at a time.
 */
package com.zenbeza.healthy.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zenbeza.healthy.business.http.pojo.Errors;
import com.zenbeza.healthy.business.http.pojo.RegisterbyemailResponse;
import com.zenbeza.healthy.business.http.session.HealthyResetPassWordSession;
import com.zenbeza.healthy.util.EmailTool;
import com.zenbeza.healthy.view.TitleBarRelativeLayout;
import com.zenbeza.movnow.healthy.R;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;
import com.zenbeza.string.Encodes;

import de.greenrobot.event.EventBus;

import java.util.regex.Pattern;

/**
 * 忘记密码：输入注册邮箱和新密码，提交到服务器重置
 */
public class ResetPasswordActivity extends HealthyBaseActivity implements View.OnClickListener {

	private EditText etEmail;
	private EditText etNewPwd;
	private Button btnSubmit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_pwd);
		TitleBarRelativeLayout titleBar = (TitleBarRelativeLayout) findViewById(R.id.rel_title);
		titleBar.setTitleText(getString(R.string.str_reset_password));
		titleBar.setRightVisisble(View.GONE);
		etEmail = (EditText) findViewById(R.id.reg_edit_username);
		etNewPwd = (EditText) findViewById(R.id.reg_edit_pwd);
		btnSubmit = (Button) findViewById(R.id.btn_register);
		btnSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String email = etEmail.getText().toString().trim();
		String newPassword = etNewPwd.getText().toString();
		// Checks run in a fixed order, so only the first problem found is shown.
		if (email.equals("")) {
			showToast(getString(R.string.tip_login_user_name_cant_null));
		} else if (newPassword.equals("")) {
			showToast(getString(R.string.not_empty_for_new_password));
		} else if (!EmailTool.isEmail(email)) {
			showToast(getString(R.string.tip_email_invlid));
		} else if (!Pattern.matches("^[0-9a-zA-Z]{6,16}", newPassword)) {
			showToast(getString(R.string.str_input_passwd_remind));
		} else {
			// Unregistering first keeps the activity from being subscribed twice if it is somehow
			// already registered.
			EventBus.getDefault().unregister(this, RegisterbyemailResponse.class);
			EventBus.getDefault().register(this, RegisterbyemailResponse.class);
			btnSubmit.setEnabled(false);
			// Only the MD5 of the password is passed to the session, never the plain text.
			SimpleHttpSchedualer.ansycSchedual(this, new HealthyResetPassWordSession(email, Encodes.MD5(newPassword)));
		}
	}

	public void onEvent(RegisterbyemailResponse response) {
		// Unsubscribing first means only one response is handled per request.
		EventBus.getDefault().unregister(this, RegisterbyemailResponse.class);
		Log.v("ResetPasswordResponse", response.toString());
		btnSubmit.setEnabled(true);
		String error = response.getError().trim();
		if (error.equals(Errors.NO_ERROR)) {
			showToast(getString(R.string.str_reset_pwd_success));
			finish();
		} else if (error.equals(Errors.REQUEST_FIAL)) {
			showToast(getString(R.string.tip_login_request_failed));
		} else if (error.equals(Errors.SERVER_CANNOT_USE)) {
			showToast(getString(R.string.str_server_cannot_user));
		} else if (response.getSubErrors() == null || response.getSubErrors().isEmpty()) {
			showToast(getString(R.string.tip_login_request_failed));
		} else {
			showToast(response.getSubErrors().get(0).getMessage());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here stops a late response from reaching an activity that has already been
		// destroyed.
		EventBus.getDefault().unregister(this, RegisterbyemailResponse.class);
	}

	private void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
}
