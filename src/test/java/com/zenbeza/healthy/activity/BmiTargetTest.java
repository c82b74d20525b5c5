/*
 * Robolectric tests that drive the BMI wizard, the step-target, sport-mode and wear-location
 * screens by clicking views, then check the intents started and the preferences stored. The wizard
 * is walked through birth year, sex, height and weight, with each ruler dragged, so height and
 * weight end at 50 and 10. Target tests seed the thousands and hundreds digits in preferences,
 * open the screen, step it up or down, and read the five wheel digits and the stored target
 * string. A separate test draws the height ruler onto a recording canvas to check its labels and
 * bitmap scaling.
 */
package com.zenbeza.healthy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbeza.global.data.share.SharedPreferencesUtils;
import com.zenbeza.healthy.account.HealthyAccountHolder;
import com.zenbeza.healthy.database.op.HealthyUserInfoOperate;
import com.zenbeza.healthy.view.StaffHeightView;
import com.zenbeza.healthy.view.widget.wheel.WheelView;
import com.zenbeza.movnow.healthy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.List;

/** The BMI wizard, the step target it leads to, and the sport mode and wear location choices. */
@RunWith(RobolectricTestRunner.class)
public class BmiTargetTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * Returns the next activity intent the click started, or null if it started none; reading it
	 * also takes it off Robolectric's queue.
	 */
	private Intent tap(Activity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	/** A drag on a ruler: under Robolectric its surface never draws, so it takes its lowest value. */
	private void drag(ViewGroup staffHolder) {
		// The ruler is the holder's first child.
		View ruler = staffHolder.getChildAt(0);
		long t = SystemClock.uptimeMillis();
		ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// A press at y 10 then a move to y 40, a 30-pixel drag with no release; the ruler's value
		// is taken after the move.
		ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 40, 0));
	}

	@Test
	public void heightRulerLabelsItsTicksInFivesAndDrawsThemUnstretched() {
		// With 168 stored, the first labels are the multiples of five from 170 down: 170, 165 and
		// 160.
		SharedPreferencesUtils.setSharedPreferences(ctx, "personal_height", 168f);
		final List<String> labels = new ArrayList<String>();
		final List<Rect> staffRects = new ArrayList<Rect>();
		// Records the text labels and the source and target rects of each bitmap instead of
		// drawing them.
		final Canvas canvas = new Canvas(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				labels.add(text);
			}

			@Override
			public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
				staffRects.add(src);
				staffRects.add(dst);
			}
		};
		// Robolectric's surface gives no canvas, so the ruler draws on this one
		StaffHeightView ruler = new StaffHeightView(Robolectric.buildActivity(Activity.class).setup().get(), new Handler(Looper.getMainLooper())) {
			@Override
			public SurfaceHolder getHolder() {
				return new ShadowSurfaceView.FakeSurfaceHolder() {
					@Override
					public Canvas lockCanvas() {
						return canvas;
					}
				};
			}
		};
		ruler.draw(0);
		assertEquals("[170.0, 165.0, 160.0]", labels.subList(0, 3).toString());
		// The first bitmap's source and target rects are the same height, so the staff image is
		// not stretched vertically.
		assertEquals(staffRects.get(1).height(), staffRects.get(0).height());
	}

	private ActivityController<SlidingMenuBMIActivity> walkToWeight(Intent intent) {
		ActivityController<SlidingMenuBMIActivity> c = Robolectric.buildActivity(SlidingMenuBMIActivity.class, intent).setup();
		Activity bmi = c.get();
		((WheelView) bmi.findViewById(R.id.wheelview_year)).setCurrentItem(80);
		tap(bmi, R.id.date_next);
		// The man image stores pre_Sex as 1.
		tap(bmi, R.id.sex_man_img);
		tap(bmi, R.id.sex_next);
		drag((ViewGroup) bmi.findViewById(R.id.staff_linear_height));
		tap(bmi, R.id.height_next);
		drag((ViewGroup) bmi.findViewById(R.id.staff_linear_weight));
		return c;
	}

	@Test
	public void wizardStoresTheAnswersAndShowsTheBand() {
		Intent fromSettings = tap(Robolectric.buildActivity(SlidingMenuSettinhgsActivity.class).setup().get(), R.id.si_bmi);
		ActivityController<SlidingMenuBMIActivity> c = walkToWeight(fromSettings);
		tap(c.get(), R.id.weight_next);
		// The answers are read after the activity is paused.
		c.pause();
		assertEquals(80, SharedPreferencesUtils.getSharedPreferences(ctx, "personal_birthday", 0));
		assertEquals(1, SharedPreferencesUtils.getSharedPreferences(ctx, "pre_Sex", 0));
		assertEquals(50f, SharedPreferencesUtils.getSharedPreferences(ctx, "personal_height", 0f));
		assertEquals(10f, SharedPreferencesUtils.getSharedPreferences(ctx, "personal_weight", 0f));
		// 10 kg at 50 cm gives a BMI of 10 / 0.5² = 40, which falls in the obesity band.
		assertEquals(ctx.getString(R.string.str_settings_bmi_type, ctx.getString(R.string.str_settings_bmi_obesity)),
				((TextView) c.get().findViewById(R.id.tv_bmi_type)).getText().toString());
	}

	@Test
	public void wizardGoesOnToPersonInfoWhenLoggedIn() {
		// A stored session id counts as logged in, so weight_next opens the person-info screen
		// with submit set and finishes the wizard.
		ctx.getSharedPreferences(HealthyAccountHolder.ACCOUNT_FILE_NAME, 0).edit().putString(HealthyAccountHolder.KEY_SEESIONDID, "s-123").commit();
		Activity bmi = walkToWeight(new Intent(ctx, SlidingMenuBMIActivity.class)).get();
		Intent next = tap(bmi, R.id.weight_next);
		assertEquals(SettingsPersonInfoActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("submit", false));
		assertTrue(bmi.isFinishing());
	}

	private int[] digits(Activity target) {
		// The five wheels are the target's digits from ten-thousands down: [1, 0, 0, 0, 0] is
		// 10000.
		int[] ids = { R.id.wheel_view_1, R.id.wheel_view_2, R.id.wheel_view_3, R.id.wheel_view_4, R.id.wheel_view_5 };
		int[] d = new int[5];
		for (int i = 0; i < 5; i++) {
			d[i] = ((WheelView) target.findViewById(ids[i])).getCurrentItem();
		}
		return d;
	}

	private ActivityController<SlidingMenuTargetActivity> targetAt(int qian, int bai) {
		// qian and bai seed the thousands and hundreds digits: targetAt(9, 9) opens at 9900, and
		// targetAt(0, 2) at 200.
		SharedPreferencesUtils.setSharedPreferences(ctx, "pre_MyTarget_qian", qian);
		SharedPreferencesUtils.setSharedPreferences(ctx, "pre_MyTarget_bai", bai);
		return Robolectric.buildActivity(SlidingMenuTargetActivity.class).setup();
	}

	@Test
	public void firstLoginChainReachesTheTargetWhoseSubmitSavesTheProfileAndSyncs() {
		Intent intent = new Intent(ctx, SlidingMenuBMIActivity.class).putExtra("firstLogin", true);
		Intent toTarget = tap(walkToWeight(intent).get(), R.id.weight_next);
		assertEquals(SlidingMenuTargetActivity.class.getName(), toTarget.getComponent().getClassName());
		ActivityController<SlidingMenuTargetActivity> c = Robolectric.buildActivity(SlidingMenuTargetActivity.class, toTarget).setup();
		// Coming from the first-login wizard, the target opens at 7000.
		assertEquals("[0, 7, 0, 0, 0]", java.util.Arrays.toString(digits(c.get())));
		// Choosing the active target stores "12000", whose thousands digit 2 is also stored as
		// qian.
		tap(c.get(), R.id.tv_active);
		c.pause();
		assertEquals("12000", SharedPreferencesUtils.getSharedPreferences(ctx, "pre_MyTarget", ""));
		assertEquals(2, SharedPreferencesUtils.getSharedPreferences(ctx, "pre_MyTarget_qian", 0));

		// On first login, the submit goes to the sync screen with both syncdata and firstLogin
		// set.
		Intent sync = tap(c.get(), R.id.tv_rigth);
		assertEquals(SlidingMenuConSynActivity.class.getName(), sync.getComponent().getClassName());
		assertTrue(sync.getBooleanExtra("syncdata", false) && sync.getBooleanExtra("firstLogin", false));
		// The submit also wrote the user profile, whose stored birthday the query returns.
		assertEquals("19901221", HealthyUserInfoOperate.queryUserInfoByEmail(ctx, "").getBirthday());
	}

	@Test
	public void stepsOfAHundredCarryAndStopAtAHundred() {
		ActivityController<SlidingMenuTargetActivity> c = targetAt(9, 9);
		tap(c.get(), R.id.img_step_up);
		// 9900 + 100 carries into the ten-thousands wheel, giving 10000.
		assertEquals("[1, 0, 0, 0, 0]", java.util.Arrays.toString(digits(c.get())));
		assertEquals(ctx.getString(R.string.str_target_step_active, "10000"),
				((TextView) c.get().findViewById(R.id.tv_active_text)).getText().toString());
		tap(c.get(), R.id.img_step_down);
		// Stepping down again gives 9900.
		assertEquals("[0, 9, 9, 0, 0]", java.util.Arrays.toString(digits(c.get())));

		c = targetAt(0, 2);
		tap(c.get(), R.id.img_step_down);
		tap(c.get(), R.id.img_step_down);
		// 200 goes to 100, and a second step down stays at 100, the floor.
		assertEquals("[0, 0, 1, 0, 0]", java.util.Arrays.toString(digits(c.get())));
		c.pause();
		// Parsing as a number ignores any leading zeros; the next test checks the exact string.
		assertEquals(100, Integer.parseInt((String) SharedPreferencesUtils.getSharedPreferences(ctx, "pre_MyTarget", "")));
	}

	@Test
	public void aStepDownToAHundredShowsAndStoresNoLeadingZero() {
		ActivityController<SlidingMenuTargetActivity> c = targetAt(0, 2);
		tap(c.get(), R.id.img_step_down);
		assertEquals(ctx.getString(R.string.str_target_step_common, "100"),
				((TextView) c.get().findViewById(R.id.tv_common_text)).getText().toString());
		c.pause();
		assertEquals("100", SharedPreferencesUtils.getSharedPreferences(ctx, "pre_MyTarget", ""));
	}

	@Test
	public void wearLocationReopensWithTheStoredTip() {
		// Stored location 1 is the chest, per the selection and tip checked below.
		SharedPreferencesUtils.setSharedPreferences(ctx, "pre_WearLocation", 1);
		Activity wear = Robolectric.buildActivity(SlidingMenuWearLocationActivity.class).setup().get();
		assertTrue(wear.findViewById(R.id.img_wear_on_chest).isSelected());
		assertEquals(ctx.getString(R.string.str_settings_wear_chest), ((TextView) wear.findViewById(R.id.tv_tip)).getText().toString());
	}

	@Test
	public void sportModeAndWearLocationGoThroughTheSyncReminder() {
		Activity sport = Robolectric.buildActivity(SlidingMenuSportModeActivity.class).setup().get();
		tap(sport, R.id.tv_bike);
		tap(sport, R.id.tv_submit);
		// Submitting raises a reminder dialog, and its ok button applies the choice.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertEquals(2, SharedPreferencesUtils.getSharedPreferences(ctx, "pre_SportType", 0));
		// The started activity carries syncParams, and the sport screen finishes.
		assertTrue(shadowOf(sport).getNextStartedActivity().getBooleanExtra("syncParams", false));
		assertTrue(sport.isFinishing());

		Activity wear = Robolectric.buildActivity(SlidingMenuWearLocationActivity.class).setup().get();
		tap(wear, R.id.img_wear_on_waist);
		assertEquals(ctx.getString(R.string.str_settings_wear_waist), ((TextView) wear.findViewById(R.id.tv_tip)).getText().toString());
		tap(wear, R.id.tv_submit);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		// Choosing the waist stores pre_WearLocation as 2.
		assertEquals(2, SharedPreferencesUtils.getSharedPreferences(ctx, "pre_WearLocation", 0));
	}
}
