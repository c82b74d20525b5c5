/*
 * Opens the calorie and mileage total screens without extras and expects both titles to read the
 * same string resource.
 */
package com.zenbeza.healthy.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.zenbeza.movnow.healthy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The calorie and mileage amount screens open on their intent and show their title.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryRecordCalorieAmountActivityTest {

	/**
	 * Reads tv_title from either screen, so both layouts must contain that id.
	 */
	private static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
	}

	@Test
	public void bothScreensOpenWithTheirTitle() {
		Activity calorie = Robolectric.buildActivity(HistoryRecordCalorieAmountActivity.class).setup().get();
		Activity mileage = Robolectric.buildActivity(HistoryRecordMileageAmountActivity.class).setup().get();
		String expected = calorie.getString(R.string.str_slidingnemu_connection_and_synchronization);
		assertEquals(expected, title(calorie));
		assertEquals(expected, title(mileage));
	}
}
