/*
 * Draws a day's sport curve over a fixed background image: each SportData sample's time string
 * becomes an X position across 24 hour slots, and its step string becomes a height above a
 * baseline, with consecutive samples joined by straight lines. onMeasure sizes the view from the
 * background and works out the origin, axis length and per-unit scales that onDraw and both format
 * helpers read. setXianInfo must supply the samples and the line paint before any curve appears;
 * until then onDraw shows only the background.
 */
package com.zenbeza.healthy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.zenbeza.healthy.database.entity.SportData;
import com.zenbeza.movnow.healthy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * FileName: SportGraphView.java description: 运动或睡眠信息图
 */
public class SportGraphView extends View {
	private Drawable backgroundDrawable;
	private Context mContext;
	/**
	 * Set by onSizeChanged and cleared by the next onDraw, so the background bounds are recomputed
	 * once per size change.
	 */
	private boolean mChanged;
	private List<SportData> datas;
	/** 统计坐标系的点 */
	private int XPoint = 0, YPoint;
	/** 统计坐标系长度 */
	private float XLength, YLength;
	/** 坐标系上的刻度 */
	private ArrayList<String> Titles;
	/** X坐标轴的等分数 */
	private float XScale, YScale;
	/** 画笔 */
	private Paint linePaint, zPaint;
	/**
	 * Steps that one YScale unit stands for on the Y axis.
	 */
	private int stepCountUnit = 1000;

	private int mbgViewWidth;
	private int mbgViewHeight; 

	public SportGraphView(Context context) {
		this(context, null);
	}

	public SportGraphView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SportGraphView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		backgroundDrawable = mContext.getResources().getDrawable(R.drawable.healthy_sport_bar_graph_bg);
	    mbgViewWidth = backgroundDrawable.getIntrinsicWidth();
	    mbgViewHeight = backgroundDrawable.getIntrinsicHeight();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int mViewWidth;
		int mViewHeight;
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

		float sWidth = 1.0f;
		float sHeight = 1.0f;

		// A spec size smaller than the background shrinks it in proportion, e.g. a 400 px limit on
		// an 800 px wide image gives sWidth 0.5; the smaller factor of the two keeps the aspect
		// ratio.
		if (widthSpecMode != MeasureSpec.UNSPECIFIED)
		{
			if (widthSpecSize < this.mbgViewWidth)
			{
				sWidth = (1.0f * widthSpecSize) / this.mbgViewWidth;
			}
		}
		if (heightSpecMode != MeasureSpec.UNSPECIFIED)
		{
			if (heightSpecSize < this.mbgViewHeight)
			{
				sHeight = (1.0f * heightSpecSize) / this.mbgViewHeight;
			}
		}

		float scale = Math.min(sWidth, sHeight);
		setMeasuredDimension(
				resolveSizeAndState((int)(this.mbgViewWidth * scale), widthMeasureSpec, 0),
			    resolveSizeAndState((int)(this.mbgViewHeight * scale), heightMeasureSpec, 0)
		);

		// The size set at the end from resolveSize is the one that stands: EXACTLY uses the spec
		// size, AT_MOST the smaller of spec and background, UNSPECIFIED the background size.
		mViewWidth = resolveSize(this.mbgViewWidth, widthMeasureSpec);
		mViewHeight= resolveSize(this.mbgViewHeight, heightMeasureSpec);  
		// Geometry is redone on every measure, replacing values from the setXY methods. For a
		// 1000x500 view: YPoint 400, XPoint 10, XLength 970, XScale about 40.4 per hour, YScale
		// 50.
		YPoint = (int) (mViewHeight * 0.8);
		XPoint = (int) (mViewWidth * 0.01);
		XLength = mViewWidth * 0.97f;
		YLength = mViewHeight;
		XScale = XLength/24;
		YScale = YLength/10;
		setMeasuredDimension(mViewWidth, mViewHeight);
    }

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// 大小改变时
		mChanged = true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		boolean changed = this.mChanged;

		if (changed) {
			this.mChanged = false;
		}

		int availableWidth = getWidth();
		int availableHeight = getHeight();

		int x = availableWidth / 2;
		int y = availableHeight / 2;

		final Drawable dial = backgroundDrawable;
		int w = dial.getIntrinsicWidth();
		int h = dial.getIntrinsicHeight();

		if (changed) {
			// Centers the background at its intrinsic size, so a smaller view crops it rather than
			// scaling it.
			dial.setBounds(x - (w / 2), y - (h / 2), x + (w / 2), y + (h / 2));
		}
		dial.draw(canvas);
		// A null or empty list, or a missing linePaint, throws inside this block and is swallowed,
		// leaving only the background.
		try {
			// Joins the origin to the first sample unless that sample sits at X position 0 or its
			// step value is unparsable.
			if (this.formatX(datas.get(0).getSportTime()) != 0f
					&& this.formatY(datas.get(0).getSportStep()) != -999f) {
				canvas.drawLine(XPoint, YPoint, XPoint
						+ this.formatX(datas.get(0).getSportTime()) * XScale,
						this.formatY(datas.get(0).getSportStep()),
						linePaint);
			}
			// Samples are joined in list order, not sorted by time here; a segment is skipped when
			// either end's step string cannot be parsed.
			for (int i = 0; i < datas.size(); i++) {
				if (i > 0&& this.formatY(datas.get(i - 1).getSportStep()) !=-999f
						&& this.formatY(datas.get(i).getSportStep()) !=-999f) {
					canvas.drawLine(XPoint + this.formatX(datas.get(i - 1).getSportTime()) * XScale,
							this.formatY(datas.get(i - 1).getSportStep()),
							XPoint + this.formatX(datas.get(i).getSportTime()) * XScale,
							this.formatY(datas.get(i).getSportStep()),
							linePaint);
				}
			}
			// Drops the line from the last sample back to the baseline at XLength, unless that
			// sample's step value is unparsable.
			if (XPoint + this.formatX(datas.get(datas.size() - 1).getSportTime()) * XScale < XLength
					&& this.formatY(datas.get(datas.size() - 1).getSportStep()) != -999f) {
				canvas.drawLine(XPoint + this.formatX(datas.get(datas.size() - 1).getSportTime()) * XScale,
						this.formatY(datas.get(datas.size() - 1).getSportStep()),
						XLength, YPoint, linePaint);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 设置原点坐标
	 */
	public void setXYPoint(int x, int y) {
		// These hold only until the next measure pass recomputes them.
		this.XPoint = x;
		this.YPoint = y;
	}

	/**
	 * 设置等分刻度
	 */
	public void setXYScale(int x, int y) {
		this.XScale = x;
		this.YScale = y;
	}

	/**
	 * 设置坐标系长度
	 */
	public void setXYLength(int x, int y) {
		this.XLength = x;
		this.YLength = y;
	}
	public void setZhouPaint(int color, int textsize) {
		zPaint = new Paint();
		zPaint.setStyle(Paint.Style.STROKE);
		zPaint.setAntiAlias(true);
		zPaint.setColor(color);
		zPaint.setTextSize(textsize);
	}

	/**
	 * Keeps the list by reference and rebuilds a 6 px line paint; it does not request a redraw.
	 */
	public void setXianInfo(List<SportData> datalist) {
		this.datas = datalist;
		linePaint = new Paint();
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setAntiAlias(true);
		linePaint.setColor(getResources().getColor(R.color.healthy_text_color));
		linePaint.setStrokeWidth(6.0f);
	}

	/**
	 * 根据数字在Y轴刻度上的位置
	 * 
	 * @param sportStep
	 * @return
	 */
	private float formatY(String sportStep) { 
		// Measures up from the baseline: with YPoint 400, YScale 50 and "2000" steps the result is
		// 400 - 50*2000/1000 = 300. Unparsable input returns the -999f marker that onDraw checks
		// for.
		try {
			float number = Float.valueOf(sportStep);
			return YPoint - (YScale * number/stepCountUnit);
		} catch (Exception e) {
			return -999f;
		} 
	}

	/**
	 * 根据时间在X轴刻度上的位置
	 * 
	 * @param time
	 * @return
	 */
	private float formatX(String time) { 
		// Reads the last four characters as HHMM, so a string ending in 0830 gives 8.5; only
		// minute 30 adds a half hour, any other minute gives the whole hour. Too short or
		// non-digit input leaves -999f.
		float numberTemp = -999f ; 
		try {
			int hour = Integer.parseInt(time.substring(time.length()-4, time.length()-2));
			int minute = Integer.parseInt(time.substring(time.length()-2, time.length()));

			numberTemp = hour + (minute == 30? 0.5f:0f) ;
		} catch (Exception e) {
		} 
		return numberTemp;

	}
}
