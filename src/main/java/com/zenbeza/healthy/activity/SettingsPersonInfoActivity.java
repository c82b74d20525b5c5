/*
 * Shows and edits the user's profile, which lives in the shared preferences, and saves it as a
 * UserInfo row and also, when a session exists, on the server. onCreate binds the views, loads the
 * nickname and may submit straight away. onResume redraws everything through showInfo, which reads
 * the sex, birth-year offset, height and weight and draws the BMI band. onClick toggles the sex,
 * leaves for the BMI wizard, or submits and closes. submit builds a UserInfo in server units and
 * registers this screen for UpdateUserInfoResponse, which onEvent takes once and logs.
 */
package com.zenbeza.healthy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbeza.global.data.share.SharedPreferencesUtils;
import com.zenbeza.healthy.account.HealthyAccountHolder;
import com.zenbeza.healthy.business.http.pojo.UpdateUserInfoResponse;
import com.zenbeza.healthy.business.http.session.HealthyUpdateUserInfoSession;
import com.zenbeza.healthy.database.entity.UserInfo;
import com.zenbeza.healthy.database.op.HealthyUserInfoOperate;
import com.zenbeza.healthy.util.StepDataConverterUtil;
import com.zenbeza.healthy.view.TitleBarRelativeLayout;
import com.zenbeza.movnow.healthy.R;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;

import de.greenrobot.event.EventBus;

/**
 * The user's profile: nickname, sex, birth year, height and weight from the preferences, in the
 * chosen units, and the BMI band. The nickname is typed here, a tap on the sex line switches it, and
 * "edit" goes through the BMI wizard for the year and body data (which comes back here with extra
 * submit=true when logged in). Submit saves the profile as the target screen's submit does.
 */
public class SettingsPersonInfoActivity extends HealthyBaseActivity implements View.OnClickListener {

	/**
	 * The activity itself, used as the context for preferences, intents and event registration.
	 */
	private Context mContext;
	private TitleBarRelativeLayout titleBarRelativeLayout;
	private EditText etName;
	private TextView tvSex, tvEdit, tvBMIType, tvBMIText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_person_info);
		mContext = this;
		titleBarRelativeLayout = (TitleBarRelativeLayout) findViewById(R.id.rel_title);
		titleBarRelativeLayout.setTitleText(getString(R.string.str_settings_person_info));
		titleBarRelativeLayout.setRightVisisble(View.VISIBLE);
		titleBarRelativeLayout.setRightText(getString(R.string.str_register_summit));
		titleBarRelativeLayout.setRightButtonListener(this);
		etName = (EditText) findViewById(R.id.tv_name);
		tvSex = (TextView) findViewById(R.id.tv_sex);
		tvEdit = (TextView) findViewById(R.id.tv_edit);
		tvBMIType = (TextView) findViewById(R.id.tv_bmi_type);
		tvBMIText = (TextView) findViewById(R.id.tv_bmi_text);
		tvSex.setOnClickListener(this);
		tvEdit.setOnClickListener(this);
		// Only the nickname is loaded here. The other values are redrawn on every onResume, so a
		// change made by the sex toggle or by another screen shows without recreating this one.
		etName.setText((String) SharedPreferencesUtils.getSharedPreferences(mContext, "pre_Name", ""));
		// The BMI wizard has just stored new body data: send it on at once.
		if (getIntent().getBooleanExtra("submit", false)) {
			submit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		showInfo();
	}

	private void showInfo() {
		// A value of 1 draws the male icon; any other value draws the female icon.
		int sex = (Integer) SharedPreferencesUtils.getSharedPreferences(mContext, "pre_Sex", 0);
		// The stored birthday is an offset from SlidingMenuBMIActivity.minYear, not a year; with
		// nothing saved, the offset 70 is used.
		int year = (Integer) SharedPreferencesUtils.getSharedPreferences(mContext, "personal_birthday", 70)
				+ SlidingMenuBMIActivity.minYear;
		float height = (Float) SharedPreferencesUtils.getSharedPreferences(mContext, "personal_height", 160f);
		float weight = (Float) SharedPreferencesUtils.getSharedPreferences(mContext, "personal_weight", 50f);
		// Despite its name, this view shows the year, height and weight in the chosen units; the
		// sex shows only as its left drawable.
		tvSex.setText(year + "  " + StepDataConverterUtil.getBmiHeightByChooseResult(mContext, height) + "  "
				+ StepDataConverterUtil.getBmiWeightByChooseResult(mContext, weight));
		tvSex.setCompoundDrawablesWithIntrinsicBounds(sex == 1 ? R.drawable.healthy_male : R.drawable.healthy_female,
				0, 0, 0);

		// BMI is weight in kg divided by height in metres squared. The check skips it at zero
		// height, so nothing is divided by zero, and the band views then keep their last text.
		float heightM = StepDataConverterUtil.getHeightCm(mContext) / 100;
		if (heightM != 0) {
			SlidingMenuBMIActivity.showBMIType(mContext, StepDataConverterUtil.getWeightKg(mContext) / (heightM * heightM),
					tvBMIType, tvBMIText);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sex:
			// Toggle: 1 becomes 0, and every other value, 0 included, becomes 1; showInfo then
			// redraws the icon.
			int sex = (Integer) SharedPreferencesUtils.getSharedPreferences(mContext, "pre_Sex", 0);
			SharedPreferencesUtils.setSharedPreferences(mContext, "pre_Sex", sex == 1 ? 0 : 1);
			showInfo();
			break;
		case R.id.tv_edit:
			// Finishing here leaves the wizard in place of this screen, so the return comes back
			// as a fresh instance.
			startActivity(new Intent(mContext, SlidingMenuBMIActivity.class));
			finish();
			break;
		default:
			// the title bar's submit
			submit();
			// submit only queues the request, so the screen closes without waiting for the reply.
			finish();
			break;
		}
	}

	/**
	 * Keeps the nickname, then stores the profile locally and, when logged in, on the server: the
	 * birthday as year + "1221", the height in cm and the weight in g.
	 */
	private void submit() {
		// The trimmed nickname is saved first, so the preference and the UserInfo row hold the
		// same name.
		String nickName = etName.getText().toString().trim();
		SharedPreferencesUtils.setSharedPreferences(mContext, "pre_Name", nickName);
		String sex = String.valueOf((Integer) SharedPreferencesUtils.getSharedPreferences(mContext, "pre_Sex", 0));
		// For example, a year of 1990 gives "19901221"; the month and day are always fixed.
		String birthday = ((Integer) SharedPreferencesUtils.getSharedPreferences(mContext, "personal_birthday", 70)
				+ SlidingMenuBMIActivity.minYear) + "1221";
		// The casts truncate: 170.9 cm gives "170", and 50.5 kg times 1000 gives "50500" grams.
		String height = String.valueOf((int) StepDataConverterUtil.getHeightCm(mContext));
		String weight = String.valueOf((int) (1000 * StepDataConverterUtil.getWeightKg(mContext)));
		// The constellation is sent as an empty string and the three region ids as null.
		UserInfo userInfo = new UserInfo(HealthyAccountHolder.getEmail(mContext), nickName, sex, "", birthday, height,
				weight, null, null, null);
		HealthyUserInfoOperate.addUserInfo(mContext, userInfo);
		// An empty session id means the user is not logged in, so only the local row is written.
		if (!HealthyAccountHolder.getSessionId(mContext).equals("")) {
			// Unregistering first means a repeated submit never registers this screen twice for
			// the same event.
			EventBus.getDefault().unregister(mContext, UpdateUserInfoResponse.class);
			EventBus.getDefault().register(mContext, UpdateUserInfoResponse.class);
			SimpleHttpSchedualer.ansycSchedual(mContext, new HealthyUpdateUserInfoSession(mContext, userInfo));
		}
	}

	public void onEvent(UpdateUserInfoResponse response) {
		// Unregistering on the first reply means each submit gets one logged response.
		EventBus.getDefault().unregister(this, UpdateUserInfoResponse.class);
		Log.v("UpdateUserInfoResponse", response.toString());
	}
}
