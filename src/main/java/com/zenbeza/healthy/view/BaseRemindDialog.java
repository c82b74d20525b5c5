/*
 * Builds a confirm dialog from base_remind_dialog_layout in the CustomBaseDialog style. The
 * constructor looks up the four views once and wires cancel to dismiss. Callers fill in the texts
 * through the setters and attach their own OK handler.
 */
package com.zenbeza.healthy.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenbeza.movnow.healthy.R;

/**
 * Asks the user to confirm an action: a title, a text, cancel (closes the dialog) and OK (runs the
 * listener given by setOkListener).
 */
public class BaseRemindDialog extends Dialog {

	private TextView tvTitle, tvContent;
	private Button btnCancel, btnOk;

	public BaseRemindDialog(Context context) {
		super(context, R.style.CustomBaseDialog);
		setContentView(R.layout.base_remind_dialog_layout);
		tvTitle = (TextView) findViewById(R.id.title);
		tvContent = (TextView) findViewById(R.id.content);
		btnCancel = (Button) findViewById(R.id.cancel);
		btnOk = (Button) findViewById(R.id.ok);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Overrides Dialog.setTitle so the text goes into the layout's own title view instead of the
	 * window title.
	 */
	@Override
	public void setTitle(CharSequence title) {
		tvTitle.setText(title);
	}

	public void setContent(String content) {
		tvContent.setText(content);
	}

	public void setOkBtnText(String text) {
		btnOk.setText(text);
	}

	/**
	 * Only this listener runs on OK, so it must call dismiss itself if the dialog should close.
	 */
	public void setOkListener(View.OnClickListener listener) {
		btnOk.setOnClickListener(listener);
	}
}
