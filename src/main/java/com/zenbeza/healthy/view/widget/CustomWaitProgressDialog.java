/*
 * Turns CustomBaseDialog into a loading indicator: createDialog hides the base icon and tip and
 * adds an inflated image and message, and show and dismiss start and stop an animation on that
 * image. createDialog must run before show or dismiss, as both use the image view it looks up.
 */
package com.zenbeza.healthy.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbeza.movnow.healthy.R;

/**
 * Wait dialog: the base dialog with a turning image and a message added into its root. Touches
 * outside do not dismiss it.
 */
public class CustomWaitProgressDialog extends CustomBaseDialog {

	private ImageView m_ivLoading;
	private TextView m_tvLoadingMsg;
	private Context m_Context;

	public CustomWaitProgressDialog(Context context) {
		super(context);
		m_Context = context;
	}

	/**
	 * Call before show. The wait part replaces the base icon and tip, which stay hidden.
	 */
	public CustomWaitProgressDialog createDialog() {
		super.createDialog(m_Context);
		m_ivSign.setVisibility(View.GONE);
		mtvTip.setVisibility(View.GONE);

		// Inflated against mRoot for its layout params but not attached; addView attaches it.
		View part = LayoutInflater.from(m_Context).inflate(R.layout.custom_wait_progress_dialog, mRoot, false);
		addView(part);
		m_ivLoading = (ImageView) part.findViewById(R.id.id_iv_loadingImageView);
		m_tvLoadingMsg = (TextView) part.findViewById(R.id.id_tv_loadingmsg);
		m_tvLoadingMsg.setText(m_Context.getString(R.string.default_text));
		return this;
	}

	@Override
	public void show() {
		super.show();
		// Loaded fresh on each show, so the animation starts over every time.
		m_ivLoading.startAnimation(AnimationUtils.loadAnimation(m_Context, R.anim.custom_wait_progress_round));
	}

	@Override
	public void dismiss() {
		m_ivLoading.clearAnimation();
		super.dismiss();
	}
}
