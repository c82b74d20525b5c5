/*
 * Builds on CustomBaseDialog in two steps. The constructor only records the context. createDialog
 * lets the base build its layout, sets the default tip, then inflates custom_alert_dialog under
 * mRoot and looks up the message and the two buttons. The setters return this so they can be
 * chained after createDialog.
 */
package com.zenbeza.healthy.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenbeza.movnow.healthy.R;

/**
 * Alert dialog: the base dialog's tip, plus a message and cancel/confirm buttons added into its
 * root. Touches outside do not dismiss it.
 */
public class CustomAlertDialog extends CustomBaseDialog {

	private TextView m_tvCancelReason;
	private Button m_btnCancel, m_btnSure;
	private Context m_Context;

	public CustomAlertDialog(Context context) {
		super(context);
		m_Context = context;
	}

	/**
	 * Call before any setter, since they use the views looked up here.
	 */
	public CustomAlertDialog createDialog() {
		super.createDialog(m_Context);
		mtvTip.setText(m_Context.getString(R.string.default_text));

		// Inflated against mRoot so its layout params apply, but not attached; addView attaches
		// it.
		View part = LayoutInflater.from(m_Context).inflate(R.layout.custom_alert_dialog, mRoot, false);
		addView(part);
		m_tvCancelReason = (TextView) part.findViewById(R.id.id_tv_cancel_reason);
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
	public CustomAlertDialog setTip(String strTip) {
		super.setTip(strTip);
		return this;
	}

	public CustomAlertDialog setCancelText(String text) {
		// Sets the message text added by this dialog, not the base tip.
		m_tvCancelReason.setText(text);
		return this;
	}

	public CustomAlertDialog setNegativeButton(String negStr, View.OnClickListener listener) {
		m_btnCancel.setText(negStr);
		m_btnCancel.setOnClickListener(listener);
		// The tags, 0 for cancel and 1 for confirm, let one shared listener tell the buttons
		// apart.
		m_btnCancel.setTag(Integer.valueOf(0));
		return this;
	}

	public CustomAlertDialog setPositiveButton(String posStr, View.OnClickListener listener) {
		m_btnSure.setText(posStr);
		m_btnSure.setOnClickListener(listener);
		m_btnSure.setTag(Integer.valueOf(1));
		return this;
	}
}
