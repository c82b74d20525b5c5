/*
 * Base for centered, wrap-content dialogs that show an icon, a tip text and a root layout that
 * subclasses can add views to. A subclass builds it with the default dialog style or its own
 * theme, then calls createDialog to inflate the layout and look up the three views, then uses the
 * chained setters and showDialog.
 */
package com.zenbeza.healthy.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbeza.movnow.healthy.R;

public class CustomBaseDialog extends Dialog {
	protected ImageView m_ivSign;
	protected TextView mtvTip;
	protected LinearLayout mRoot;
	
	protected static final int UP_AND_DOWNLOAD_DIALOG = 1;
	protected static final int WAIT_DIALOG = 2;
	protected static final int EDIT_DIALOG = 3;
	protected static final int ALERT_DIALOG = 4;
	
	protected CustomBaseDialog(Context context) {
		this(context, R.style.CustomBaseDialog);
	}

	protected CustomBaseDialog(Context context, int theme) {
		super(context, theme);
	}
	
	/**
	 * Must run before setIcon, setTip, addView or removeView, because the view fields stay null
	 * until these lookups. Returns this so that the setters can be chained; touches outside the
	 * dialog do not dismiss it.
	 */
	protected CustomBaseDialog createDialog(Context context) {
		setContentView(R.layout.custom_base_dialog);
		getWindow().getAttributes().gravity = Gravity.CENTER;
		getWindow().getAttributes().width = LayoutParams.WRAP_CONTENT;
		getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
		setCanceledOnTouchOutside(false);

		m_ivSign = (ImageView)findViewById(R.id.id_iv_sign);
		mtvTip = (TextView) findViewById(R.id.id_tv_tip);
		mRoot = (LinearLayout) findViewById(R.id.custom_base_dialog_root);
		
		return this;
	}
	
	protected void showDialog() {
		show();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

	}
	
	protected CustomBaseDialog setIcon(int resId) {
		m_ivSign.setBackgroundResource(resId);
		return this;
	}
	
	protected CustomBaseDialog setTip(String strTip) {
		mtvTip.setText(strTip);
		return this;
	}
	
	protected void addView(View child) {
		mRoot.addView(child);
	}
	
	protected void removeView(View child) {
		mRoot.removeView(child);
	}
}
