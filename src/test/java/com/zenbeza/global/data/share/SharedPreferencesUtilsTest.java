/*
 * Robolectric test of SharedPreferencesUtils. A value comes back in the type of the default passed
 * in, and an unset key returns that default. Every key lives in one file that any context of the
 * app can read.
 */
package com.zenbeza.global.data.share;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesUtilsTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void valuesComeBackInTheDefaultsTypeAndUnsetKeysGiveTheDefault() {
		// getSharedPreferences returns Object, so the float default has to be cast back.
		assertEquals(160f, (Float) SharedPreferencesUtils.getSharedPreferences(ctx, "personal_height", 160f), 0f);
		// Comparing with 1 boxes it to Integer, so the stored value must come back as an Integer,
		// not a Long or a String.
		assertEquals(1, SharedPreferencesUtils.getSharedPreferences(ctx, "pre_DistanceType", 1));
		assertEquals("7000", SharedPreferencesUtils.getSharedPreferences(ctx, "pre_MyTarget", "7000"));

		SharedPreferencesUtils.setSharedPreferences(ctx, "personal_height", 168.5f);
		SharedPreferencesUtils.setSharedPreferences(ctx, "pre_DistanceType", 0);
		SharedPreferencesUtils.setSharedPreferences(ctx, "pre_MyTarget", "12000");
		SharedPreferencesUtils.setSharedPreferences(ctx, "isFirst", false);

		// One file for all keys, read from another context object of the same app.
		Context app = ctx.getApplicationContext();
		assertEquals(168.5f, (Float) SharedPreferencesUtils.getSharedPreferences(app, "personal_height", 160f), 0f);
		// Unboxing to int makes this an int comparison, with no Integer-against-Long mismatch.
		assertEquals(0, (int) (Integer) SharedPreferencesUtils.getSharedPreferences(app, "pre_DistanceType", 1));
		assertEquals("12000", SharedPreferencesUtils.getSharedPreferences(app, "pre_MyTarget", "7000"));
		// A boolean default gives a Boolean back, compared here after boxing.
		assertEquals(false, SharedPreferencesUtils.getSharedPreferences(app, "isFirst", true));
	}
}
