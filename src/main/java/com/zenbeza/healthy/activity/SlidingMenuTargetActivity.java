/*
 * Lets the user pick a daily step target on five single-digit wheels, then hands the profile on to
 * a sync screen. The wheels read as one five-digit number with wv1 as the highest place. The
 * changed listener pins the last two digits to 0 and lifts an all-zero top three to 100, so
 * targets run in steps of 100. The presets, the up/down arrows and wheel changes each rebuild the
 * shared currentStep string and pass it to setSetpText, which picks the highlighted category from
 * the wheel digits. onResume restores the digits and currentStep from shared preferences, and
 * onPause writes them back.
 */
package com.zenbeza.healthy.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbeza.global.data.share.SharedPreferencesUtils;
import com.zenbeza.healthy.account.HealthyAccountHolder;
import com.zenbeza.healthy.business.http.pojo.UpdateUserInfoResponse;
import com.zenbeza.healthy.business.http.session.HealthyUpdateUserInfoSession;
import com.zenbeza.healthy.database.entity.UserInfo;
import com.zenbeza.healthy.database.op.HealthyUserInfoOperate;
import com.zenbeza.healthy.util.StepDataConverterUtil;
import com.zenbeza.healthy.view.TitleBarRelativeLayout;
import com.zenbeza.healthy.view.widget.CustomWaitProgressDialog;
import com.zenbeza.healthy.view.widget.wheel.OnWheelChangedListener;
import com.zenbeza.healthy.view.widget.wheel.OnWheelScrollListener;
import com.zenbeza.healthy.view.widget.wheel.WheelView;
import com.zenbeza.healthy.view.widget.wheel.adapter.NumericWheelAdapter;
import com.zenbeza.movnow.healthy.R;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;

import de.greenrobot.event.EventBus;

/**
 * Serves as the click listener for the arrows and the three preset labels; onClick tells them
 * apart by view id.
 */
public class SlidingMenuTargetActivity extends HealthyBaseActivity implements
		OnClickListener {
	/**
	 * The five digit wheels, wv1 the highest place, so 1,2,0,0,0 reads as 12000. setWheel gives
	 * each the digits 0 to 9.
	 */
	private WheelView wv1;
	private WheelView wv2;
	private WheelView wv3;
	private WheelView wv4;
	private WheelView wv5;
	/**
	 * Target as decimal text, read from preferences in onResume and saved in onPause. onClick and
	 * changedListener rebuild it from the wheels without leading zeros.
	 */
	private String currentStep = "0";
	private ImageView imgStepUp, imgStepDown;
	private TextView tvCommon, tvActive, tvLoseWeigth, tvActiveText,
			tvLoseWeigthText, tvCommonText;
	private TitleBarRelativeLayout titleBarRelativeLayout;
	/**
	 * Taken from the launching intent. When true, the left title button returns to LoginActivity,
	 * and the flag is forwarded to the sync screen.
	 */
	private boolean firstLogin;
	private CustomWaitProgressDialog mProgressDialog;

	private Context mContext;

	/**
	 * Creates the dialog on first use and reuses it afterwards.
	 */
	private CustomWaitProgressDialog getProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new CustomWaitProgressDialog(this).createDialog();
		}
		return mProgressDialog;
	}

	/**
	 * Checks the field directly, so asking never creates a dialog.
	 */
	private boolean getProgressDialogIsShowing() {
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
		setContentView(R.layout.activity_target);
		mContext = this;
		firstLogin = getIntent().getBooleanExtra("firstLogin", false);
		// initView must run before the lines below, since it assigns the text views they touch.
		initView();
		// Starts with the lose-weight text at 17000. onResume runs next, and its setSetpText call
		// replaces this with the category of the stored target.
		tvActiveText.setVisibility(View.INVISIBLE);
		tvLoseWeigthText.setVisibility(View.VISIBLE);
		tvLoseWeigthText.setText(getString(
				R.string.str_target_step_lose_weight, 17000));
		tvCommonText.setVisibility(View.INVISIBLE);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// The defaults 0,7,0,0,0 match the default currentStep of "7000", so a first visit shows
		// 7000 both on the wheels and in the text.
		int wan = (Integer) SharedPreferencesUtils.getSharedPreferences(
				getApplicationContext(), "pre_MyTarget_wan", 0);
		int qian = (Integer) SharedPreferencesUtils.getSharedPreferences(
				getApplicationContext(), "pre_MyTarget_qian", 7);
		int bai = (Integer) SharedPreferencesUtils.getSharedPreferences(
				getApplicationContext(), "pre_MyTarget_bai", 0);
		int shi = (Integer) SharedPreferencesUtils.getSharedPreferences(
				getApplicationContext(), "pre_MyTarget_shi", 0);
		int ge = (Integer) SharedPreferencesUtils.getSharedPreferences(
				getApplicationContext(), "pre_MyTarget_ge", 0);

		wv1.setCurrentItem(wan);
		wv2.setCurrentItem(qian);
		wv3.setCurrentItem(bai);
		wv4.setCurrentItem(shi);
		wv5.setCurrentItem(ge);
		// currentStep comes from its own key rather than from the digits, so the text shows the
		// last saved string.
		currentStep = (String) SharedPreferencesUtils.getSharedPreferences(
				getApplicationContext(), "pre_MyTarget", "7000");

		setSetpText(currentStep);

	}

	private void initView() {
		titleBarRelativeLayout = (TitleBarRelativeLayout) findViewById(R.id.rel_title);
		titleBarRelativeLayout.setTitleText(getString(R.string.str_slidingnemu_target));
		if (firstLogin) {
			titleBarRelativeLayout
					.setLefttButtonListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.putExtra("firstLogin", true);
							intent.setClass(SlidingMenuTargetActivity.this,
									LoginActivity.class);
							startActivity(intent);
							finish();
						}
					});
		}
		titleBarRelativeLayout.setRightVisisble(View.VISIBLE);
		titleBarRelativeLayout
				.setRightText(getString(R.string.str_register_summit));
		titleBarRelativeLayout
				.setRightButtonListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						// Builds the profile from stored settings. Each read falls back to a
						// default, such as height 160 or weight 50, when nothing is stored.
						String nickName = (String) SharedPreferencesUtils
								.getSharedPreferences(mContext, "pre_Name", "");
						String sex = String
								.valueOf((Integer) SharedPreferencesUtils
										.getSharedPreferences(mContext,
												"pre_Sex", 0));

						// The year is the stored offset plus SlidingMenuBMIActivity.minYear. The
						// fixed suffix "1221" is appended to it, so the birthday string is that
						// year followed by those four digits.
						String birthday = String.valueOf((Integer) SharedPreferencesUtils
								.getSharedPreferences(mContext,
										"personal_birthday", 70)
								+ SlidingMenuBMIActivity.minYear);

						birthday += "1221";

						float tempheight = (Float) SharedPreferencesUtils
								.getSharedPreferences(mContext,
										"personal_height", 160f);
						float tempweight = (Float) SharedPreferencesUtils
								.getSharedPreferences(mContext,
										"personal_weight", 50f);
						String weight;
						int weight_type = (Integer) SharedPreferencesUtils
								.getSharedPreferences(mContext,
										"pre_Weight_Type", 1);
						// Weight is sent in thousandths as an integer. With type 1 the stored
						// value is used as is, so 50f gives "50000"; otherwise it is first
						// converted by StepDataConverterUtil.getKgUnitWeight. The cast truncates
						// any fraction.
						if (weight_type == 1) {
							int resultweight = (int) (1000 * tempweight);
							weight = String.valueOf(resultweight);
						} else {
							int resultweight = (int) (1000 * StepDataConverterUtil
									.getKgUnitWeight(tempweight));
							weight = String.valueOf(resultweight);
						}
						String height;
						// With distance type 1 the stored height is truncated to an int, so 160.7
						// gives "160". Otherwise it is multiplied by 30.48 and truncated, so 5.5
						// gives "167".
						if (((Integer) SharedPreferencesUtils
								.getSharedPreferences(mContext,
										"pre_DistanceType", 1) == 1)) {
							int resultHeight = (int) (tempheight);
							height = String.valueOf(resultHeight);
						} else {
							int resultHeight = (int) (tempheight * 30.48);
							height = String.valueOf(resultHeight);
						}

						String proId = null, cityId = null, districtId = null;

						String email = HealthyAccountHolder
								.getEmail(mContext);
						// Province, city and district are passed as null, and the fourth field as
						// an empty string.
						UserInfo userInfo = new UserInfo(email, nickName,
								sex, "", birthday, height, weight, proId,
								cityId, districtId);
						// 更新本地
						HealthyUserInfoOperate.addUserInfo(mContext, userInfo);

						// 更新服务器
						String sessiondId = HealthyAccountHolder
								.getSessionId(mContext);
						// The server update runs only with a non-empty session id; the local copy
						// above is written either way.
						if (!sessiondId.equals("")) {
							// Unregistering first keeps repeated taps from registering twice, so
							// onEvent receives each response once.
							EventBus.getDefault().unregister(mContext,
									UpdateUserInfoResponse.class);
							EventBus.getDefault().register(
									mContext,
									UpdateUserInfoResponse.class);
							HealthyUpdateUserInfoSession session = new HealthyUpdateUserInfoSession(
									mContext, userInfo);
							// The request runs asynchronously, and its response arrives later in
							// onEvent.
							SimpleHttpSchedualer.ansycSchedual(mContext,
									session);
						}

						// The sync screen always starts. This activity finishes only when
						// Bluetooth is enabled; otherwise it stays behind the sync screen on the
						// back stack.
						final BluetoothAdapter mBtAdapter = ((BluetoothManager) mContext
								.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
						Intent intent = new Intent();
						intent.setClass(mContext,
								SlidingMenuConSynActivity.class);
						intent.putExtra("firstLogin", firstLogin);
						intent.putExtra("syncdata", true);
						startActivity(intent);
						if (mBtAdapter.isEnabled()) {
							finish();
						}

					}
				});

		imgStepUp = (ImageView) findViewById(R.id.img_step_up);
		imgStepDown = (ImageView) findViewById(R.id.img_step_down);

		tvActiveText = (TextView) findViewById(R.id.tv_active_text);
		tvLoseWeigthText = (TextView) findViewById(R.id.tv_lose_weight_text);
		tvCommonText = (TextView) findViewById(R.id.tv_common_text);

		tvActive = (TextView) findViewById(R.id.tv_active);
		tvLoseWeigth = (TextView) findViewById(R.id.tv_lose_weight);
		tvCommon = (TextView) findViewById(R.id.tv_common);

		wv1 = (WheelView) findViewById(R.id.wheel_view_1);
		wv2 = (WheelView) findViewById(R.id.wheel_view_2);
		wv3 = (WheelView) findViewById(R.id.wheel_view_3);
		wv4 = (WheelView) findViewById(R.id.wheel_view_4);
		wv5 = (WheelView) findViewById(R.id.wheel_view_5);

		wv1.setTag("wv1");
		wv2.setTag("wv2");
		wv3.setTag("wv3");
		wv4.setTag("wv4");
		wv5.setTag("wv5");

		wv1.setWheelBackground(R.drawable.target_wheel_view_bg);
		wv2.setWheelBackground(R.drawable.target_wheel_view_bg);
		wv3.setWheelBackground(R.drawable.target_wheel_view_bg);
		wv4.setWheelBackground(R.drawable.target_wheel_view_bg);
		wv5.setWheelBackground(R.drawable.target_wheel_view_bg);

		wv1.setCurrentItemSize(50);
		wv2.setCurrentItemSize(50);
		wv3.setCurrentItemSize(50);
		wv4.setCurrentItemSize(50);
		wv5.setCurrentItemSize(50);

		wv1.setChangeAllItemSizeByCurrentitem(true);
		wv2.setChangeAllItemSizeByCurrentitem(true);
		wv3.setChangeAllItemSizeByCurrentitem(true);
		wv4.setChangeAllItemSizeByCurrentitem(true);
		wv5.setChangeAllItemSizeByCurrentitem(true);

		setWheel(wv1);
		setWheel(wv2);
		setWheel(wv3);
		setWheel(wv4);
		setWheel(wv5);

		imgStepUp.setOnClickListener(this);
		imgStepDown.setOnClickListener(this);

		tvActive.setOnClickListener(this);
		tvLoseWeigth.setOnClickListener(this);
		tvCommon.setOnClickListener(this);
	}

	/**
	 * Gives a wheel the digits 0 to 9, cyclic scrolling and one visible item. It also adds the
	 * shared change and scroll listeners, so every wheel reports to the same changedListener.
	 */
	private void setWheel(WheelView wheelView) {
		wheelView.setViewAdapter(new NumericWheelAdapter(this, 0, 9));
		wheelView.addChangingListener(changedListener);
		wheelView.addScrollingListener(scrolledListener);
		wheelView.setCyclic(true);
		wheelView.setInterpolator(new AnticipateOvershootInterpolator());
		wheelView.setVisibleItems(1);
	}

	/**
	 * Same setup as setWheel, but looks the wheel up by id and starts it at a random digit.
	 * (int)(Math.random()*10) is 0 to 9, because Math.random() stays below 1.
	 */
	private void initWheel(int id) {
		WheelView wheel = getWheel(id);
		wheel.setViewAdapter(new NumericWheelAdapter(this, 0, 9));
		wheel.setCurrentItem((int) (Math.random() * 10));
		wheel.addChangingListener(changedListener);
		wheel.addScrollingListener(scrolledListener);
		wheel.setCyclic(true);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
		wheel.setVisibleItems(1);
		wheel.getHeight();
		Log.d("height", "wheel.getHeight()-------:" + wheel.getHeight());

	}

	private WheelView getWheel(int id) {
		return (WheelView) findViewById(id);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The up arrow adds 100. wv3 always moves up one, wv2 also moves when wv3 is at 9, and wv1
		// moves when wv2 and wv3 are both at 9. The index passed is simply current plus one, so
		// from 0,7,9 wv2 is asked for 8 and wv3 for 10.
		case R.id.img_step_up:
			if (wv3.getCurrentItem() == 9) {
				if (wv2.getCurrentItem() == 9) {
					wv1.setCurrentItem(wv1.getCurrentItem() + 1);
				}
				wv2.setCurrentItem(wv2.getCurrentItem() + 1);
			}
			wv3.setCurrentItem(wv3.getCurrentItem() + 1);
			break;
		case R.id.img_step_down:

			// The same borrow downward: wv2 moves when wv3 is at 0, and wv1 moves when both are at
			// 0. The lowest digit moves first, so that 1,0,0 never passes through 0,0,0, which the
			// changed listener would raise to 100.
			boolean borrow = wv3.getCurrentItem() == 0;
			boolean borrowTwice = borrow && wv2.getCurrentItem() == 0;
			wv3.setCurrentItem(wv3.getCurrentItem() - 1);
			if (borrow) {
				wv2.setCurrentItem(wv2.getCurrentItem() - 1);
			}
			if (borrowTwice) {
				wv1.setCurrentItem(wv1.getCurrentItem() - 1);
			}

			break;
		// Each preset sets the wheels to its own value: 1,2,0,0,0 here for 12000, 1,7 for lose
		// weight (17000) and 0,7 for common (7000).
		case R.id.tv_active:
			tvActiveText.setVisibility(View.VISIBLE);
			tvLoseWeigthText.setVisibility(View.INVISIBLE);
			tvCommonText.setVisibility(View.INVISIBLE);
			tvActive.setSelected(true);
			tvLoseWeigth.setSelected(false);
			tvCommon.setSelected(false);
			tvActiveText.setText(getString(R.string.str_target_step_active,
					12000));
			wv1.setCurrentItem(1);
			wv2.setCurrentItem(2);
			wv3.setCurrentItem(0);
			wv4.setCurrentItem(0);
			wv5.setCurrentItem(0);
			break;
		case R.id.tv_lose_weight:
			tvActiveText.setVisibility(View.INVISIBLE);
			tvLoseWeigthText.setVisibility(View.VISIBLE);
			tvCommonText.setVisibility(View.INVISIBLE);
			tvLoseWeigthText.setText(getString(
					R.string.str_target_step_lose_weight, 17000));
			tvActive.setSelected(false);
			tvLoseWeigth.setSelected(true);
			tvCommon.setSelected(false);
			wv1.setCurrentItem(1);
			wv2.setCurrentItem(7);
			wv3.setCurrentItem(0);
			wv4.setCurrentItem(0);
			wv5.setCurrentItem(0);
			break;
		case R.id.tv_common:
			tvActiveText.setVisibility(View.INVISIBLE);
			tvLoseWeigthText.setVisibility(View.INVISIBLE);
			tvCommonText.setVisibility(View.VISIBLE);
			tvCommonText.setText(getString(R.string.str_target_step_common,
					7000));
			tvActive.setSelected(false);
			tvLoseWeigth.setSelected(false);
			tvCommon.setSelected(true);
			wv1.setCurrentItem(0);
			wv2.setCurrentItem(7);
			wv3.setCurrentItem(0);
			wv4.setCurrentItem(0);
			wv5.setCurrentItem(0);
			break;
		default:
			break;
		}
		// Drops every leading zero, e.g. 0,7,5,0,0 gives "7500" and 0,0,1,0,0 gives "100". The int
		// plus String inside valueOf still concatenates, so the digit order is kept.
		if (wv1.getCurrentItem() == 0) {
			currentStep = String.valueOf(Integer.parseInt(String.valueOf(wv2.getCurrentItem())
					+ String.valueOf(wv3.getCurrentItem()
							+ String.valueOf(wv4.getCurrentItem())
							+ String.valueOf(wv5.getCurrentItem()))));
		} else {
			// With wv1 non-zero there is no leading zero to drop, so 1,7,0,0,0 gives "17000".
			currentStep = String.valueOf(wv1.getCurrentItem())
					+ String.valueOf(wv2.getCurrentItem())
					+ String.valueOf(wv3.getCurrentItem()
							+ String.valueOf(wv4.getCurrentItem())
							+ String.valueOf(wv5.getCurrentItem()));
		}
		Log.d("currentStep", "currentStep--onclcik----:" + currentStep);

		// setSetpText reapplies the category from the wheels, so a preset's text is rewritten with
		// the rebuilt string.
		setSetpText(currentStep);

	}

	/**
	 * Picks the category from the wheel digits and shows it with the given text. With wv1 at 1 and
	 * wv2 up to 2 (10000 to 12999) the target is active. Any higher wv2, or any wv1 of 2 or more,
	 * is lose weight.
	 */
	private void setSetpText(String currentStep) {
		// The parameter shadows the field and is used only for the text, never to choose the
		// category.
		if (wv1.getCurrentItem() >= 1) {
			if (wv2.getCurrentItem() <= 2 && wv1.getCurrentItem() <= 1) {
				tvActiveText.setVisibility(View.VISIBLE);
				tvLoseWeigthText.setVisibility(View.INVISIBLE);
				tvCommonText.setVisibility(View.INVISIBLE);
				tvActive.setSelected(true);
				tvLoseWeigth.setSelected(false);
				tvCommon.setSelected(false);
				tvActiveText.setText(getString(R.string.str_target_step_active,
						currentStep));
			} else {
				tvActiveText.setVisibility(View.INVISIBLE);
				tvLoseWeigthText.setVisibility(View.VISIBLE);
				tvCommonText.setVisibility(View.INVISIBLE);
				tvLoseWeigthText.setText(getString(
						R.string.str_target_step_lose_weight, currentStep));
				tvActive.setSelected(false);
				tvLoseWeigth.setSelected(true);
				tvCommon.setSelected(false);
			}
		} else {
			// Below 10000, anything above 7000 (such as 7100 or 8000) is active, while 7000 and
			// under (such as 500) is common. && binds tighter than ||, so the lower digits count
			// only when wv2 is exactly 7.
			if (wv2.getCurrentItem() > 7 || wv2.getCurrentItem() == 7
					&& (wv3.getCurrentItem() > 0 || wv4.getCurrentItem() > 0 || wv5
							.getCurrentItem() > 0)) {
				tvActiveText.setVisibility(View.VISIBLE);
				tvLoseWeigthText.setVisibility(View.INVISIBLE);
				tvCommonText.setVisibility(View.INVISIBLE);
				tvActive.setSelected(true);
				tvLoseWeigth.setSelected(false);
				tvCommon.setSelected(false);
				tvActiveText.setText(getString(R.string.str_target_step_active,
						currentStep));
			} else {
				tvActiveText.setVisibility(View.INVISIBLE);
				tvLoseWeigthText.setVisibility(View.INVISIBLE);
				tvCommonText.setVisibility(View.VISIBLE);
				tvCommonText.setText(getString(
						R.string.str_target_step_common, currentStep));
				tvActive.setSelected(false);
				tvLoseWeigth.setSelected(false);
				tvCommon.setSelected(true);
			}
		}
	}

	/**
	 * Runs after any wheel changes, whichever it is, and reads all five digits before adjusting
	 * any.
	 */
	private OnWheelChangedListener changedListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {

			int wv1Item = wv1.getCurrentItem();
			int wv2Item = wv2.getCurrentItem();
			int wv3Item = wv3.getCurrentItem();
			int wv4Item = wv4.getCurrentItem();
			int wv5Item = wv5.getCurrentItem();

			// Pins the last two digits to 0, so targets are whole hundreds.
			if (wv4Item != 0 || wv5Item != 0) {
				wv4.setCurrentItem(0);
				wv5.setCurrentItem(0);
			}

			// An all-zero top three is lifted to 100, the smallest target. wv3Item is re-read so
			// the string below uses the new digit.
			if (wv1Item == 0 && wv2Item == 0 && wv3Item == 0) {
				wv3.setCurrentItem(1);
				wv3Item = wv3.getCurrentItem();
			}

			String wv1ItemString = String.valueOf(wv1Item);
			String wv2ItemString = String.valueOf(wv2Item);
			String wv3ItemString = String.valueOf(wv3Item);
			// Written as "0" directly because both wheels were just reset.
			String wv4ItemString = "0";
			String wv5ItemString = "0";

			// Leading zeros are skipped by choosing where the string starts: 0,0,5 gives "500",
			// 0,7,5 gives "7500" and 1,2,0 gives "12000".
			if (wv1Item == 0) {
				if (wv2Item == 0) {
					currentStep = wv3ItemString + wv4ItemString + wv5ItemString;
				} else {
					currentStep = wv2ItemString + wv3ItemString + wv4ItemString
							+ wv5ItemString;

				}

			} else {
				currentStep = wv1ItemString + wv2ItemString + wv3ItemString
						+ wv4ItemString + wv5ItemString;
			}
			Log.d("currentStep", "currentStep--onclcik----:" + currentStep);

			setSetpText(currentStep);
		}
	};

	/**
	 * scrolledListener sets this while a wheel scrolls and clears it when the wheel stops.
	 */
	private boolean wheelScrolled = false;

	OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {
			wheelScrolled = true;
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			wheelScrolled = false;
		}
	};

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Saves each digit and currentStep under the keys onResume reads, so the wheels come back
		// as they were left.
		super.onPause();
		SharedPreferencesUtils.setSharedPreferences(getApplicationContext(),
				"pre_MyTarget_wan", wv1.getCurrentItem());
		SharedPreferencesUtils.setSharedPreferences(getApplicationContext(),
				"pre_MyTarget_qian", wv2.getCurrentItem());
		SharedPreferencesUtils.setSharedPreferences(getApplicationContext(),
				"pre_MyTarget_bai", wv3.getCurrentItem());
		SharedPreferencesUtils.setSharedPreferences(getApplicationContext(),
				"pre_MyTarget_shi", wv4.getCurrentItem());
		SharedPreferencesUtils.setSharedPreferences(getApplicationContext(),
				"pre_MyTarget_ge", wv5.getCurrentItem());
		SharedPreferencesUtils.setSharedPreferences(getApplicationContext(),
				"pre_MyTarget", currentStep);

	}

	/**
	 * EventBus delivers UpdateUserInfoResponse here after the submit handler registers.
	 * Unregistering at once takes only one response per registration; the submit handler registers
	 * again before each request.
	 */
	public void onEvent(UpdateUserInfoResponse response) {
		EventBus.getDefault().unregister(this, UpdateUserInfoResponse.class);
		Log.v("UpdateUserInfoResponse", response.toString());
	}

}
