/*
 * Centered progress dialog holding a tip text, one cancel button and a CustomProgressBar. Callers
 * construct it and call createDialog to inflate the layout and fill in the default texts. They
 * then chain setTip and setNegativeButton, show it with showDialog and push updates through
 * setProgress. The context kept by the constructor is what createDialog reads its strings from.
 */
package com.zenbeza.healthy.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.zenbeza.movnow.healthy.R;

public class CustomSlideProgressDialog extends Dialog {

	private CustomProgressBar m_pbUpDownload;
	private Button 						m_btnCancel;
	private TextView 					m_tvTip;
	private Context  					m_Context;
	
	public CustomSlideProgressDialog(Context context) {
		this(context, R.style.CustomBaseDialog);
	}

	public CustomSlideProgressDialog(Context context, int theme) {
		super(context, theme);
		m_Context = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Logs lifecycle calls at error level under a fixed tag; onAttachedToWindow does the same.
		Log.e("cyTest", "++++++ Dialog.onCreate ++++++");
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		Log.e("cyTest", "++++++ Dialog.onAttachedToWindow ++++++");
	}

	/**
	 * Must be called before any setter or setProgress, since the view fields are only assigned
	 * here; touches outside the dialog do not dismiss it.
	 */
	public CustomSlideProgressDialog createDialog() {
		setContentView(R.layout.custom_up_download_progress_dialog);
		getWindow().getAttributes().gravity = Gravity.CENTER;
		getWindow().getAttributes().width = LayoutParams.WRAP_CONTENT;
		getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
		setCanceledOnTouchOutside(false);
		
		m_tvTip = (TextView) findViewById(R.id.id_tv_tip);
		m_tvTip.setText(m_Context.getResources().getString(R.string.default_text));
		
		m_btnCancel = (Button) findViewById(R.id.id_btn_cancel);
		m_btnCancel.setText(m_Context.getString(R.string.btn_cancel));
		
		m_pbUpDownload = (CustomProgressBar) findViewById(R.id.id_pb_up_download);
		
		return this;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

	}
	
	public void showDialog() {
		show();
	}
	
	public CustomSlideProgressDialog setTip(String strTip) {
		m_tvTip.setText(strTip);
		
		return this;
	}
	
	public CustomSlideProgressDialog setNegativeButton(String negStr, View.OnClickListener listener) {
		m_btnCancel.setText(negStr);
		m_btnCancel.setOnClickListener(listener);
		// Tag 0 marks the cancel button, so a listener can check View.getTag to tell which button
		// fired.
		m_btnCancel.setTag(Integer.valueOf(0));
		
		return this;
	}
	
	public void setProgress(int angle) {
		m_pbUpDownload.setProgress(angle);
	}
}
