/*
 * Draws a light grey full circle and, over it, a blue arc of mProgress degrees starting at twelve
 * o'clock. Both are inset by the padding and by half the 6dp stroke. setProgress takes an angle
 * rather than a percentage and redraws straight away.
 */
package com.zenbeza.healthy.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色圆环上从顶部顺时针画出progress度(0-360)的弧
 */
public class CustomProgressBar extends View {
	private static final int MAX_ANGLE = 360;
	private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();
	private int mProgress = 0;

	public CustomProgressBar(Context context) {
		this(context, null);
	}

	public CustomProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Converts 6dp to pixels; at density 2 the stroke is 12px.
		float stroke = 6 * getResources().getDisplayMetrics().density;
		mTrackPaint.setStyle(Paint.Style.STROKE);
		mTrackPaint.setStrokeWidth(stroke);
		mTrackPaint.setColor(Color.LTGRAY);
		mArcPaint.setStyle(Paint.Style.STROKE);
		mArcPaint.setStrokeWidth(stroke);
		mArcPaint.setColor(0xFF2BA6DE);
	}

	/**
	 * @param angle 已完成的角度，0-360
	 */
	public void setProgress(int angle) {
		mProgress = angle;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float half = mArcPaint.getStrokeWidth() / 2;
		// The stroke straddles the oval, so insetting by half its width keeps the line inside the
		// padding.
		mOval.set(getPaddingLeft() + half, getPaddingTop() + half,
				getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
		canvas.drawArc(mOval, 0, MAX_ANGLE, false, mTrackPaint);
		canvas.drawArc(mOval, -90, mProgress, false, mArcPaint);
	}
}
