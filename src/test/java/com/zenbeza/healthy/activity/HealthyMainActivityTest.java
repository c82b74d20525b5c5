/*
 * Drives the main screen under Robolectric, with data written straight into the healthy database
 * and a local BackendServer answering the app's HTTP traffic. Each test stores preferences or
 * database rows first and only then starts the activity, through startMain or a bare Robolectric
 * build, because the screen reads that data while it loads. Day pages sit in a ViewPager where
 * index 6 is today and each lower index is one day earlier, so text(main, page, id) reads one
 * field of one day. The helpers poll because the days are filled on a background thread, not
 * during setup.
 */
package com.zenbeza.healthy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenbeza.global.data.share.SharedPreferencesUtils;
import com.zenbeza.healthy.database.entity.LogObject;
import com.zenbeza.healthy.database.entity.SportData;
import com.zenbeza.healthy.database.entity.SyncRecord;
import com.zenbeza.healthy.database.op.HealthyDBHelper;
import com.zenbeza.healthy.database.op.HealthyDBLogOperate;
import com.zenbeza.healthy.database.op.HealthyDBOperate;
import com.zenbeza.healthy.database.op.HealthyDBSyncRecordOperate;
import com.zenbeza.healthy.fragment.MainFragment;
import com.zenbeza.healthy.util.DateTimeUtil;
import com.zenbeza.healthy.view.ShareDialog;
import com.zenbeza.movnow.healthy.R;

import java.io.File;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.zenbeza.network.strategy.http.Await;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HealthyMainActivityTest {

	/**
	 * JUnit makes a new instance for each test, so this is read per test; the preferences and
	 * database rows written through it are what the activity reads.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private BackendServer backend;

	@Before
	public void startBackend() throws Exception {
		// Each test starts its own server and makes it the proxy, so requests from the activity,
		// such as the upload in startingOnlineUploadsTheSyncedData, reach it. stopBackend shuts it
		// down after every test, whether the test passed or failed.
		backend = BackendServer.start();
		backend.useAsProxy();
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/**
	 * Builds one row for dayOffset days from today (0 is today, -1 is yesterday) at hhmm. The id
	 * joins "dev" and the full time, so every time of day gets a different id; for example,
	 * record(0, "0930", "01", 3000) stores the steps as the text "3000".
	 */
	static SportData record(int dayOffset, String hhmm, String type, int steps) {
		String time = DateTimeUtil.getDateString(dayOffset) + hhmm;
		return new SportData("dev" + time, "", "dev", time, type, String.valueOf(steps), "1800");
	}

	// The days load on a thread from today back; page 0 (six days ago) comes last.
	private HealthyMainActivity startMain() {
		final HealthyMainActivity main = Robolectric.buildActivity(HealthyMainActivity.class).setup().get();
		// Waiting on today alone is not enough, so the condition also asks loaded for page 0.
		Await.until(() -> text(main, 6, R.id.tv_round_step).length() > 0 && loaded(main));
		return main;
	}

	private static boolean loaded(HealthyMainActivity main) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.circle_view_pager);
		// A ViewPager keeps only the pages near the current one, so page 0 must be made current
		// before findViewWithTag can find its view; the pager then goes back to 6 so callers start
		// on today.
		pager.setCurrentItem(0);
		boolean done = text(main, 0, R.id.tv_round_step).length() > 0;
		pager.setCurrentItem(6);
		return done;
	}

	static String text(HealthyMainActivity main, int page, int id) {
		// Page views are found by a tag equal to their index, and the cast and lookup fail if that
		// page is not built at the moment.
		View pageView = main.findViewById(R.id.circle_view_pager).findViewWithTag(page);
		return ((TextView) pageView.findViewById(id)).getText().toString();
	}

	@Test
	public void eachDayShowsItsStepsDistanceCaloriesAndSleepFromTheDatabase() throws Exception {
		SharedPreferencesUtils.setSharedPreferences(app, "pre_MyTarget", "8000");
		SharedPreferencesUtils.setSharedPreferences(app, "personal_height", 170f);
		SharedPreferencesUtils.setSharedPreferences(app, "personal_weight", 60f);
		// Only the two 01 rows carry steps, 3000 + 1000 = 4000; the other four rows give the sleep
		// figures. Target, height and weight are stored before the start because the activity
		// reads them when it loads.
		HealthyDBOperate.addOriginDdataList(app, Arrays.asList(record(0, "0930", "01", 3000),
				record(0, "1000", "01", 1000), record(0, "0100", "03", 0), record(0, "0130", "03", 0),
				record(0, "0200", "05", 0), record(0, "0230", "00", 0)));
		HealthyMainActivity main = startMain();

		assertEquals("4000 steps", text(main, 6, R.id.tv_round_step));
		// 4000 steps of 170 cm * 0.415 are 2.822 km; 60 kg * 2.822 km * 1.036 are 175 kcal
		assertEquals("2.82 km", text(main, 6, R.id.tv_round_km));
		assertEquals("175.0 kcal", text(main, 6, R.id.tv_round_kcla));
		// The 03, 05 and 00 rows, half an hour apart, give 1.0 h and 0.5 h, which add up to the
		// 1.5 h total; the kcal figure is rounded to a whole number before ".0".
		assertEquals("Deep sleep: 1.0 h", text(main, 6, R.id.sleep_deep));
		assertEquals("Sound sleep: 0.5 h", text(main, 6, R.id.sleep_soundly));
		assertEquals("Total sleep: 1.5 h", text(main, 6, R.id.tv_sleep_time));

		// Yesterday has no records.
		assertEquals("0 steps", text(main, 5, R.id.tv_round_step));
		// A day with no rows still shows zeros rather than an empty page.
		assertEquals("Total sleep: 0.0 h", text(main, 5, R.id.tv_sleep_time));
	}

	@Test
	public void caloriesInImperialUnitsUseTheHeightInCm() throws Exception {
		// Setting both unit types to 0 makes the stored height read as feet and the weight as
		// pounds; 132.28 lb is about 60 kg, and 172.99 kcal rounds to 173.
		SharedPreferencesUtils.setSharedPreferences(app, "pre_DistanceType", 0);
		SharedPreferencesUtils.setSharedPreferences(app, "pre_Weight_Type", 0);
		SharedPreferencesUtils.setSharedPreferences(app, "personal_height", 5.5f);
		SharedPreferencesUtils.setSharedPreferences(app, "personal_weight", 132.28f);
		HealthyDBOperate.addOriginDdataList(app, Arrays.asList(record(0, "0930", "01", 4000)));

		// 5.5 ft are 167.64 cm: 4000 steps are 2.78 km; 60 kg * 2.78 km * 1.036 are 173 kcal
		assertEquals("173.0 kcal", text(startMain(), 6, R.id.tv_round_kcla));
	}

	@Test
	public void swipingChangesTheDayTappingResizesTheCardsAndTheDrawerButtonOpensTheMenu() throws Exception {
		HealthyMainActivity main = startMain();
		ViewPager pager = (ViewPager) main.findViewById(R.id.circle_view_pager);
		TextView date = (TextView) main.findViewById(R.id.tv_date);
		TextView caloric = (TextView) main.findViewById(R.id.tv_caloric_value);
		// On today's page the caloric button reads Calories; on a past day the same button reads
		// Share.
		assertEquals("Today", date.getText().toString());
		assertEquals("Calories", caloric.getText().toString());

		pager.setCurrentItem(5);
		// Index 5 is yesterday, so the date line shows DateTimeUtil's month-date text for offset
		// -1.
		assertEquals(DateTimeUtil.getMonDateString(-1, main), date.getText().toString());
		assertEquals("Share", caloric.getText().toString());
		pager.setCurrentItem(6);
		assertEquals("Today", date.getText().toString());

		View page = pager.findViewWithTag(6);
		// The drawer button collapses the top part of the page and the shared date line and shows
		// the bottom part; pressing it a second time brings them back.
		page.findViewById(R.id.img_slidingdrower).performClick();
		assertEquals(View.GONE, page.findViewById(R.id.ll_top_hide).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.ll_buttom_hide).getVisibility());
		assertEquals(View.GONE, date.getVisibility());

		// Tapping the mid-size sleep card enlarges it, shrinks the sport card and swaps the line
		// graph for the sleep bar graph; tapping the large card restores the mid-size cards and
		// the line graph.
		page.findViewById(R.id.rl_sleep_middle).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.ll_sleep_large).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.rl_sport_small).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.sleep_bar_graph).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.line_graph).getVisibility());
		page.findViewById(R.id.ll_sleep_large).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.rl_sport_middle).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.rl_sleep_middle).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.line_graph).getVisibility());

		page.findViewById(R.id.img_slidingdrower).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.ll_top_hide).getVisibility());
		assertEquals(View.VISIBLE, date.getVisibility());

		// isShown checks every parent as well, so it tells whether the sliding menu is open;
		// showContent closes it again.
		assertFalse(main.findViewById(R.id.slidingmenu_menu_2).isShown());
		main.findViewById(R.id.tv_settings_switch).performClick();
		assertTrue(main.findViewById(R.id.slidingmenu_menu_2).isShown());
		main.showContent();
		assertFalse(main.findViewById(R.id.slidingmenu_menu_2).isShown());

		// On today's page the caloric button opens the calorie-intake screen, which Robolectric
		// records instead of running.
		caloric.performClick();
		assertEquals(UptakeCalorieActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aWrongWaySwipeLeavesTheDrawerTapWorking() throws Exception {
		View page = ((ViewPager) startMain().findViewById(R.id.circle_view_pager)).findViewWithTag(6);
		View handle = page.findViewById(R.id.ll_touch_up_and_down);
		// A swipe down on the graph below the drawer button while the ring already shows
		handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 40, 0));
		// Down at y 40 and up at y 130 is a downward move of 90 pixels while the top part is
		// already shown; both events carry time 0.
		handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 130, 0));
		// The move leaves the top part as it was, and the drawer button must still collapse it
		// afterwards.
		assertEquals(View.VISIBLE, page.findViewById(R.id.ll_top_hide).getVisibility());
		page.findViewById(R.id.img_slidingdrower).performClick();
		assertEquals(View.GONE, page.findViewById(R.id.ll_top_hide).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.ll_buttom_hide).getVisibility());
	}

	/**
	 * Scans the stack of every live thread for a frame whose class name starts with className, so
	 * nested classes such as MainFragment$1 also match. Returns the first such thread, or null
	 * when none is running that code.
	 */
	private static Thread threadRunning(String className) {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement frame : thread.getStackTrace()) {
				if (frame.getClassName().startsWith(className)) {
					return thread;
				}
			}
		}
		return null;
	}

	@Test
	public void leavingWhileTheDaysLoadLetsTheirThreadEnd() throws Exception {
		// the open transaction holds the days' thread at its first query
		SQLiteDatabase db = HealthyDBHelper.getInstance(app).getWritableDatabase();
		// The transaction must be open before setup, so the thread blocks before it has read
		// anything.
		db.beginTransaction();
		ActivityController<HealthyMainActivity> controller = Robolectric.buildActivity(HealthyMainActivity.class).setup();
		// Waits until the loading thread appears inside the fragment's code, then fetches it.
		Await.until(() -> threadRunning(MainFragment.class.getName()) != null);
		Thread days = threadRunning(MainFragment.class.getName());
		List<Throwable> crashes = new ArrayList<Throwable>();
		// The handler is set before the transaction ends, so an exception thrown once the thread
		// resumes against a destroyed activity is collected instead of lost.
		days.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		// The activity is torn down while the thread is still blocked; ending the transaction then
		// lets the thread's query run.
		controller.pause().stop().destroy();
		db.endTransaction();
		// join waits at most 20 seconds; isAlive then tells whether the thread finished within
		// that time.
		days.join(20000);
		assertFalse(days.isAlive());
		assertEquals(new ArrayList<Throwable>(), crashes);
	}

	@Test
	public void aPastDayIsSharedWithItsSteps() throws Exception {
		// Two days back is page 6 - 2 = 4.
		HealthyDBOperate.addOriginDdataList(app, Arrays.asList(record(-2, "0930", "01", 1200)));
		HealthyMainActivity main = startMain();
		((ViewPager) main.findViewById(R.id.circle_view_pager)).setCurrentItem(4);
		// On a past day the caloric button opens the share dialog instead of the calorie-intake
		// screen.
		main.findViewById(R.id.tv_caloric_value).performClick();

		ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.share_to_sina).performClick();
		// Idling the main looper runs what the share posted back, which dismisses the dialog and
		// shows the toast.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals("Shared", ShadowToast.getTextOfLatestToast());

		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, -2);
		String shared = new String(Files.readAllBytes(new File(app.getFilesDir(), "sharesdk/SinaWeibo.txt").toPath()));
		// The shared text is read from its file under the app's files dir and must begin with that
		// day in the locale's default date format, followed by ": 1200 steps, ".
		assertTrue(shared, shared.startsWith(DateFormat.getDateInstance().format(day.getTime()) + ": 1200 steps, "));
	}

	@Test
	public void startingOnlineUploadsTheSyncedData() throws Exception {
		// The user id 7 matches the sync record's user and the log's user, and the sync record id
		// is that id followed by the device "dev" that record() uses.
		app.getSharedPreferences("account_file", Context.MODE_PRIVATE).edit().putString("userId", "7").commit();
		HealthyDBOperate.addOriginDdataList(app, Arrays.asList(record(0, "0930", "01", 300)));
		HealthyDBSyncRecordOperate.addSyncRecord(app, new SyncRecord("7dev", "7", "dev",
				DateTimeUtil.getNowTime(), DateTimeUtil.getNowTime()));
		LogObject log = new LogObject();
		log.set_id("1");
		log.setUserId("7");
		log.setLogType("1");
		HealthyDBLogOperate.addLogObject(app, log);
		// Checks that the single log row is stored before the start, so the row disappearing
		// afterwards is caused by the start.
		assertEquals(1, HealthyDBLogOperate.loadAllLogObject(app).size());

		Robolectric.buildActivity(HealthyMainActivity.class).setup();
		// The log goes once the backend has taken the upload.
		Await.until(() -> HealthyDBLogOperate.loadAllLogObject(app).isEmpty());
		assertTrue(HealthyDBLogOperate.loadAllLogObject(app).isEmpty());
	}
}
