/*
 * A step-by-step setup screen collects birth year, sex, height and weight, stores each choice in
 * shared preferences, and then either moves on to another screen or shows a BMI band. onCreate
 * reads the firstLogin flag, may start a background login whose answer comes back through EventBus
 * to onEvent, and sets up the year wheel. onClick moves between steps by hiding and showing
 * layouts that are inflated from ViewStubs the first time they are needed. The height and weight
 * staff views report changes to the shared handler, which updates the result labels, and onPause
 * saves the current values.
 */
package com.zenbeza.healthy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbeza.global.data.share.SharedPreferencesUtils;
import com.zenbeza.healthy.BaseActivity;
import com.zenbeza.healthy.account.HealthyAccountHolder;
import com.zenbeza.healthy.business.http.pojo.LoginResponse;
import com.zenbeza.healthy.business.http.session.HealthyLoginSession;
import com.zenbeza.healthy.util.StepDataConverterUtil;
import com.zenbeza.healthy.view.StaffHeightView;
import com.zenbeza.healthy.view.StaffWeightView;
import com.zenbeza.healthy.view.TitleBarRelativeLayout;
import com.zenbeza.healthy.view.widget.wheel.OnWheelChangedListener;
import com.zenbeza.healthy.view.widget.wheel.WheelView;
import com.zenbeza.healthy.view.widget.wheel.adapter.DateNumericAdapter;
import com.zenbeza.movnow.healthy.R;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;
import com.zenbeza.string.Encodes;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

public class SlidingMenuBMIActivity extends BaseActivity implements
		View.OnClickListener {
	private boolean firstLogin;
	
	/**
	 * Base year of the wheel: item index i stands for year minYear + i, so the default index 70
	 * used in initView gives 1990.
	 */
	public static int minYear = 1920;
	private RelativeLayout mChooseDateLayout;
	private LinearLayout result_layout;
	private LinearLayout mChooseSexLayout;
	private LinearLayout mChooseHeightLayout;
	private LinearLayout mChooseWeightLayout;
	private LinearLayout staff_linear_height;
	private TextView result_height_view;
	private LinearLayout staff_linear_weight;
	private TextView result_weight_view;

	private StaffHeightView mStaffHeightView;
	private StaffWeightView mStaffWeightView;
	private TitleBarRelativeLayout titleBarRelativeLayout;

	private WheelView wheelView;
	private TextView tvBMIType;
	private TextView tvBMIText;
	private Button btnNext;



	/**
	 * Receives messages from the staff views, which are built with this handler. Every message
	 * must carry a Float in obj, because it is unboxed before msg.what is checked. The label for
	 * each step is looked up before its staff view is created, so it is never null when a message
	 * arrives.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			float choose_result = (float) msg.obj;
			// handle message
			switch (msg.what) {
			case StaffHeightView.HEIGHT_RESULT_CHANGE:
				result_height_view.setText(StepDataConverterUtil
						.getBmiHeightByChooseResult(
								SlidingMenuBMIActivity.this, choose_result));
				break;

			case StaffWeightView.WEIGHT_RESULT_CHANGE:
				result_weight_view.setText(StepDataConverterUtil
						.getBmiWeightByChooseResult(
								SlidingMenuBMIActivity.this, choose_result));
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bmi);
		
		// Decides where the title bar's left button goes and whether the last step ends the
		// wizard.
		firstLogin = getIntent().getBooleanExtra("firstLogin", false);
		login();
		
		initView();
	}

	// login
	private void login() {
		// 自动登陆
		Intent intent = getIntent();
		String email = intent.getStringExtra("email");
		String password = intent.getStringExtra("password");
		String sessionId = HealthyAccountHolder.getSessionId(this);

		// A login is sent only when the intent carries both credentials and no session is stored
		// yet.
		if (null != email && null != password && sessionId.equals("")) {
			// register event bus
			EventBus.getDefault().unregister(this, LoginResponse.class);
			EventBus.getDefault().register(this, LoginResponse.class);

			// The session gets the MD5 of the password, not the plain text.
			HealthyLoginSession session = new HealthyLoginSession(email,
					Encodes.MD5(password));

			// The request runs asynchronously, and its result is delivered to onEvent.
			SimpleHttpSchedualer.ansycSchedual(this, session);

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each staff view exists only after its step has been opened, so the null checks skip
		// steps the user never reached. The wheel index saved here is read back by initView.
		if (mStaffHeightView != null) {

			SharedPreferencesUtils.setSharedPreferences(
					this.getApplicationContext(), "personal_height",
					mStaffHeightView.getResult());
		}
		if (mStaffWeightView != null) {

			SharedPreferencesUtils.setSharedPreferences(
					this.getApplicationContext(), "personal_weight",
					mStaffWeightView.getResult());

		}

		if (wheelView != null) {

			SharedPreferencesUtils.setSharedPreferences(
					this.getApplicationContext(), "personal_birthday",
					wheelView.getCurrentItem());
		}
	}

	private void initView() {
		titleBarRelativeLayout = (TitleBarRelativeLayout) findViewById(R.id.rel_title);
		titleBarRelativeLayout.setTitleText(getString(R.string.str_slidingnemu_constitutional_index));

		// Only in the first-login flow does the left button return to LoginActivity with
		// firstLogin set and close this screen.
		if(firstLogin){
			titleBarRelativeLayout.setLefttButtonListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("firstLogin", true);
					intent.setClass(SlidingMenuBMIActivity.this, LoginActivity.class);
					startActivity(intent);
					finish();
				}
			});
			
		}
		
		
		// WheelView
		Calendar calendar = Calendar.getInstance();
		int curYear = calendar.get(Calendar.YEAR);

		mChooseDateLayout = (RelativeLayout) findViewById(R.id.choose_date_layout);
		btnNext = (Button) findViewById(R.id.date_next);
		wheelView = (WheelView) findViewById(R.id.wheelview_year);
		// The stored value must be an Integer; 70 is used when nothing has been saved yet.
		int curItem = (Integer)SharedPreferencesUtils.getSharedPreferences(this, "personal_birthday", 70);
		// The adapter covers every year from minYear up to the current year.
		DateNumericAdapter yearAdapter = new DateNumericAdapter(
				this.getApplicationContext(), minYear, curYear,
				curItem);

		wheelView.setViewAdapter(yearAdapter);
		wheelView.setCurrentItem(curItem);

		wheelView.addChangingListener(listener);

		wheelView.setCyclic(false);

	}

	/**
	 * On every change it calls updateDays with the wheelView field and ignores the wheel and
	 * values passed in.
	 */
	OnWheelChangedListener listener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			updateDays(wheelView);

		}
	};

	/**
	 * Sets a calendar's year from the selected wheel item.
	 */
	void updateDays(WheelView year) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, minYear + year.getCurrentItem());

	}
	
	@Override
	public void onClick(View v) {
		// Steps run date → sex → height → weight, and each previous/next pair only switches which
		// layout is visible. A ViewStub can be inflated only once, so each layout field is
		// inflated only while it is still null.
		switch (v.getId()) {
		case R.id.date_next:

			if (mChooseSexLayout == null) {
				ViewStub vs = (ViewStub) findViewById(R.id.stub_choose_sex_layout);
				mChooseSexLayout = (LinearLayout) vs.inflate();
			}

			// pre_Sex is 0 for woman and 1 for man, as set by the sex image cases below. The
			// default of 0 makes woman the preselected choice.
			if (((Integer) SharedPreferencesUtils
					.getSharedPreferences(this.getApplication(), "pre_Sex", 0))
					.equals(0)) {
				findViewById(R.id.sex_man_img)
						.setBackgroundResource(
								R.drawable.settings_bmi_choose_sex_man_nomal);
				findViewById(R.id.sex_woman_img)
						.setBackgroundResource(
								R.drawable.settings_bmi_choose_sex_woman_press);

			} else {
				findViewById(R.id.sex_man_img)
						.setBackgroundResource(
								R.drawable.settings_bmi_choose_sex_man_press);
				findViewById(R.id.sex_woman_img)
						.setBackgroundResource(
								R.drawable.settings_bmi_choose_sex_woman_nomal);
			}
			mChooseDateLayout.setVisibility(View.GONE);
			mChooseSexLayout.setVisibility(View.VISIBLE);
			btnNext.setVisibility(View.GONE);
			break;
		case R.id.sex_previous:

			mChooseDateLayout.setVisibility(View.VISIBLE);
			mChooseSexLayout.setVisibility(View.GONE);
			btnNext.setVisibility(View.VISIBLE);

			break;
		case R.id.sex_next:
			if (mChooseHeightLayout == null) {
				ViewStub vs = (ViewStub) findViewById(R.id.stub_choose_height_layout);
				mChooseHeightLayout = (LinearLayout) vs.inflate();

				staff_linear_height = (LinearLayout) findViewById(R.id.staff_linear_height);
				result_height_view = (TextView) findViewById(R.id.result_height);
				// Built with the handler so that moving the staff updates result_height_view.
				mStaffHeightView = new StaffHeightView(this, handler);
				staff_linear_height.addView(mStaffHeightView);
				
				
			}
			if (((Integer) SharedPreferencesUtils
					.getSharedPreferences(this.getApplication(), "pre_Sex", 0))
					.equals(0)) {
				findViewById(R.id.img_sex).setBackgroundResource(
						R.drawable.settings_bmi_choose_sex_woman_press);

			} else {
				findViewById(R.id.img_sex).setBackgroundResource(
						R.drawable.settings_bmi_choose_sex_man_press);

			}
			mChooseSexLayout.setVisibility(View.GONE);
			mChooseHeightLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.height_previous:
			if (mChooseSexLayout == null) {
				ViewStub vs = (ViewStub) findViewById(R.id.stub_choose_sex_layout);
				mChooseSexLayout = (LinearLayout) vs.inflate();
			}

			mChooseSexLayout.setVisibility(View.VISIBLE);
			mChooseHeightLayout.setVisibility(View.GONE);

			break;
		case R.id.height_next:
			// Height is saved when the user leaves its step, so the stored value is current even
			// if the screen later closes.
			SharedPreferencesUtils.setSharedPreferences(this.getApplication(),
					"personal_height", mStaffHeightView.getResult());

			if (mChooseWeightLayout == null) {
				ViewStub vs = (ViewStub) findViewById(R.id.stub_choose_weight_layout);
				mChooseWeightLayout = (LinearLayout) vs.inflate();
				staff_linear_weight = (LinearLayout) findViewById(R.id.staff_linear_weight);
				result_weight_view = (TextView) findViewById(R.id.result_weight);

				mStaffWeightView = new StaffWeightView(this, handler);
				staff_linear_weight.addView(mStaffWeightView);

			}

			if (((Integer) SharedPreferencesUtils
					.getSharedPreferences(this.getApplication(), "pre_Sex", 0))
					.equals(0)) {
				findViewById(R.id.img_weight_sex).setBackgroundResource(
						R.drawable.settings_bmi_choose_sex_woman_press);
			} else {
				findViewById(R.id.img_weight_sex).setBackgroundResource(
						R.drawable.settings_bmi_choose_sex_man_press);
			}

			mChooseHeightLayout.setVisibility(View.GONE);
			// The staff view is hidden together with its layout, and weight_previous shows it
			// again.
			mStaffHeightView.setVisibility(View.GONE);
			mChooseWeightLayout.setVisibility(View.VISIBLE);

			break;
		case R.id.weight_previous:

			if (mChooseHeightLayout == null) {
				ViewStub vs = (ViewStub) findViewById(R.id.stub_choose_sex_layout);
				mChooseHeightLayout = (LinearLayout) vs.inflate();
			}

			mChooseHeightLayout.setVisibility(View.VISIBLE);
			mStaffHeightView.setVisibility(View.VISIBLE);
			mChooseWeightLayout.setVisibility(View.GONE);

			break;
		case R.id.weight_next:
			
			// In the first-login flow, weight is not written here; finish leads to onPause, which
			// saves it because mStaffWeightView now exists.
			if(firstLogin){
				Intent intent = new Intent();
				intent.setClass(this, SlidingMenuTargetActivity.class);
				intent.putExtra("firstLogin", firstLogin);
				startActivity(intent);
				finish();
				break;
			}
			
			// When no login is needed, the profile screen takes over with submit set, and weight
			// is stored before this screen closes.
			if(!HealthyAccountHolder.isNeedLogin(this)){
				Intent intent = new Intent();
				intent.setClass(this, SettingsPersonInfoActivity.class);
				intent.putExtra("submit", true);
				startActivity(intent);
				
				SharedPreferencesUtils.setSharedPreferences(this.getApplication(),
						"personal_weight", mStaffWeightView.getResult());

				
				finish();
				break;
			}
			
			// Weight must be stored before getBMI runs, because getBMI reads both values back from
			// preferences.
			SharedPreferencesUtils.setSharedPreferences(this.getApplication(),
					"personal_weight", mStaffWeightView.getResult());

			ViewStub vs = (ViewStub) findViewById(R.id.stub_result_layout);
			result_layout = (LinearLayout) vs.inflate();

			tvBMIType = (TextView) result_layout.findViewById(R.id.tv_bmi_type);
			tvBMIText = (TextView) result_layout.findViewById(R.id.tv_bmi_text);

			getBMI();

			mChooseWeightLayout.setVisibility(View.GONE);

			break;
		case R.id.sex_man_img:
			findViewById(R.id.sex_man_img).setBackgroundResource(
					R.drawable.settings_bmi_choose_sex_man_press);
			findViewById(R.id.sex_woman_img).setBackgroundResource(
					R.drawable.settings_bmi_choose_sex_woman_nomal);

			SharedPreferencesUtils.setSharedPreferences(this.getApplication(),
					"pre_Sex", 1);
			break;
		case R.id.sex_woman_img:
			findViewById(R.id.sex_woman_img).setBackgroundResource(
					R.drawable.settings_bmi_choose_sex_woman_press);
			findViewById(R.id.sex_man_img).setBackgroundResource(
					R.drawable.settings_bmi_choose_sex_man_nomal);
			SharedPreferencesUtils.setSharedPreferences(this.getApplication(),
					"pre_Sex", 0);

			break;

		default:
			break;
		}

	}

	/**
	 * Height is in centimetres (default 160) and weight defaults to 50. For example, 160 cm gives
	 * 1.6 × 1.6 = 2.56, and 50 / 2.56 ≈ 19.53, which falls in the normal band.
	 */
	private void getBMI() {
		float height = (Float) SharedPreferencesUtils.getSharedPreferences(
				this.getApplication(), "personal_height", (float) 160);
		float weight = (Float) SharedPreferencesUtils.getSharedPreferences(
				this.getApplication(), "personal_weight", (float) 50);

		Log.d("height", "height:" + height + "weight:" + weight);
		float bmi_height = (height / 100) * (height / 100);
		// The check skips the division when the stored height is 0, so no band is shown in that
		// case.
		if (bmi_height != 0) {

			float bmi = (weight / bmi_height);
			Log.d("height", "bmi:" + bmi);
			showBMIType(this, bmi, tvBMIType, tvBMIText);
		}

	}

	/** Shows the band of bmi and its advice (the profile screen shows them too). */
	static void showBMIType(Context context, float bmi, TextView tvBMIType, TextView tvBMIText) {
		if (bmi < 18.5) {
			tvBMIType.setText(context.getString(R.string.str_settings_bmi_type,
					context.getString(R.string.str_settings_bmi_underweight)));
			tvBMIText.setText(context.getString(R.string.str_settings_bmi_underweight_text));
		} else if (bmi >= 18.5 && bmi < 24.9) {
			tvBMIType.setText(context.getString(R.string.str_settings_bmi_type,
					context.getString(R.string.str_settings_bmi_normal)));
			tvBMIText.setText(context.getString(R.string.str_settings_bmi_normal_text));
		} else if (bmi >= 24.9 && bmi < 29.9) {
			tvBMIType.setText(context.getString(R.string.str_settings_bmi_type,
					context.getString(R.string.str_settings_bmi_overweight)));
			tvBMIText.setText(context.getString(R.string.str_settings_bmi_overweight_text));
		} else if (bmi >= 29.9) {
			tvBMIType.setText(context.getString(R.string.str_settings_bmi_type,
					context.getString(R.string.str_settings_bmi_obesity)));
			tvBMIText.setText(context.getString(R.string.str_settings_bmi_obesity_text));
		}
	}

	/**
	 * Once the weight staff exists, the volume keys move it down or up by one and are consumed
	 * (the method returns true), even while another step is showing. All other keys go to the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// volume keys move the weight staff once it exists
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && mStaffWeightView != null) {
			// isInit is cleared before each draw call.
			mStaffWeightView.isInit = false;
			mStaffWeightView.draw(-1);
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && mStaffWeightView != null) {
			mStaffWeightView.isInit = false;
			mStaffWeightView.draw(1);
		} else {

			return super.onKeyDown(keyCode, event);
		}

		return true;

	}
	
	public void onEvent(LoginResponse response) {
		// Unregistering on the first response means later responses are not delivered here.
		EventBus.getDefault().unregister(this, LoginResponse.class);

		Log.v("CheckResponse", response.toString());
		// Only an error code of "0" saves the response; any other code is ignored without telling
		// the user.
		if (response.getError().equals("0")) {

			HealthyAccountHolder.saveLoginResponse(this, response);
		} 
	}
}
