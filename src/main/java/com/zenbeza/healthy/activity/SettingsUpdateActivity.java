/*
 * Shows the update settings screen with a title bar; onClick only logs taps, including one on the
 * connect_bluetooth view, and changes nothing.
 */
package com.zenbeza.healthy.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.zenbeza.healthy.view.TitleBarRelativeLayout;
import com.zenbeza.movnow.healthy.R;

public class SettingsUpdateActivity extends HealthyBaseActivity implements OnClickListener {

	private TitleBarRelativeLayout titleBarRelativeLayout;
	private static final String TAG = "SettingsUpdateActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);
		Log.d(TAG, "cma---onCreate");
		initView();
	}

    private void initView(){
    	// Looked up after setContentView in onCreate, because findViewById needs the layout to be
    	// set first.
    	titleBarRelativeLayout=(TitleBarRelativeLayout)findViewById(R.id.rel_title);
    	titleBarRelativeLayout.setTitleText(getString(R.string.str_settings_update));
    }
	
	
	@Override
	public void onClick(View v) {
		Log.d(TAG, "cma---onClick");
		switch (v.getId()) {
		case R.id.connect_bluetooth:
			Log.d(TAG, "cma---connect_bluetooth");
			break;

		default:
			break;
		}
	}

}
