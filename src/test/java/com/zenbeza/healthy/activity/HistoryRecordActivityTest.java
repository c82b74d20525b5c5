/*
 * Tests the history calendar by storing rows for today and for the 5th of last month, opening
 * HistoryRecordActivity with the intent its launchActivity builds, and reading day cells through
 * the grid's adapter. AsyncTask work runs inline and idle() drains the main looper, so after every
 * arrow press the test idles before it reads the screen. Dates are matched by year and day of
 * year, and titles are built as year.month with a 1-based month.
 */
package com.zenbeza.healthy.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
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

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * The history calendar as the main screen's calendar button opens it: day cells with the steps of
 * the healthy database, month totals, the arrows, a day opening its month and the month title
 * opening the totals screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryRecordActivityTest {
	/**
	 * A plain host activity whose shadow captures the intent that launchActivity starts.
	 */
	private Activity main;
	private HistoryRecordActivity history;
	/**
	 * Both calendars are taken when the test instance is made; setUp moves lastMonth back one
	 * month and pins it to the 5th, a day that every month has.
	 */
	private Calendar today = Calendar.getInstance();
	private Calendar lastMonth = Calendar.getInstance();

	@Before
	public void setUp() {
		// AsyncTask work now runs at once on the thread that executes it, so idle() only has to
		// deliver the posted results.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		main = Robolectric.buildActivity(Activity.class).setup().get();
		lastMonth.add(Calendar.MONTH, -1);
		lastMonth.set(Calendar.DAY_OF_MONTH, 5);
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
		String day = f.format(today.getTime()), before = f.format(lastMonth.getTime());
		// Today gets 500 + 700 = 1200 steps from its two 01 rows, and the 02 row adds nothing; the
		// 5th of last month gets 300.
		HealthyDBOperate.addOriginDdataList(main, Arrays.asList(
				new SportData("d" + day + "0800", "1", "d", day + "0800", "01", "500", "1800"),
				new SportData("d" + day + "0830", "1", "d", day + "0830", "01", "700", "1800"),
				new SportData("d" + day + "0900", "1", "d", day + "0900", "02", "0", "1800"),
				new SportData("d" + before + "1000", "1", "d", before + "1000", "01", "300", "1800")));
		HistoryRecordActivity.launchActivity(main);
		// launchActivity only asks for the start, and the captured intent is then built into a
		// real activity with its extras.
		Intent intent = shadowOf(main).getNextStartedActivity();
		history = Robolectric.buildActivity(HistoryRecordActivity.class, intent).setup().get();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private TextView text(int id) {
		return (TextView) history.findViewById(id);
	}

	/** the cell of the given date in the shown grid */
	private View cell(Calendar day) {
		// Looks for the date among the adapter's Date items and builds a fresh view for it with
		// getView, so the result does not depend on which cells the grid has laid out. The
		// position goes into the tag for item clicks, and an AssertionError is thrown when the
		// shown month lacks the date.
		GridView grid = (GridView) history.findViewById(R.id.calendar_gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			Calendar c = Calendar.getInstance();
			c.setTime((Date) grid.getAdapter().getItem(i));
			if (c.get(Calendar.YEAR) == day.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
				View v = grid.getAdapter().getView(i, null, grid);
				v.setTag(i);
				return v;
			}
		}
		throw new AssertionError("no cell");
	}

	private static String stepsOf(View cell) {
		return ((TextView) cell.findViewById(R.id.tv2)).getText().toString();
	}

	private static String title(Calendar c) {
		// Calendar months count from 0, so March 2024 gives "2024.3", with no zero padding.
		return c.get(Calendar.YEAR) + "." + (c.get(Calendar.MONTH) + 1);
	}

	@Test
	public void calendarShowsTheMonthsStepsAndMovesBetweenMonths() {
		assertEquals(title(today), text(R.id.calendar_month_year_textview).getText().toString());
		assertEquals("1200", stepsOf(cell(today)));
		assertEquals("1200", text(R.id.total_step_amount).getText().toString());

		history.findViewById(R.id.calendar_left_arrow).performClick();
		idle();
		assertEquals(title(lastMonth), text(R.id.calendar_month_year_textview).getText().toString());
		assertEquals("300", stepsOf(cell(lastMonth)));
		Calendar otherDay = (Calendar) lastMonth.clone();
		otherDay.set(Calendar.DAY_OF_MONTH, 6);
		// A day without rows shows an empty cell, while the month total still shows a number.
		assertEquals("", stepsOf(cell(otherDay)));
		assertEquals("300", text(R.id.total_step_amount).getText().toString());

		history.findViewById(R.id.calendar_right_arrow).performClick();
		history.findViewById(R.id.calendar_right_arrow).performClick();
		// Two presses from last month reach the month after today, and one idle covers both loads.
		idle();
		Calendar next = (Calendar) today.clone();
		// The 1st exists in every month, and next month has no rows, so its cell is empty and its
		// total reads "0".
		next.set(Calendar.DAY_OF_MONTH, 1);
		next.add(Calendar.MONTH, 1);
		assertEquals(title(next), text(R.id.calendar_month_year_textview).getText().toString());
		assertEquals("", stepsOf(cell(next)));
		assertEquals("0", text(R.id.total_step_amount).getText().toString());
	}

	@Test
	public void aDayOpensItsMonthAndTheTitleOpensTheTotals() {
		GridView grid = (GridView) history.findViewById(R.id.calendar_gridview);
		View cell = cell(today);
		int position = (Integer) cell.getTag();
		// performItemClick goes through the grid's item-click listener, with the cell's position
		// passed as both position and id.
		grid.performItemClick(cell, position, position);
		Intent intent = shadowOf(history).getNextStartedActivity();
		assertEquals(HistoryRecordMonthDataActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(grid.getAdapter().getItem(position), intent.getSerializableExtra("date"));
		// selectMonth is 1-based.
		assertEquals(today.get(Calendar.MONTH) + 1, intent.getIntExtra("selectMonth", 0));
		// the month's days up to today, one page each, opened on the chosen day
		HistoryRecordMonthDataActivity days = Robolectric.buildActivity(HistoryRecordMonthDataActivity.class, intent)
				.setup().get();
		idle();
		ViewPager pager = (ViewPager) days.findViewById(R.id.circle_view_pager);
		// There is one page per day from the 1st to today, so on the 15th there are 15 pages with
		// index 14 current.
		assertEquals(today.get(Calendar.DAY_OF_MONTH), pager.getAdapter().getCount());
		assertEquals(today.get(Calendar.DAY_OF_MONTH) - 1, pager.getCurrentItem());
		assertEquals(title(today), ((TextView) days.findViewById(R.id.tv_title)).getText().toString());

		// The test moves to last month first so the title opens that month's totals; year and
		// 1-based month are sent as numbers, and the totals type as the string resource id.
		history.findViewById(R.id.calendar_left_arrow).performClick();
		text(R.id.calendar_month_year_textview).performClick();
		intent = shadowOf(history).getNextStartedActivity();
		assertEquals(HistoryRecordMonthDataAmountActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(lastMonth.get(Calendar.YEAR), intent.getIntExtra("year", 0));
		assertEquals(lastMonth.get(Calendar.MONTH) + 1, intent.getIntExtra("month", 0));
		assertEquals(R.string.str_step_amount, intent.getIntExtra("total_amount_type", 0));
	}
}
