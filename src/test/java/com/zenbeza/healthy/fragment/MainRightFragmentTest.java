/*
 * Starts the main activity and opens the right-hand menu, which is a five-row ListView. The test
 * checks each row's title, and that the Target and Connect & sync rows start their screens, the
 * latter with the "syncdata" extra set. The login row is visible while no session id is saved and
 * starts LoginActivity when clicked. It is hidden once a session id appears in "account_file" and
 * the activity passes through pause and resume.
 */
package com.zenbeza.healthy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import com.zenbeza.healthy.activity.HealthyMainActivity;
import com.zenbeza.healthy.activity.LoginActivity;
import com.zenbeza.healthy.activity.SlidingMenuConSynActivity;
import com.zenbeza.healthy.activity.SlidingMenuTargetActivity;
import com.zenbeza.movnow.healthy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainRightFragmentTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void menuRowsOpenTheirScreensAndTheLoginRowShowsOnlyWhileLoggedOut() {
		ActivityController<HealthyMainActivity> controller = Robolectric.buildActivity(HealthyMainActivity.class).setup();
		HealthyMainActivity main = controller.get();
		// The list is only reached once this switch has been clicked to show the menu.
		main.findViewById(R.id.tv_settings_switch).performClick();

		ListView list = (ListView) main.findViewById(R.id.list);
		ListAdapter adapter = list.getAdapter();
		String[] rows = { "Settings", "Sport mode", "Target", "BMI", "Connect & sync" };
		assertEquals(rows.length, adapter.getCount());
		for (int i = 0; i < rows.length; i++) {
			// Inflating each row through the adapter checks the titles without scrolling or laying
			// out the list.
			View row = adapter.getView(i, null, list);
			assertEquals(rows[i], ((TextView) row.findViewById(R.id.inner_title)).getText().toString());
		}
		list.performItemClick(null, 2, 2);
		// getNextStartedActivity takes the intent off the queue, so each check sees only the
		// screen started by the click just before it.
		assertEquals(SlidingMenuTargetActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		list.performItemClick(null, 4, 4);
		Intent sync = shadowOf(app).getNextStartedActivity();
		assertEquals(SlidingMenuConSynActivity.class.getName(), sync.getComponent().getClassName());
		assertTrue(sync.getBooleanExtra("syncdata", false));

		View login = main.findViewById(R.id.login_layout);
		assertTrue(login.isShown());
		login.performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// Back from a log-in the row is gone.
		app.getSharedPreferences("account_file", Context.MODE_PRIVATE).edit().putString("sessionId", "s-42").commit();
		// Visibility is decided again on resume, so writing the preference alone is not enough;
		// the activity has to cycle through pause and resume.
		controller.pause().resume();
		assertEquals(View.GONE, login.getVisibility());
	}
}
