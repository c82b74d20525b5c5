/*
 * Inflates bluetoothview_layout into itself and drives three wave views around a central control
 * view. startWaveAnimation shows the waves and runs repeating grow-and-fade animations staggered
 * in time. stopWaveAnimation clears those animations and hides the waves again. The click listener
 * and the clickable state are forwarded to the control view.
 */
package com.zenbeza.healthy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbeza.movnow.healthy.R;

/**
 * 蓝牙连接动画：中间的蓝牙按钮，向外扩散的波纹和下方的状态文字。
 */
public class BluetoothConnAnimView extends RelativeLayout {
	public boolean mDragging = false;
	private TextView mConnectMessage;
	private View mControlView;
	private View[] mWaves;

	public BluetoothConnAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.bluetoothview_layout, this, true);
		mConnectMessage = (TextView) findViewById(R.id.connect_message);
		mControlView = findViewById(R.id.control_view);
		// The waves are started in this order, each 500 ms after the one before.
		mWaves = new View[] { findViewById(R.id.wave1), findViewById(R.id.wave2), findViewById(R.id.wave3) };
	}

	public void setControListener(View.OnClickListener listener) {
		mControlView.setOnClickListener(listener);
	}

	/**
	 * Keeps the control view's clickable state in step with the container's, so disabling the
	 * layout also disables the button.
	 */
	@Override
	public void setClickable(boolean clickable) {
		super.setClickable(clickable);
		mControlView.setClickable(clickable);
	}

	public void setConnectMessage(String message) {
		mConnectMessage.setText(message);
	}

	public void startWaveAnimation() {
		for (int i = 0; i < mWaves.length; i++) {
			AnimationSet wave = new AnimationSet(true);
			// Each wave scales from 60% to 120% about its own centre while fading from opaque to
			// clear over 1500 ms. The offsets of 0, 500 and 1000 ms spread the three rings a third
			// of a cycle apart.
			ScaleAnimation scale = new ScaleAnimation(0.6f, 1.2f, 0.6f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			scale.setRepeatCount(Animation.INFINITE);
			AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
			alpha.setRepeatCount(Animation.INFINITE);
			wave.addAnimation(scale);
			wave.addAnimation(alpha);
			wave.setDuration(1500);
			wave.setStartOffset(i * 500);
			mWaves[i].setVisibility(View.VISIBLE);
			mWaves[i].startAnimation(wave);
		}
	}

	/**
	 * The waves are hidden with INVISIBLE, not GONE, so the layout keeps their space.
	 */
	public void stopWaveAnimation() {
		for (View wave : mWaves) {
			wave.clearAnimation();
			wave.setVisibility(View.INVISIBLE);
		}
	}
}
