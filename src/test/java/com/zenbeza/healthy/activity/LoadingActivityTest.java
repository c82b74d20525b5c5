/*
 * Checks where the launch screen leads on a first start and on a later one, and how the guide
 * screen behaves when it is reached again. Because the launch decision is posted back later,
 * awaitStarted polls the application's shadow for the started intent. The first test makes both
 * starts in one test so the second start sees the state the first run left, while the second test
 * sets isFirstIn to false itself.
 */
package com.zenbeza.healthy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.zenbeza.account.share.LoginAccountInfo;
import com.zenbeza.movnow.healthy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

	/**
	 * JUnit makes a new test instance per test, so this is read anew each time.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	// LoadingActivity decides on its own thread, then posts to the main looper.
	private Intent awaitStarted() throws InterruptedException {
		// Makes up to 200 tries 20 ms apart, about 4 seconds in all. Each try drains the main
		// looper so a posted start runs, and getNextStartedActivity removes the intent it returns;
		// the method returns null if nothing started.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(20);
		}
		return null;
	}

	@Test
	public void firstStartShowsGuideWhoseButtonOpensMainAndLaterStartsGoStraightToMain() throws Exception {
		Robolectric.buildActivity(LoadingActivity.class).setup();
		Intent guideIntent = awaitStarted();
		assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
		assertFalse("no account is logged in before a log-in", LoginAccountInfo.isLogined());

		// The guide is built from the intent the loading screen sent.
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
		guide.findViewById(R.id.guide_btn).performClick();
		assertEquals(HealthyMainActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// The guide button opens the main screen and also finishes the guide.
		assertTrue(guide.isFinishing());

		// A second start in the same test finds the state the first run left and skips the guide.
		Robolectric.buildActivity(LoadingActivity.class).setup();
		assertEquals(HealthyMainActivity.class.getName(), awaitStarted().getComponent().getClassName());
	}

	@Test
	public void guideSeenAgainFollowsItsPagesWithTheDotsAndOnlyCloses() {
		// isFirstIn false makes this a repeat visit, so the button should only close the guide.
		app.getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewGroup dots = (ViewGroup) guide.findViewById(R.id.guide_dots);
		// There are three dots, one per page, and the current page's dot is selected; moving to
		// page 2 moves the selection with it.
		assertEquals(3, dots.getChildCount());
		assertTrue(dots.getChildAt(0).isSelected());

		((ViewPager) guide.findViewById(R.id.guide_viewpager)).setCurrentItem(2);
		assertFalse(dots.getChildAt(0).isSelected());
		assertTrue(dots.getChildAt(2).isSelected());

		guide.findViewById(R.id.guide_btn).performClick();
		// On a repeat visit the button starts nothing.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(guide.isFinishing());
	}
}
