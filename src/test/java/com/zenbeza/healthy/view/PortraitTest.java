/*
 * Checks the Portrait view and the title bar that holds one, against a local BackendServer. A
 * description string lists small_@ and big_@ picture addresses. setBackgroundPath shows the
 * default picture at once and fetches only the big picture in the background. Await.until polls
 * the shown bitmap until the fetch completes. A second Portrait, and String2BitmapUtil, then read
 * the saved file without another request, which Extras.served proves by holding one path.
 */
package com.zenbeza.healthy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.zenbeza.healthy.util.String2BitmapUtil;
import com.zenbeza.movnow.healthy.R;
import com.zenbeza.network.strategy.http.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.backend.BackendServer;
import standin.backend.Extras;

/** The portrait picture is downloaded once into the portrait folder and shown (the default picture meanwhile). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PortraitTest {
	// the stand-in's picture of user 100001 is red, the default head picture blue-grey, its default.png grey
	private static final String DESC = "small_@http://plat.example:8800/portrait/default.png,"
			+ "big_@http://plat.example:8800/portrait/u100001.png";

	private BackendServer server;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		server = BackendServer.start();
		server.useAsProxy();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Samples the centre pixel, which is unaffected by scaling near the edges.
	 */
	private static int centre(Bitmap bitmap) {
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	private static int shown(Portrait portrait) {
		return centre(((BitmapDrawable) portrait.ivPortait.getDrawable()).getBitmap());
	}

	/**
	 * A tolerant test for red, so decoding and scaling need not reproduce the exact colour.
	 */
	private static boolean red(int colour) {
		return Color.red(colour) > 200 && Color.blue(colour) < 100;
	}

	@Test
	public void theBestPictureIsDownloadedOnceAndShown() {
		Portrait portrait = new Portrait(activity);
		activity.setContentView(portrait);
		portrait.setBackgroundPath(DESC);
		// Read before any download can finish, this is the default picture.
		assertEquals(0xFF8FB8D8, shown(portrait));
		Await.until(() -> red(shown(portrait)));
		// Only the big_@ address was requested; the small one was not.
		assertEquals("[/portrait/u100001.png]", Extras.served.toString());

		Portrait again = new Portrait(activity);
		again.setBackgroundPath(DESC);
		// A new Portrait shows red straight away with no wait, because the file is already saved
		// locally.
		assertTrue(red(shown(again)));
		assertTrue(red(centre(String2BitmapUtil.string2Bitmap(activity, DESC))));
		// Still one request after two more reads of the same description.
		assertEquals(1, Extras.served.size());
	}

	@Test
	public void titleBarShowsTheDefaultPortraitAndItsLeftTextGoesBack() {
		TitlePortaitRelativeLayout bar = new TitlePortaitRelativeLayout(activity);
		activity.setContentView(bar);
		// A plain file name rather than a description. The bar fetches it from the portrait path
		// on the server.
		bar.setRightBackground("default.png");
		Portrait portrait = (Portrait) bar.findViewById(R.id.portait_right);
		Await.until(() -> shown(portrait) == 0xFFC0C0C0);
		assertEquals("[/portrait/default.png]", Extras.served.toString());
		bar.findViewById(R.id.tv_left).performClick();
		assertTrue(activity.isFinishing());
	}
}
