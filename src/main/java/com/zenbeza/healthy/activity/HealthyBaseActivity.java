/*
 * Base activity that applies the shared theme through ActivityUtil right after the platform
 * onCreate.
 */
package com.zenbeza.healthy.activity;

import android.app.Activity;
import android.os.Bundle;

import com.zenbeza.healthy.util.ActivityUtil;

public class HealthyBaseActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtil.setActivityTheme(this);
	}

}
