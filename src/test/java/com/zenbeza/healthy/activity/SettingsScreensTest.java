/*
 * Exercises the settings screen and the screens its rows open, reading back the shared
 * preferences, account holder and local database that each screen writes. Values are put into
 * preferences before an activity is built, because the screens read them while being set up;
 * calling settings() again is how a test sees fresh values. The click helper runs posted
 * main-looper work and then returns the intent the tap started, and later tests feed that intent
 * to Robolectric to build the next screen. Only the last test talks to a backend, which it starts
 * and stops itself.
 */
package com.zenbeza.healthy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbeza.global.data.share.SharedPreferencesUtils;
import com.zenbeza.healthy.account.HealthyAccountHolder;
import com.zenbeza.healthy.database.entity.SportData;
import com.zenbeza.healthy.database.entity.UserInfo;
import com.zenbeza.healthy.database.op.HealthyDBOperate;
import com.zenbeza.healthy.database.op.HealthyUserInfoOperate;
import com.zenbeza.healthy.business.http.session.HealthyRegisterSession;
import com.zenbeza.movnow.healthy.R;
import com.zenbeza.network.strategy.http.Await;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;
import com.zenbeza.string.Encodes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.backend.Accounts;
import standin.backend.BackendServer;

/** The settings screen, its rows and the small screens they open. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	private Activity settings() {
		return Robolectric.buildActivity(SlidingMenuSettinhgsActivity.class).setup().get();
	}

	private String rightText(Activity a, int row) {
		// Every settings row is an included layout, so its value is found by looking up the shared
		// right_txt id inside that row's own view.
		return ((TextView) a.findViewById(row).findViewById(R.id.right_txt)).getText().toString();
	}

	private Intent click(Activity a, int id) {
		a.findViewById(id).performClick();
		// A tap may post its work to the main looper; idling the looper first makes sure any
		// activity start is recorded before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(a).getNextStartedActivity();
	}

	private float pref(String key) {
		// Height and weight are stored as floats, so the default must also be a float for the cast
		// to succeed.
		return (Float) SharedPreferencesUtils.getSharedPreferences(ctx, key, 0f);
	}

	@Test
	public void rowsOpenTheirScreensAndShowTheValues() {
		HealthyAccountHolder.setDeviceRomVersion(ctx, "12");
		SharedPreferencesUtils.setSharedPreferences(ctx, "pre_Name", "Ann");
		SharedPreferencesUtils.setSharedPreferences(ctx, "personal_height", 170f);
		SharedPreferencesUtils.setSharedPreferences(ctx, "personal_weight", 80f);
		Activity a = settings();
		// The ROM row shows the stored version with an R in front of it.
		assertEquals("R12", rightText(a, R.id.si_device_rom_version));
		assertEquals("Ann", rightText(a, R.id.si_person_info));
		// 80 kg at 170 cm gives a BMI of 80 / 1.7² ≈ 27.7, which the screen labels overweight.
		assertEquals(ctx.getString(R.string.str_settings_bmi_overweight), rightText(a, R.id.si_bmi));

		int[] rows = { R.id.si_person_info, R.id.si_bmi, R.id.si_introduction, R.id.si_devices_update, R.id.si_my_devices, R.id.si_guide };
		Class<?>[] screens = { SettingsPersonInfoActivity.class, SlidingMenuBMIActivity.class, SettingsIndroduceActivity.class,
				SlidingMenuConSynActivity.class, SettingsMyFootActivity.class, GuideActivity.class };
		// The row and screen arrays are matched by index, so a new row needs its screen at the
		// same position.
		for (int i = 0; i < rows.length; i++) {
			assertEquals(screens[i].getName(), click(a, rows[i]).getComponent().getClassName());
		}
	}

	@Test
	public void bmiBandsOnTheRow() {
		// At 170 cm these weights give BMIs of about 17.3, 20.8, 27.7 and 31.1, one for each band
		// in the order of the bands array.
		float[] weights = { 50f, 60f, 80f, 90f };
		int[] bands = { R.string.str_settings_bmi_underweight, R.string.str_settings_bmi_normal, R.string.str_settings_bmi_overweight,
				R.string.str_settings_bmi_obesity };
		SharedPreferencesUtils.setSharedPreferences(ctx, "personal_height", 170f);
		for (int i = 0; i < bands.length; i++) {
			SharedPreferencesUtils.setSharedPreferences(ctx, "personal_weight", weights[i]);
			// A new settings screen is built on each pass because the label is computed while the
			// screen is set up.
			assertEquals(ctx.getString(bands[i]), rightText(settings(), R.id.si_bmi));
		}
	}

	@Test
	public void unitSwitchesConvertOnlyWhenTheUnitChanges() {
		SharedPreferencesUtils.setSharedPreferences(ctx, "personal_height", 168f);
		SharedPreferencesUtils.setSharedPreferences(ctx, "personal_weight", 60f);
		Activity a = settings();
		// Tapping the unit that is already in effect leaves the stored numbers exactly as they
		// were.
		click(a, R.id.tv_km);
		click(a, R.id.tv_kg);
		assertEquals(168f, pref("personal_height"), 0.01f);
		assertEquals(60f, pref("personal_weight"), 0.01f);
		// The second tap on each imperial unit must not convert again: 168 cm becomes 168 / 30.48
		// ≈ 5.51 feet and 60 kg becomes about 132.3 pounds only once.
		click(a, R.id.tv_mile);
		click(a, R.id.tv_mile);
		click(a, R.id.tv_pound);
		click(a, R.id.tv_pound);
		assertEquals(5.51f, pref("personal_height"), 0.01f);
		assertEquals(132.3f, pref("personal_weight"), 0.1f);
		assertTrue(a.findViewById(R.id.tv_mile).isSelected());
		// A screen built after the switch still shows normal, because the BMI is worked out from
		// the converted values (about 21.3).
		assertEquals(ctx.getString(R.string.str_settings_bmi_normal), rightText(settings(), R.id.si_bmi));
		click(a, R.id.tv_km);
		click(a, R.id.tv_kg);
		// Converting back can lose a little to rounding, hence the wider tolerance on height.
		assertEquals(168f, pref("personal_height"), 0.5f);
		assertEquals(60f, pref("personal_weight"), 0.1f);
		// After switching back to kilometres, the distance type is stored as 1.
		assertEquals(1, SharedPreferencesUtils.getSharedPreferences(ctx, "pre_DistanceType", 0));
	}

	@Test
	public void unitSwitchesWithNothingStoredConvertTheDefaultBody() {
		Activity a = settings();
		click(a, R.id.tv_mile);
		click(a, R.id.tv_pound);
		// 160 cm and 50 kg, as every reader takes them when nothing is stored
		assertEquals(5.25f, pref("personal_height"), 0.01f);
		// 160 / 30.48 ≈ 5.25 feet, and 50 kg ≈ 110.2 pounds.
		assertEquals(110.2f, pref("personal_weight"), 0.1f);
	}

	@Test
	public void romRowIsClearedAfterAnUnbind() {
		HealthyAccountHolder.setDeviceRomVersion(ctx, "9");
		ActivityController<SlidingMenuSettinhgsActivity> c = Robolectric.buildActivity(SlidingMenuSettinhgsActivity.class).setup();
		assertEquals("R9", rightText(c.get(), R.id.si_device_rom_version));
		// The intent from tapping the My devices row is reused so that the device screen starts as
		// it would from settings.
		Activity foot = Robolectric.buildActivity(SettingsMyFootActivity.class, click(c.get(), R.id.si_my_devices)).setup().get();
		foot.findViewById(R.id.tv_unbound_devices).performClick();
		// Pausing and resuming makes the settings screen read the ROM version again, and the
		// unbind has cleared it.
		c.pause().resume();
		assertEquals("", rightText(c.get(), R.id.si_device_rom_version));
	}

	@Test
	public void factoryResetDeletesLocalSportDataAndClearingAsksToLogInFirst() {
		// The date part 20150101 of this record is what the load by date at 274 looks for.
		HealthyDBOperate.addOriginDdataList(ctx, Arrays.asList(new SportData("d201501010030", "", "d", "201501010030", "01", "120", "1800")));
		Activity a = settings();
		click(a, R.id.si_restore_factory_setting);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.ok).performClick();
		assertTrue(HealthyDBOperate.loadOriginSportDataByDate(ctx, "20150101").isEmpty());
		assertFalse(dialog.isShowing());

		// Resetting clears the remembered dialog, so a null latest dialog at 280 proves that the
		// clear-data row opened none.
		ShadowDialog.reset();
		click(a, R.id.si_clear_all_app_brce_data);
		// With no one logged in, clearing the bracelet data is refused with a toast instead of a
		// confirm dialog.
		assertEquals(ctx.getString(R.string.str_please_login_first), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void personInfoShowsAndSubmitsTheProfileInMetric() {
		// With both unit types stored as 0, the screen reads 5.5 and 140 as feet and pounds: 5.5 ×
		// 30.48 ≈ 167.6 cm is saved as 167, 140 pounds ≈ 63.5 kg is saved as 63500, and 63.5 /
		// 1.676² ≈ 22.6 counts as normal.
		SharedPreferencesUtils.setSharedPreferences(ctx, "pre_DistanceType", 0);
		SharedPreferencesUtils.setSharedPreferences(ctx, "pre_Weight_Type", 0);
		SharedPreferencesUtils.setSharedPreferences(ctx, "personal_height", 5.5f);
		SharedPreferencesUtils.setSharedPreferences(ctx, "personal_weight", 140f);
		SharedPreferencesUtils.setSharedPreferences(ctx, "personal_birthday", 70);
		Intent intent = click(settings(), R.id.si_person_info);
		Activity info = Robolectric.buildActivity(SettingsPersonInfoActivity.class, intent).setup().get();
		TextView sex = info.findViewById(R.id.tv_sex);
		assertTrue(sex.getText().toString().startsWith("1990"));
		assertEquals(ctx.getString(R.string.str_settings_bmi_type, ctx.getString(R.string.str_settings_bmi_normal)),
				((TextView) info.findViewById(R.id.tv_bmi_type)).getText().toString());
		// Tapping the sex field toggles it, and the new value is saved to preferences at once,
		// before the profile is submitted.
		sex.performClick();
		assertEquals(1, SharedPreferencesUtils.getSharedPreferences(ctx, "pre_Sex", 0));
		((EditText) info.findViewById(R.id.tv_name)).setText("Bob");
		// The right title button submits the profile: it saves the name, writes the user record
		// and closes the screen.
		info.findViewById(R.id.tv_rigth).performClick();
		assertEquals("Bob", SharedPreferencesUtils.getSharedPreferences(ctx, "pre_Name", ""));
		// No account is logged in here, so the record is stored under an empty e-mail.
		UserInfo user = HealthyUserInfoOperate.queryUserInfoByEmail(ctx, "");
		assertEquals("Bob", user.getNickName());
		assertEquals("1", user.getSex());
		assertEquals("19901221", user.getBirthday());
		assertEquals("167", user.getHeight());
		assertEquals("63500", user.getWeight());
		assertTrue(info.isFinishing());
	}

	@Test
	public void introductionMyDeviceAndTheScreensOnlyTheirIntentOpens() {
		Activity intro = Robolectric.buildActivity(SettingsIndroduceActivity.class, click(settings(), R.id.si_introduction)).setup().get();
		ViewGroup dots = intro.findViewById(R.id.dots);
		// The introduction has eight pages with one dot each, and only the dot of the shown page
		// is selected.
		assertEquals(8, dots.getChildCount());
		((ViewPager) intro.findViewById(R.id.view_pager)).setCurrentItem(3);
		assertTrue(dots.getChildAt(3).isSelected());
		assertFalse(dots.getChildAt(0).isSelected());

		HealthyAccountHolder.setDeviceId(ctx, "DEV-1");
		Activity foot = Robolectric.buildActivity(SettingsMyFootActivity.class, click(settings(), R.id.si_my_devices)).setup().get();
		assertEquals("DEV-1", ((TextView) foot.findViewById(R.id.tv_devices_imei)).getText().toString());
		foot.findViewById(R.id.tv_unbound_devices).performClick();
		// A single unbind tap both hides the device row and clears the stored device id.
		assertEquals(View.GONE, foot.findViewById(R.id.rl_deveces_imei).getVisibility());
		assertEquals("", HealthyAccountHolder.getDeviceId(ctx));

		Activity agreement = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
		assertEquals("file:///android_asset/agreement.html",
				shadowOf((WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl());
		Activity home = Robolectric.buildActivity(HealthyHomeActivity.class).setup().get();
		// With no sport data stored, the home screen shows a step count of 0.
		assertEquals(ctx.getString(R.string.str_step_number, "0"), ((TextView) home.findViewById(R.id.tv_round_step)).getText().toString());
		assertEquals(SlidingMenuBMIActivity.class.getName(), click(home, R.id.tv_bodystatus).getComponent().getClassName());
		// This only checks that the update screen can be built without failing.
		Robolectric.buildActivity(SettingsUpdateActivity.class).setup();
	}

	@Test
	public void bmiLogsInByItselfThenSettingsClearBraceletDataAndLogOut() throws Exception {
		final BackendServer server = BackendServer.start();
		server.useAsProxy();
		try {
			SimpleHttpSchedualer.ansycSchedual(ctx, new HealthyRegisterSession("ann@example.com", Encodes.MD5("secret1")));
			// The activation is polled until it returns true, because the registration is sent
			// asynchronously and may not have reached the server yet.
			Await.until(10000, () -> Accounts.activate(server, "ann@example.com"));
			Intent intent = new Intent(ctx, SlidingMenuBMIActivity.class).putExtra("email", "ann@example.com").putExtra("password", "secret1");
			// The BMI screen logs in by itself with the e-mail and password from its intent; the
			// next wait ends once the account holder no longer needs a login.
			Robolectric.buildActivity(SlidingMenuBMIActivity.class, intent).setup();
			Await.until(10000, () -> !HealthyAccountHolder.isNeedLogin(ctx));

			HealthyDBOperate.addOriginDdataList(ctx, Arrays.asList(new SportData("d201501010030", "", "d", "201501010030", "01", "120", "1800")));
			Activity a = settings();
			click(a, R.id.si_clear_all_app_brce_data);
			// Now that a user is logged in, the clear-data row shows a confirm dialog, and
			// pressing OK deletes the local sport records.
			ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
			assertTrue(HealthyDBOperate.loadOriginSportDataByDate(ctx, "20150101").isEmpty());

			// Logging out clears the session id, closes settings and starts the main screen.
			a.findViewById(R.id.tv_logout).performClick();
			Await.until(10000, a::isFinishing);
			assertEquals("", HealthyAccountHolder.getSessionId(ctx));
			assertEquals(HealthyMainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		} finally {
			// The server is stopped in finally because this test starts its own server and has no
			// teardown to stop it.
			server.stop();
		}
	}
}
