/*
 * Settings screen that shows profile, BMI, version and unit rows and sends every tap through one
 * onClick. The unit toggles keep two stored flags, "pre_DistanceType" and "pre_Weight_Type". The
 * value 1 means km or kg and any other value means mile or pound. When a flag changes, the stored
 * height or weight is rewritten in the new unit. Navigation rows start another activity, while
 * reset and clear-data first open a confirm dialog. Logout and clear-data queue HTTP sessions
 * whose replies come back through the onEvent methods, and each of those methods unregisters
 * itself after one reply. onResume refreshes the right-hand texts every time the screen returns.
 */
package com.zenbeza.healthy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbeza.global.data.share.SharedPreferencesUtils;
import com.zenbeza.healthy.account.HealthyAccountHolder;
import com.zenbeza.healthy.business.http.pojo.DeleteBraceleteDataReponse;
import com.zenbeza.healthy.business.http.pojo.LogoutResponse;
import com.zenbeza.healthy.business.http.session.HealthyDeleteDataSession;
import com.zenbeza.healthy.business.http.session.HealthyLogoutSession;
import com.zenbeza.healthy.database.op.HealthyDBOperate;
import com.zenbeza.healthy.util.GetVersion;
import com.zenbeza.healthy.util.StepDataConverterUtil;
import com.zenbeza.healthy.view.BaseRemindDialog;
import com.zenbeza.healthy.view.SettingsItemView;
import com.zenbeza.healthy.view.TitleBarRelativeLayout;
import com.zenbeza.movnow.healthy.R;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;

import de.greenrobot.event.EventBus;

public class SlidingMenuSettinhgsActivity extends HealthyBaseActivity implements
		View.OnClickListener {

	private TitleBarRelativeLayout titleBarRelativeLayout;

	private RelativeLayout rlDistanceLayout, rlWeightLayout;
	private SettingsItemView siPersonInfo, siRestore_Factory_Reset;
	private SettingsItemView siClear_Brale_Data;
	private SettingsItemView siBMI, siIntroduction, siDevicesUpdate,
			siMyDevices, si_device_rom_version, siAppUpdate, siGuide;
	private TextView tvLogout;
	/**
	 * These form two pairs of unit toggles, km/mile and kg/pound. Every code path that touches a
	 * pair selects one view and deselects the other.
	 */
	private TextView tvKM, tvMile, tvKG, tvPound;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		initView();
	}

	/**
	 * Looks up every view, makes this activity the single click listener and sets the left labels.
	 * Listeners go only on rows that onClick handles. The ROM version and app update rows get none
	 * and only display text.
	 */
	private void initView() {
		titleBarRelativeLayout = (TitleBarRelativeLayout) findViewById(R.id.rel_title);
		titleBarRelativeLayout.setTitleText(getString(R.string.str_slidingnemu_settings));
		siPersonInfo = (SettingsItemView) findViewById(R.id.si_person_info);
		siBMI = (SettingsItemView) findViewById(R.id.si_bmi);
		siIntroduction = (SettingsItemView) findViewById(R.id.si_introduction);
		siDevicesUpdate = (SettingsItemView) findViewById(R.id.si_devices_update);
		siMyDevices = (SettingsItemView) findViewById(R.id.si_my_devices);
		si_device_rom_version = (SettingsItemView) findViewById(R.id.si_device_rom_version);
		siAppUpdate = (SettingsItemView) findViewById(R.id.si_app_update);
		siGuide = (SettingsItemView) findViewById(R.id.si_guide);
		tvLogout = (TextView) findViewById(R.id.tv_logout);
		rlDistanceLayout = (RelativeLayout) findViewById(R.id.rl_settings_distance);
		rlWeightLayout = (RelativeLayout) findViewById(R.id.rl_settings_weight);
		tvKM = (TextView) findViewById(R.id.tv_km);
		tvMile = (TextView) findViewById(R.id.tv_mile);
		tvPound = (TextView) findViewById(R.id.tv_pound);
		tvKG = (TextView) findViewById(R.id.tv_kg);
		siRestore_Factory_Reset = (SettingsItemView) findViewById(R.id.si_restore_factory_setting);
		siClear_Brale_Data = (SettingsItemView) findViewById(R.id.si_clear_all_app_brce_data);
		// add listener
		siPersonInfo.setOnClickListener(this);
		siBMI.setOnClickListener(this);
		siIntroduction.setOnClickListener(this);
		siDevicesUpdate.setOnClickListener(this);
		siMyDevices.setOnClickListener(this);
		siGuide.setOnClickListener(this);
		tvLogout.setOnClickListener(this);

		tvKG.setOnClickListener(this);
		tvKM.setOnClickListener(this);
		tvMile.setOnClickListener(this);
		tvPound.setOnClickListener(this);

		// add listener
		siRestore_Factory_Reset.setOnClickListener(this);
		siClear_Brale_Data.setOnClickListener(this);

		// A missing flag reads as 1, so a fresh install shows km. Only the value 1 selects km, and
		// any other stored value selects mile.
		int distanceType = (Integer) SharedPreferencesUtils.getSharedPreferences(
				getApplicationContext(), "pre_DistanceType", 1);
		if (distanceType == 1) { // km
			tvMile.setSelected(false);
			tvKM.setSelected(true);
		} else { // mile
			tvMile.setSelected(true);
			tvKM.setSelected(false);
		}

		// Weight follows the same rule: 1 or a missing value selects kg, and anything else selects
		// pound.
		int weightType = (Integer) SharedPreferencesUtils.getSharedPreferences(
				getApplicationContext(), "pre_Weight_Type", 1);
		if (weightType == 1) { // kg
			tvKG.setSelected(true);
			tvPound.setSelected(false);
		} else { // Pound
			tvKG.setSelected(false);
			tvPound.setSelected(true);
		}

		siPersonInfo.setLeftText(getString(R.string.str_settings_person_info));
		siBMI.setLeftText(getString(R.string.str_slidingnemu_constitutional_index));
		siIntroduction.setLeftText(getString(R.string.str_settings_introduce));
		siDevicesUpdate.setLeftText(getString(R.string.str_settings_update));
		siMyDevices.setLeftText(getString(R.string.str_settings_my_devices));
		si_device_rom_version.setLeftText(getString(R.string.str_rom_version));
		siAppUpdate.setLeftText(getString(R.string.str_settings_app_update));
		siGuide.setLeftText(getString(R.string.str_settings_guide));
		siRestore_Factory_Reset.setLeftText(getString(R.string.str_reset));
		siClear_Brale_Data.setLeftText(getString(R.string.str_clear_all_bracle_data));

		if (HealthyAccountHolder.getSessionId(this).equals("")) { // user not log
																// in
		}

		// None of these four rows opens another screen, so their arrows are hidden.
		si_device_rom_version.hiddenArrow();
		siAppUpdate.hiddenArrow();
		siRestore_Factory_Reset.hiddenArrow();
		siClear_Brale_Data.hiddenArrow();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// "0" is taken as no known ROM version, and the right text is cleared. Any other value
		// is shown with an "R" prefix, so "12" becomes "R12".
		if (!HealthyAccountHolder.getDeviceRomVersion(this).equals("0")) {
			si_device_rom_version.setRightText("R"
					+ HealthyAccountHolder.getDeviceRomVersion(this));
		} else {
			si_device_rom_version.setRightText("");
		}
		// If getVersionName throws, the stack trace is printed and the row keeps whatever right
		// text it had before.
		try {
			siAppUpdate.setRightText(GetVersion.getVersionName(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String nickName = (String) SharedPreferencesUtils.getSharedPreferences(
				getApplicationContext(), "pre_Name", "");
		// An empty or missing name leaves the row's text as it was rather than clearing it.
		if (!TextUtils.isEmpty(nickName)) {
			siPersonInfo.setRightText(nickName);
		}
		// 显示身体指数
		float height = StepDataConverterUtil.getHeightCm(getApplication());
		float weight = StepDataConverterUtil.getWeightKg(getApplication());
		float heightSquared = (height / 100) * (height / 100);
		if (heightSquared != 0) {
			float bmi = weight / heightSquared;
			// The bands are half-open: below 18.5 is underweight, 18.5 up to 24.9 is normal, 24.9
			// up to 29.9 is overweight, and 29.9 and above is obesity. A BMI of exactly 24.9
			// therefore shows as overweight.
			if (bmi < 18.5) {
				siBMI.setRightText(getString(R.string.str_settings_bmi_underweight));
			} else if (bmi >= 18.5 && bmi < 24.9) {
				siBMI.setRightText(getString(R.string.str_settings_bmi_normal));
			} else if (bmi >= 24.9 && bmi < 29.9) {
				siBMI.setRightText(getString(R.string.str_settings_bmi_overweight));
			} else if (bmi >= 29.9) {
				siBMI.setRightText(getString(R.string.str_settings_bmi_obesity));
			}
		}

	}

	/**
	 * Only the navigation cases build an Intent. Unit toggles, dialogs and logout leave it null,
	 * so the check at the end starts an activity only for navigation. The not-logged-in branch of
	 * clear-data returns before reaching that check.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		Intent intent = null;
		// Same defaults as every other reader, 160 and 50. The unit cases below read the value again
		// before converting it.
		float height = (Float) SharedPreferencesUtils.getSharedPreferences(
				getApplicationContext(), "personal_height", 160f);
		float weight = (Float) SharedPreferencesUtils.getSharedPreferences(
				getApplicationContext(), "personal_weight", 50f);
		switch (id) {
		case R.id.si_person_info:
			intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(this, SettingsPersonInfoActivity.class);
			break;
		case R.id.si_bmi:
			intent = new Intent();
			intent.setClass(this, SlidingMenuBMIActivity.class);
			break;
		// The unit flag is saved first, then the stored height is passed through getKmDistance and
		// written back. A tap on the unit already selected converts nothing.
		case R.id.tv_km:
			tvMile.setSelected(false);
			tvKM.setSelected(true);
			if ((Integer) SharedPreferencesUtils.getSharedPreferences(getApplicationContext(), "pre_DistanceType", 1) == 1) break;
			SharedPreferencesUtils.setSharedPreferences(
					getApplicationContext(), "pre_DistanceType", 1);
			height = (Float) SharedPreferencesUtils.getSharedPreferences(
					getApplicationContext(), "personal_height", 160f);
			float km_height = StepDataConverterUtil
					.getKmDistance(height);
			SharedPreferencesUtils.setSharedPreferences(
					getApplicationContext(), "personal_height",
					km_height);
			break;
		// Writes 0 as the mile flag, then stores getMileDistance of the current height in place,
		// unless mile was already chosen.
		case R.id.tv_mile:
			tvMile.setSelected(true);
			tvKM.setSelected(false);
			if ((Integer) SharedPreferencesUtils.getSharedPreferences(getApplicationContext(), "pre_DistanceType", 1) != 1) break;
			SharedPreferencesUtils.setSharedPreferences(
					getApplicationContext(), "pre_DistanceType", 0);
			height = (Float) SharedPreferencesUtils.getSharedPreferences(
					getApplicationContext(), "personal_height", 160f);
			float mile_height = StepDataConverterUtil
					.getMileDistance(height);
			SharedPreferencesUtils.setSharedPreferences(
					getApplicationContext(), "personal_height",
					mile_height);
			break;
		// Same order as distance: the flag is saved, then the stored weight is passed through
		// getKgUnitWeight and overwritten, only when the unit changes.
		case R.id.tv_kg:
			tvKG.setSelected(true);
			tvPound.setSelected(false);
			if ((Integer) SharedPreferencesUtils.getSharedPreferences(getApplicationContext(), "pre_Weight_Type", 1) == 1) break;
			SharedPreferencesUtils.setSharedPreferences(
					getApplicationContext(), "pre_Weight_Type", 1);
			weight = (Float) SharedPreferencesUtils.getSharedPreferences(
					getApplicationContext(), "personal_weight", 50f);
			float kg_weight = StepDataConverterUtil
					.getKgUnitWeight(weight);
			SharedPreferencesUtils.setSharedPreferences(
					getApplicationContext(), "personal_weight",
					kg_weight);
			break;
		// Writes 0 as the pound flag, then stores getLbUnitWeight of the current weight, unless
		// pound was already chosen.
		case R.id.tv_pound:
			tvKG.setSelected(false);
			tvPound.setSelected(true);
			if ((Integer) SharedPreferencesUtils.getSharedPreferences(getApplicationContext(), "pre_Weight_Type", 1) != 1) break;
			SharedPreferencesUtils.setSharedPreferences(
					getApplicationContext(), "pre_Weight_Type", 0);
			weight = (Float) SharedPreferencesUtils.getSharedPreferences(
					getApplicationContext(), "personal_weight", 50f);
			float lb_weight = StepDataConverterUtil
					.getLbUnitWeight(weight);
			SharedPreferencesUtils.setSharedPreferences(
					getApplicationContext(), "personal_weight",
					lb_weight);
			break;
		case R.id.si_my_devices:
			intent = new Intent();
			intent.setClass(this, SettingsMyFootActivity.class);
			break;
		case R.id.si_devices_update:
			intent = new Intent();
			intent.putExtra("upgrade", true);
			intent.setClass(this,SlidingMenuConSynActivity.class );
			break;
		case R.id.si_restore_factory_setting:
			// Nothing is deleted until OK is pressed. The OK listener wipes the local sport origin
			// data through HealthyDBOperate and then closes the dialog.
			final BaseRemindDialog baseRemindDialog = new BaseRemindDialog(
					this);
			baseRemindDialog.setTitle(getString(R.string.str_reset));
			baseRemindDialog.setContent(getString(R.string.str_confim_reset));
			baseRemindDialog.setOkBtnText(getString(R.string.btn_ok));
			baseRemindDialog.setOkListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					HealthyDBOperate
							.delAllSportOriginData(getApplicationContext());
					baseRemindDialog.dismiss();
				}
			});
			baseRemindDialog.show();
			break;
		case R.id.si_clear_all_app_brce_data:
			// An empty session id means nobody is logged in, so the user gets a toast and no
			// dialog opens.
			if(HealthyAccountHolder.getSessionId(this).equals("")){
				String text = getString(R.string.str_please_login_first);
				Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
				return;
			}
			final BaseRemindDialog clearReminddialog = new BaseRemindDialog(
					this);
			clearReminddialog.setTitle(getString(R.string.str_clear_all_bracle_data));
			clearReminddialog.setContent(getString(R.string.str_confim_clear_all_bracle_data));
			clearReminddialog.setOkBtnText(getString(R.string.btn_ok));
			clearReminddialog.setOkListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					HealthyDBOperate
							.delAllSportOriginData(getApplicationContext());
					// Unregistering before registering keeps at most one
					// DeleteBraceleteDataReponse subscription, even if the dialog is confirmed
					// again before a reply arrives. The local data is deleted before the server
					// request is queued, so it is gone whatever the server answers.
					EventBus.getDefault().unregister(
							SlidingMenuSettinhgsActivity.this,
							DeleteBraceleteDataReponse.class);
					EventBus.getDefault().register(
							SlidingMenuSettinhgsActivity.this,
							DeleteBraceleteDataReponse.class);
					HealthyDeleteDataSession deleteDataSession = new HealthyDeleteDataSession(SlidingMenuSettinhgsActivity.this);
					SimpleHttpSchedualer.ansycSchedual(SlidingMenuSettinhgsActivity.this, deleteDataSession);//上传服务器，请求删除所有手环绑定数据
					clearReminddialog.dismiss();
				}
			});
			clearReminddialog.show();
			break;
		case R.id.si_introduction:
			intent = new Intent();
			intent.setClass(this, SettingsIndroduceActivity.class);
			break;
		case R.id.si_guide:
			intent = new Intent();
			intent.setClass(this, GuideActivity.class);
			break;
		case R.id.tv_logout:
			// Logout uses the same unregister-then-register step for LogoutResponse. The request
			// carries the stored user and session ids and runs asynchronously, so this screen
			// stays open until onEvent receives the reply.
			EventBus.getDefault().unregister(this, LogoutResponse.class);
			EventBus.getDefault().register(this, LogoutResponse.class);
			String userId = HealthyAccountHolder.getUserId(this);
			String sessionId = HealthyAccountHolder.getSessionId(this);
			HealthyLogoutSession healthyLogoutSession = new HealthyLogoutSession(
					userId, sessionId);
			SimpleHttpSchedualer.ansycSchedual(this, healthyLogoutSession);
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	/**
	 * Runs when EventBus delivers the logout reply. Both branches do the same thing whether or not
	 * the error field is "0". Each logs out locally and finishes the main activity held in
	 * HealthyMainActivity.healthyActivity if one exists. Each then starts HealthyMainActivity
	 * again and closes this screen.
	 */
	public void onEvent(LogoutResponse reponse) {
		EventBus.getDefault().unregister(this, LogoutResponse.class);
		Log.v("LogoutResponse", reponse.toString());
		if (reponse.getError().trim().equals("0")) {
			HealthyAccountHolder.logOut(this);
			if (HealthyMainActivity.healthyActivity != null) {
				HealthyMainActivity.healthyActivity.finish();
			}
			Intent intent = new Intent(this, HealthyMainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
			this.finish();
		}else{
			HealthyAccountHolder.logOut(this);
			if (HealthyMainActivity.healthyActivity != null) {
				HealthyMainActivity.healthyActivity.finish();
			}
			Intent intent = new Intent(this, HealthyMainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
			this.finish();
		}
	}
	
	/**
	 * Takes one delete reply, unregisters so that later replies no longer reach this activity, and
	 * only logs it. The local data was already removed when the dialog was confirmed.
	 */
	public void onEvent(DeleteBraceleteDataReponse reponse) {
		EventBus.getDefault().unregister(this, DeleteBraceleteDataReponse.class);
		Log.v("DeleteBraceleteDataReponse", reponse.toString());
		
	}

}
