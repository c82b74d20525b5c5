/*
 * Sizes a ring from the view's smaller side and draws it twice with one paint: first a full grey
 * circle, then an arc in the theme colour whose sweep is progress's share of max. The setters
 * store the value and post a redraw. The setters and onDraw share the object's lock.
 */
package com.zenbeza.healthy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenbeza.movnow.healthy.R;

/**
 * Ring showing progress against a maximum: a grey ring with the done part drawn over it from the
 * top, clockwise. setMax and setProgress may be called from any thread.
 */
public class RoundProgressBar extends View {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();
	private int max = 100;
	private int progress = 0;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
	}

	public synchronized void setMax(int max) {
		this.max = max;
		postInvalidate();
	}

	public synchronized void setProgress(int progress) {
		this.progress = progress;
		postInvalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The thickness is a twelfth of the smaller side, and the radius leaves one full thickness
		// of margin. A 120px square gives a 10px ring at radius 50.
		float ringWidth = Math.min(getWidth(), getHeight()) / 12f;
		float radius = Math.min(getWidth(), getHeight()) / 2f - ringWidth;
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		paint.setStrokeWidth(ringWidth);
		paint.setColor(0xFFCFD8DC);
		canvas.drawCircle(cx, cy, radius, paint);
		paint.setColor(getResources().getColor(R.color.healthy_text_color));
		// The arc starts at -90, which is twelve o'clock. Progress 25 of 100 sweeps 90 degrees.
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		// A day past the target shows a full ring.
		canvas.drawArc(oval, -90, 360f * Math.min(progress, max) / max, false, paint);
	}
}
