/*
 * Builds custom views and dialogs directly in a bare activity. It checks texts and click handling,
 * and with native graphics it checks drawn pixels. draw measures a view at an exact size, lays it
 * out and paints it into an ARGB bitmap, so pixel positions can be worked out from the layout.
 * taps collects the views passed to the click listeners.
 */
package com.zenbeza.healthy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zenbeza.healthy.view.widget.CustomProgressBar;
import com.zenbeza.healthy.view.widget.CustomSlideProgressDialog;
import com.zenbeza.movnow.healthy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The controls no screen uses yet, where a caller puts them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ControlsTest {
	private Activity activity;
	private final List<View> taps = new ArrayList<View>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Exact measure specs let a test compute where points fall, and a fresh bitmap starts fully
	 * transparent, so untouched pixels read 0.
	 */
	private static Bitmap draw(View view, int width, int height) {
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void moreTextTitleBarShowsItsTextsAndReportsTaps() {
		TitleBarMoreTextRlLayout bar = new TitleBarMoreTextRlLayout(activity);
		activity.setContentView(bar);
		bar.setTitleText("Steps");
		bar.setRightText("Save");
		// The listener is given the clicked view, so taps counts the clicks.
		bar.setRightButtonListener(taps::add);
		assertEquals("Steps", ((TextView) bar.findViewById(R.id.tv_title)).getText().toString());
		bar.findViewById(R.id.tv_rigth).performClick();
		assertEquals(1, taps.size());
		bar.findViewById(R.id.tv_left).performClick();
		// The left text finishes the hosting activity.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void slideProgressDialogDrawsItsProgressAsAnArcFromTheTopAndCancels() {
		CustomSlideProgressDialog dialog = new CustomSlideProgressDialog(activity).createDialog();
		dialog.setTip("Uploading").setNegativeButton("Stop", taps::add);
		dialog.showDialog();
		// Progress is set after the dialog is shown, and the ring below is drawn with this value.
		dialog.setProgress(90);
		assertEquals("Uploading", ((TextView) dialog.findViewById(R.id.id_tv_tip)).getText().toString());
		Bitmap ring = draw((CustomProgressBar) dialog.findViewById(R.id.id_pb_up_download), 100, 100);
		// The three pixels sit on the ring: one 45° clockwise from the top, one 45° before it, and
		// one at bottom right. Only the first is coloured, so the sweep starts at the top and runs
		// clockwise, and at 90 it ends before bottom right.
		assertEquals(0xFF2BA6DE, ring.getPixel(83, 17)); // top right: done
		assertEquals(Color.LTGRAY, ring.getPixel(17, 17)); // top left: still to go
		assertEquals(Color.LTGRAY, ring.getPixel(83, 83));
		dialog.findViewById(R.id.id_btn_cancel).performClick();
		assertEquals(1, taps.size());
	}

	@Test
	public void lineGraphJoinsTheValuesOfASeries() {
		LineGraphView graph = new LineGraphView(activity, null);
		// A 0 to 100 value range on the vertical axis, with no x labels.
		graph.setZhouInfo(new ArrayList<String>(), new ArrayList<String>(Arrays.asList("0", "100")));
		graph.setZhouPaint(Color.BLACK, 12);
		graph.setXianInfo(new ArrayList<ArrayList<String>>(Arrays.asList(new ArrayList<String>(Arrays.asList("0", "50", "100")))),
				new ArrayList<String>(Arrays.asList("steps")), new ArrayList<Integer>(Arrays.asList(Color.RED)));
		Bitmap bitmap = draw(graph, 250, 250);
		// from (5,235) through (21,215) to (37,195)
		assertEquals(Color.RED, bitmap.getPixel(13, 225));
		assertEquals(Color.RED, bitmap.getPixel(29, 205));
		// A point below the segment is still transparent, so only the line is drawn, with no fill
		// under it.
		assertEquals(0, bitmap.getPixel(29, 225));
	}

	@Test
	public void lineGraphPlacesValuesAboveAPositiveMinimum() {
		LineGraphView graph = new LineGraphView(activity, null);
		// a heart rate range
		graph.setZhouInfo(new ArrayList<String>(), new ArrayList<String>(Arrays.asList("40", "200")));
		graph.setZhouPaint(Color.BLACK, 12);
		// 120 is halfway between 40 and 200, just as 50 is between 0 and 100. Values are placed
		// relative to the minimum, so the pixels match the previous test.
		graph.setXianInfo(new ArrayList<ArrayList<String>>(Arrays.asList(new ArrayList<String>(Arrays.asList("40", "120", "200")))),
				new ArrayList<String>(Arrays.asList("bpm")), new ArrayList<Integer>(Arrays.asList(Color.RED)));
		Bitmap bitmap = draw(graph, 250, 250);
		// from (5,235) through (21,215) to (37,195)
		assertEquals(Color.RED, bitmap.getPixel(13, 225));
		assertEquals(Color.RED, bitmap.getPixel(29, 205));
	}

	@Test
	public void monthChartDrawsTheCurveToTheLastDayInsideTheView() {
		WeekOfMonthStepView chart = new WeekOfMonthStepView(activity);
		HashMap<String, Integer> steps = new HashMap<String, Integer>();
		List<String> days = new ArrayList<String>();
		for (int d = 1; d <= 30; d++) {
			days.add(String.format("%02d", d));
			// Only day 30 has steps, so the only rising segment is the last one, from day 29 to
			// day 30.
			steps.put(days.get(d - 1), d == 30 ? 50000 : 0);
		}
		chart.setDrawData(steps, days);
		Bitmap bitmap = draw(chart, 400, 200);
		// 30 days over 335 px from x 50: day 29 at (363,160), day 30 at (374,60)
		assertEquals(0xFF2BA6DE, bitmap.getPixel(368, 110));
	}
}
