/*
 * Base fragment that keeps the host activity in context from onAttach onward. context stays null
 * until the fragment is attached.
 */
package com.zenbeza.healthy.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Base of the main screen's fragments. context is the host activity, set when the fragment is
 * attached.
 */
public class BaseFragment extends Fragment {

	protected Context context;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}
}
