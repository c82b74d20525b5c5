/*
 * Shows a two-button dialog from the sync_remind_dialog layout; either button closes it, and only
 * OK goes on to save the value and switch screens.
 */
package com.zenbeza.healthy.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenbeza.global.data.share.SharedPreferencesUtils;
import com.zenbeza.healthy.activity.SlidingMenuConSynActivity;
import com.zenbeza.movnow.healthy.R;

/**
 * Confirms a sync. OK stores data under the key preferenceKey, opens the sync screen with syncParams
 * true and finishes the host. context must be an Activity.
 */
public class SyncRemindDialog extends Dialog implements View.OnClickListener{
	
	private Button cancel_btn,ok_btn;
	private Context mContext;
	private String preferenceKey;
	private int data;
	public SyncRemindDialog(Context context, String preferenceKey, int data) {
		super(context, R.style.comment_dialog_style);
		mContext = context;
		this.preferenceKey = preferenceKey;
		this.data = data;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sync_remind_dialog_layout);
		
		// Both buttons must exist in the layout, since they are used without a null check.
		cancel_btn = (Button) findViewById(R.id.cancel);
		ok_btn = (Button) findViewById(R.id.ok);
		
		cancel_btn.setOnClickListener(this);
		ok_btn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Dismissing before the switch means Cancel has no effect beyond closing the dialog.
		dismiss();
		switch (v.getId()) {
		case R.id.ok:
			// Written before the sync screen is started, so the value is stored by the time it
			// opens.
			SharedPreferencesUtils.setSharedPreferences(mContext, preferenceKey, data);
			Intent intent = new Intent(mContext,SlidingMenuConSynActivity.class);
			intent.putExtra("syncParams", true);
			mContext.startActivity(intent);
			((Activity)mContext).finish();
			break;

		default:
			break;
		}
		
	}
	

}
