/*
 * Lets the user choose where the device is worn (hand, chest, waist or foot, plus a question icon)
 * and passes the choice on. onCreate loads the stored code from shared preferences under
 * "pre_WearLocation", defaulting to 0, and onResume highlights the matching icon. Each tap moves
 * the highlight, changes the tip text and the in-memory code, and runs a 3D rotation on the frame.
 * Submit hands the key and the current code to SyncRemindDialog; the activity never writes the
 * preference itself.
 */
package com.zenbeza.healthy.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbeza.global.data.share.SharedPreferencesUtils;
import com.zenbeza.healthy.animation.DehooAnimationUtils;
import com.zenbeza.healthy.view.SyncRemindDialog;
import com.zenbeza.healthy.view.TitleBarRelativeLayout;
import com.zenbeza.movnow.healthy.R;

/**
 * 侧滑 - 设置 - 设置装戴位置
 * 
 */
public class SlidingMenuWearLocationActivity extends HealthyBaseActivity
		implements View.OnClickListener {
	/**
	 * Holds this activity so the submit branch can give the dialog a Context.
	 */
	private Context context;
	private TitleBarRelativeLayout titleBarRelativeLayout;// 顶端title栏
	private ImageView imgQuestion, imgHand, imgChest, imgWaist, imgFoot;
	private TextView tvSubmit, tvTip;
	private FrameLayout frameLayout;
	/**
	 * Location code using the onResume mapping (0 hand, 1 chest, 2 waist, 3 foot). It is loaded in
	 * onCreate, changed by taps, and passed to the dialog on submit. Until then it lives only in
	 * memory, so leaving without submitting keeps the stored value for the next onCreate.
	 */
	private int wearLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wear_location);
		context = this;
		initView();
		tvTip.setText(getString(R.string.str_settings_wear_hand));
		// The Integer cast needs the helper to return the stored value boxed as an Integer; any
		// other type throws ClassCastException. A missing entry yields 0, which shows as hand.
		wearLocation = (Integer) SharedPreferencesUtils.getSharedPreferences(
				getApplication(), "pre_WearLocation", 0);
	}

	/**
	 * Must run after setContentView, or every findViewById returns null. The activity itself is
	 * the listener for the five icons and submit, so onClick tells them apart by view id.
	 */
	private void initView() {
		titleBarRelativeLayout = (TitleBarRelativeLayout) findViewById(R.id.rel_title);
		imgQuestion = (ImageView) findViewById(R.id.img_question);
		imgHand = (ImageView) findViewById(R.id.img_wear_on_hand);
		imgChest = (ImageView) findViewById(R.id.img_wear_on_chest);
		imgWaist = (ImageView) findViewById(R.id.img_wear_on_waist);
		imgFoot = (ImageView) findViewById(R.id.img_wear_on_foot);
		tvSubmit = (TextView) findViewById(R.id.tv_submit);
		frameLayout = (FrameLayout) findViewById(R.id.frameLayout1);
		tvTip = (TextView) findViewById(R.id.tv_tip);

		tvSubmit.setOnClickListener(this);
		imgQuestion.setOnClickListener(this);
		imgHand.setOnClickListener(this);
		imgChest.setOnClickListener(this);
		imgWaist.setOnClickListener(this);
		imgFoot.setOnClickListener(this);

		titleBarRelativeLayout
				.setTitleText(getString(R.string.str_slidingnemu_wear_position));

	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs after onCreate, so the stored code and its tip (the hand's is set in onCreate)
		// are already shown on first display. Any code outside 0..3 highlights the question icon
		// instead.
		switch (wearLocation) {
		case 0:
			imgQuestion.setSelected(false);
			imgHand.setSelected(true);
			imgChest.setSelected(false);
			imgWaist.setSelected(false);
			imgFoot.setSelected(false);
			break;
		case 1:
			tvTip.setText(getString(R.string.str_settings_wear_chest));
			imgQuestion.setSelected(false);
			imgHand.setSelected(false);
			imgChest.setSelected(true);
			imgWaist.setSelected(false);
			imgFoot.setSelected(false);
			break;
		case 2:
			tvTip.setText(getString(R.string.str_settings_wear_waist));
			imgQuestion.setSelected(false);
			imgHand.setSelected(false);
			imgChest.setSelected(false);
			imgWaist.setSelected(true);
			imgFoot.setSelected(false);
			break;
		case 3:
			tvTip.setText(getString(R.string.str_settings_wear_foot));
			imgQuestion.setSelected(false);
			imgHand.setSelected(false);
			imgChest.setSelected(false);
			imgWaist.setSelected(false);
			imgFoot.setSelected(true);
			break;

		default:
			imgQuestion.setSelected(true);
			imgHand.setSelected(false);
			imgChest.setSelected(false);
			imgWaist.setSelected(false);
			imgFoot.setSelected(false);

			break;
		}
	}

	@Override
	public void onClick(View v) {
		Animation roteAnimation = AnimationUtils.loadAnimation(
				SlidingMenuWearLocationActivity.this, R.anim.view_rotate);
		roteAnimation.setInterpolator(new LinearInterpolator());
		// Each icon branch selects only its own icon and deselects the other four, so exactly one
		// stays highlighted. It then sets the tip and code and runs the same 3D rotation on
		// frameLayout.
		switch (v.getId()) {
		case R.id.img_question:
			tvTip.setText(getString(R.string.str_settings_wear_question));
			imgQuestion.setSelected(true);
			imgHand.setSelected(false);
			imgChest.setSelected(false);
			imgWaist.setSelected(false);
			imgFoot.setSelected(false);
			wearLocation = 0;
			DehooAnimationUtils.apply3DRotation(0, 90, frameLayout);
			break;
		case R.id.img_wear_on_hand:
			tvTip.setText(getString(R.string.str_settings_wear_hand));
			imgQuestion.setSelected(false);
			imgHand.setSelected(true);
			imgChest.setSelected(false);
			imgWaist.setSelected(false);
			imgFoot.setSelected(false);
			wearLocation = 0;
			DehooAnimationUtils.apply3DRotation(0, 90, frameLayout);
			break;
		case R.id.img_wear_on_chest:
			tvTip.setText(getString(R.string.str_settings_wear_chest));
			imgQuestion.setSelected(false);
			imgHand.setSelected(false);
			imgChest.setSelected(true);
			imgWaist.setSelected(false);
			imgFoot.setSelected(false);
			wearLocation = 1;
			DehooAnimationUtils.apply3DRotation(0, 90, frameLayout);
			break;
		case R.id.img_wear_on_waist:
			tvTip.setText(getString(R.string.str_settings_wear_waist));
			imgQuestion.setSelected(false);
			imgHand.setSelected(false);
			imgChest.setSelected(false);
			imgWaist.setSelected(true);
			imgFoot.setSelected(false);
			wearLocation = 2;
			DehooAnimationUtils.apply3DRotation(0, 90, frameLayout);
			break;
		case R.id.img_wear_on_foot:
			tvTip.setText(getString(R.string.str_settings_wear_foot));
			imgQuestion.setSelected(false);
			imgHand.setSelected(false);
			imgChest.setSelected(false);
			imgWaist.setSelected(false);
			imgFoot.setSelected(true);
			wearLocation = 3;
			DehooAnimationUtils.apply3DRotation(0, 90, frameLayout);
			break;
		// Only submit reaches the dialog, so it gets the code as last tapped, or the loaded value
		// if nothing was tapped.
		case R.id.tv_submit:
			/** 设置好手环，跳出“请通过蓝牙与手环同步” 对话框 */
			SyncRemindDialog syncDialog = new SyncRemindDialog(context,"pre_WearLocation",wearLocation);
			syncDialog.show();
			break;

		default:
			break;
		}

	}

}
