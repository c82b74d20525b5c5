/*
 * Tests the month totals screen by storing six rows around March 2024, opening the screen for
 * 2024/3 through its launchActivity, and comparing totals and week tiles with text formatted by
 * str_step_number. AsyncTask work runs inline and idle() drains the main looper, so every arrow or
 * tile click is followed by idle() before any reading. The second test tells which tile is picked
 * by its text colour.
 */
package com.zenbeza.healthy.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenbeza.healthy.database.entity.SportData;
import com.zenbeza.healthy.database.op.HealthyDBOperate;
import com.zenbeza.movnow.healthy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;

/**
 * The month totals screen: the month's walking steps from the healthy database summed for the
 * month and for each Sunday-to-Saturday week, and the arrows moving to a month with no data.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryRecordMonthDataAmountActivityTest {
	private Activity amount;

	@Before
	public void setUp() {
		// AsyncTask work runs at once on the executing thread, leaving idle() to deliver the
		// results.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Activity main = Robolectric.buildActivity(Activity.class).setup().get();
		// The March rows are 100 on the 1st, 200 + 50 on the 5th and 400 on the 31st. The 03 row
		// carries no steps and the 999 row falls in April, so the month sum is 100 + 250 + 400 =
		// 750.
		HealthyDBOperate.addOriginDdataList(main, Arrays.asList(
				new SportData("a", "1", "d", "202403010800", "01", "100", "1800"),
				new SportData("b", "1", "d", "202403050800", "01", "200", "1800"),
				new SportData("c", "1", "d", "202403050830", "01", "50", "1800"),
				new SportData("e", "1", "d", "202403050900", "03", "0", "1800"),
				new SportData("f", "1", "d", "202403312300", "01", "400", "1800"),
				new SportData("g", "1", "d", "202404010800", "01", "999", "1800")));
		// March 2024 starts on a Friday: weeks 1-2, 3-9, 10-16, 17-23, 24-30, 31
		HistoryRecordMonthDataAmountActivity.launchActivity(main, 2024, 3, 1, R.string.str_step_amount);
		// The intent that launchActivity asked for is built into the screen, which then opens on
		// the year, month and type passed to it.
		amount = Robolectric.buildActivity(HistoryRecordMonthDataAmountActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) amount.findViewById(id)).getText().toString();
	}

	private String steps(int n) {
		// Formats n the way the screen does, so the checks do not depend on the wording of
		// str_step_number.
		return amount.getString(R.string.str_step_number, String.valueOf(n));
	}

	@Test
	public void showsTheMonthAndWeekSumsAndMovesToAMonthWithout() {
		assertEquals(amount.getString(R.string.str_step_amount), text(R.id.all_counts_type));
		assertEquals(steps(750), text(R.id.all_counts_data));
		// Week 1 is the 1st to the 2nd (100), week 2 the 3rd to the 9th (250 from the 5th), week 3
		// has no rows, and week 6 is the 31st alone (400).
		assertEquals(steps(100), text(R.id.mfirst_week_data));
		assertEquals(steps(250), text(R.id.msecond_week_data));
		assertEquals(steps(0), text(R.id.mthree_week_data));
		assertEquals(steps(400), text(R.id.msix_week_data));
		assertEquals(View.VISIBLE, amount.findViewById(R.id.six_week_step_counts_layout).getVisibility());

		amount.findViewById(R.id.btn_left_press).performClick();
		idle();
		// February 2024: 29 days from a Thursday, five weeks
		assertEquals("2024.2", text(R.id.tv_month));
		assertEquals(steps(0), text(R.id.all_counts_data));
		assertEquals(steps(0), text(R.id.mfirst_week_data));
		// Five weeks show the five-week row and hide the six-week one.
		assertEquals(View.VISIBLE, amount.findViewById(R.id.five_week_step_counts_layout).getVisibility());
		assertEquals(View.GONE, amount.findViewById(R.id.six_week_step_counts_layout).getVisibility());
	}

	private int color(int id) {
		return ((TextView) amount.findViewById(id)).getCurrentTextColor();
	}

	@Test
	public void aWeekPickedBeforeAMonthChangeGivesWayToTheMonthAndCanBePickedAgain() {
		// White text marks the picked tile; the other tiles use healthy_text_color.
		int white = amount.getResources().getColor(R.color.white);
		// Week 2 is picked in March, and the right arrow then moves to April.
		amount.findViewById(R.id.second_week_step_counts_layout).performClick();
		idle();
		amount.findViewById(R.id.btn_right_press).performClick();
		idle();
		// the month's graph goes with the month tile
		assertEquals(white, color(R.id.all_counts_type));
		// After the month change the month tile is picked again and week 2 is not, and one tap
		// picks week 2 once more.
		assertEquals(amount.getResources().getColor(R.color.healthy_text_color), color(R.id.second_week_step_counts));
		amount.findViewById(R.id.second_week_step_counts_layout).performClick();
		assertEquals(white, color(R.id.second_week_step_counts));
	}
}
