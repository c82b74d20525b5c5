/*
 * Draws a background image with eight light points on a ring and animates them with a Runnable
 * posted to the view's own queue every 150 ms. Each run advances step and redraws. onDraw asks
 * pointAt how each light looks, and pointAt picks full, half or off from step and the mode flags.
 * startAnimation and lastStep also read staticView and onePointFlicker, so set the flags before
 * starting. Detaching removes the pending Runnable.
 */
package com.zenbeza.healthy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.zenbeza.movnow.healthy.R;

/**
 * The bracelet drawn as a ring of lights, showing how its lights blink in one situation. By default
 * the lights come on one after another round the ring from the bottom; the setters choose the start
 * (top), a single running light, the direction, all lights on without motion, or one blinking light.
 * startAnimation() plays it once.
 */
public class BangleFlickerView extends View {

	/**
	 * Eight lights, so neighbouring lights are 45 degrees apart.
	 */
	private static final int POINT_COUNT = 8;
	private static final int STEP_DELAY = 150;

	/**
	 * With the default flags the ring fills clockwise, starting from the bottom.
	 */
	private boolean startFromTop = false;
	private boolean signalPoint = false;
	private boolean clockwise = true;
	private boolean staticView = false;
	private boolean onePointFlicker = false;

	private Drawable background, lightPoint, halfLightPoint;
	/** Animation frame; -1 before the first run, when the static picture shows. */
	private int step = -1;

	/**
	 * Posts itself again until step reaches lastStep. In the default mode, step runs from 0 to 8:
	 * nine frames spread over 1200 ms.
	 */
	private Runnable stepRunnable = new Runnable() {
		@Override
		public void run() {
			step++;
			invalidate();
			if (step < lastStep()) {
				postDelayed(this, STEP_DELAY);
			}
		}
	};

	public BangleFlickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		background = context.getResources().getDrawable(R.drawable.bangle_flicker_bg, null);
		lightPoint = context.getResources().getDrawable(R.drawable.bangle_flicker_blight_point, null);
		halfLightPoint = context.getResources().getDrawable(R.drawable.bangle_flicker_half_blight_point, null);
	}

	public void setStartpositionFromTop(boolean fromTop) {
		startFromTop = fromTop;
	}

	public void setSigalPoint(boolean signalPoint) {
		this.signalPoint = signalPoint;
	}

	public void setIsclockwise(boolean clockwise) {
		this.clockwise = clockwise;
	}

	public void setStaticView(boolean staticView) {
		this.staticView = staticView;
	}

	public void setOnePointFlicker(boolean onePointFlicker) {
		this.onePointFlicker = onePointFlicker;
	}

	/** Plays the lights from the start. */
	public void startAnimation() {
		// Removing any pending run first means a second call restarts the animation instead of
		// running two chains at once.
		removeCallbacks(stepRunnable);
		step = -1;
		if (!staticView) {
			post(stepRunnable);
		} else {
			// Static mode jumps to the last step and draws once; pointAt lights every point in
			// this mode.
			step = lastStep();
			invalidate();
		}
	}

	/** One pass round the ring, or six blinks of the single light. */
	private int lastStep() {
		// In single-light mode, step runs from 0 to 6 and even steps light point 0, so the light
		// is on four times and off three times.
		return onePointFlicker ? 6 : POINT_COUNT;
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(stepRunnable);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth(), h = getHeight();
		background.setBounds(0, 0, w, h);
		background.draw(canvas);
		for (int i = 0; i < POINT_COUNT; i++) {
			Drawable point = pointAt(i);
			if (point == null) {
				continue;
			}
			// Point i sits i eighths round the ring from the start, in the chosen direction.
			double angle = Math.PI / 2 * (startFromTop ? -1 : 1) + (clockwise ? 1 : -1) * 2 * Math.PI * i / POINT_COUNT;
			// Each point is a tenth of the shorter side, and never less than 4 px. The radius
			// shrinks by that size so the points stay inside the view.
			int size = Math.max(4, Math.min(w, h) / 10);
			int cx = (int) (w / 2 + Math.cos(angle) * (w / 2 - size));
			int cy = (int) (h / 2 + Math.sin(angle) * (h / 2 - size));
			point.setBounds(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
			point.draw(canvas);
		}
	}

	/** The look of light i at the current step, null when it is off. */
	private Drawable pointAt(int i) {
		if (staticView) {
			return lightPoint;
		}
		// Before the first run, no light is drawn.
		if (step < 0) {
			return null;
		}
		if (onePointFlicker) {
			// Only point 0 is used in this mode; it is lit on even steps and dark on odd ones.
			return i == 0 && step % 2 == 0 ? lightPoint : null;
		}
		if (signalPoint) {
			// The running light is full at step, with a half-lit point just behind it as a trail.
			// At step 8 only point 7 shows, half lit.
			return i == step ? lightPoint : i == step - 1 ? halfLightPoint : null;
		}
		// The ring fills up: points before step are full and the current one is half lit. At step
		// 8 all eight are full.
		return i < step ? lightPoint : i == step ? halfLightPoint : null;
	}
}
