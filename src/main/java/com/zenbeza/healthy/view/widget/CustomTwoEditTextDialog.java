/*
 * Uses the same two-step build as the alert dialog. The constructor keeps the context.
 * createDialog has CustomBaseDialog build its layout, sets the default tip, then inflates
 * custom_two_edit_progress_dialog under mRoot and looks up two fields and two buttons. Chained
 * setters fill in the tip and the buttons, and the getters read the fields' text at the time of
 * the call.
 */
package com.zenbeza.healthy.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenbeza.movnow.healthy.R;

/**
 * Dialog with two text fields: the base dialog's tip, plus the fields and cancel/confirm buttons
 * added into its root. Touches outside do not dismiss it.
 */
public class CustomTwoEditTextDialog extends CustomBaseDialog {

	private EditText m_etFirst, m_etSecond;
	private Button m_btnCancel, m_btnSure;
	private Context m_Context;

	public CustomTwoEditTextDialog(Context context) {
		super(context);
		m_Context = context;
	}

	/**
	 * Call before any setter or getter, since they use the views looked up here.
	 */
	public CustomTwoEditTextDialog createDialog() {
		super.createDialog(m_Context);
		mtvTip.setText(m_Context.getString(R.string.default_text));

		// Inflated against mRoot for its layout params, then attached through addView.
		View part = LayoutInflater.from(m_Context).inflate(R.layout.custom_two_edit_progress_dialog, mRoot, false);
		addView(part);
		m_etFirst = (EditText) part.findViewById(R.id.id_et_first_text);
		m_etSecond = (EditText) part.findViewById(R.id.id_et_second_text);
		m_btnCancel = (Button) part.findViewById(R.id.id_btn_edit_cancel);
		m_btnCancel.setText(m_Context.getString(R.string.btn_cancel));
		m_btnSure = (Button) part.findViewById(R.id.id_btn_edit_sure);
		m_btnSure.setText(m_Context.getString(R.string.btn_ok));
		return this;
	}

	@Override
	public void showDialog() {
		show();
	}

	@Override
	public CustomTwoEditTextDialog setTip(String strTip) {
		super.setTip(strTip);
		return this;
	}

	public CustomTwoEditTextDialog setNegativeButton(String negStr, View.OnClickListener listener) {
		m_btnCancel.setText(negStr);
		m_btnCancel.setOnClickListener(listener);
		// Tags 0 and 1 tell cancel from confirm when both buttons share one listener.
		m_btnCancel.setTag(Integer.valueOf(0));
		return this;
	}

	public CustomTwoEditTextDialog setPositiveButton(String posStr, View.OnClickListener listener) {
		m_btnSure.setText(posStr);
		m_btnSure.setOnClickListener(listener);
		m_btnSure.setTag(Integer.valueOf(1));
		return this;
	}

	/**
	 * Reads the field's current text on each call; nothing is cached.
	 */
	public String getFirstEditText() {
		return m_etFirst.getText().toString();
	}

	public String getSecondEditText() {
		return m_etSecond.getText().toString();
	}
}
