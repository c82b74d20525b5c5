/*
 * Draws each series as a line chart: point j of a series sits at x = XPoint + j·XScale, and
 * formatY turns its numeric string into a y pixel. Only neighbouring points that both parse are
 * joined, so a bad value leaves a gap. setXianInfo, setZhouInfo and setZhouPaint must all run
 * before drawing, or onDraw's catch leaves the view blank.
 */
package com.zenbeza.healthy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class LineGraphView extends View {
	private ArrayList<ArrayList<String>> datas;
	private Paint XTextPaint, YTextPaint;
	private ArrayList<Paint> xPaints;
	private ArrayList<String> Titles;
	private ArrayList<String> XValue;
	private ArrayList<String> YValue;
	private Paint zPaint;
	private int XPoint = 5, YPoint = 235;
	private int XScale = 16, YScale = 40;
	private int XLength = 250, YLength = 250;
	private boolean zhouBool = true, titleBool = true;

	public LineGraphView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 设置原点坐标 */
	public void setXYPoint(int x, int y) {
		this.XPoint = x;
		this.YPoint = y;
	}

	public void setXYScale(int xscale, int yscale) {
		this.XScale = xscale;
		this.YScale = yscale;
	}

	public void setXYLength(int xlenght, int ylength) {
		this.XLength = xlenght;
		this.YLength = ylength;
	}

	/** 设置X Y轴坐标描述 */
	public void setZhouInfo(ArrayList<String> xValue, ArrayList<String> yValue) {
		this.XValue = xValue;
		this.YValue = yValue;
	}

	/** 设置X Y轴坐标画笔属性 */
	public void setZhouPaint(int zColor, int zTextSize) {
		zPaint = new Paint();
		zPaint.setStyle(Paint.Style.STROKE); // 画笔为空心
		zPaint.setAntiAlias(true); // 抗锯齿
		zPaint.setColor(zColor); // 画笔颜色
		zPaint.setTextSize(zTextSize);
	}

	/** 设置是否有标题 */
	public void setTitleBool(boolean titleBool) {
		this.titleBool = titleBool;
	}

	/**
	 * xColors needs at least datas.size() entries, or get throws here.
	 */
	public void setXianInfo(ArrayList<ArrayList<String>> datas,
			ArrayList<String> xTitle, ArrayList<Integer> xColors) {
		this.datas = datas;
		this.Titles = xTitle;
		this.xPaints = new ArrayList<Paint>();
		for (int i = 0; i < datas.size(); i++) {
			Paint tempPaint = new Paint();
			tempPaint.setStyle(Paint.Style.STROKE); // 画笔为空心
			tempPaint.setAntiAlias(true); // 抗锯齿
			tempPaint.setColor(xColors.get(i)); // 画笔颜色
			tempPaint.setStrokeWidth(6);
			this.xPaints.add(tempPaint);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// An exception, such as Titles being shorter than datas, stops drawing at that series.
		try {
			// 循环画线并为线添加标题名称
			for (int i = 0; i < datas.size(); i++) {
				// After a series' segments its title is drawn, each title 15 px below the previous
				// one and the first at YPoint - YLength + 5.
				for (int j = 0; j < datas.get(i).size(); j++) {
					if (j > 0
							&& formatY(datas.get(i).get(j - 1)) != -999f
							&& formatY(datas.get(i).get(j)) != -999f) { // -999视为空值，不显示线图
						canvas.drawLine(XPoint + (j - 1) * XScale,
								formatY(datas.get(i).get(j - 1)), XPoint + j
										* XScale,
								formatY(datas.get(i).get(j)), xPaints.get(i));
					}
				}
				// 画名称
				canvas.drawText(Titles.get(i), XPoint + 25, YPoint
						- YLength + i * 15 + 5, zPaint);
			}
		} catch (Exception e) {
		}
	}

	// 格式化Y轴坐标 值
	private float formatY(String value) {
		// -999 comes back when the value or either YValue bound fails to parse, and onDraw treats
		// it as a gap.
		float result = -999f;
		try {
			float tempY = Float.valueOf(value);
			float minY = Float.valueOf(YValue.get(0));
			float maxY = Float.valueOf(YValue.get(1));

			// 计算坐标系中的Y坐标
			// Placed by the distance from minY: a range of 40 to 200 puts 120 halfway up.
			if (minY < tempY) {
				result = YPoint - ((tempY - minY) / (maxY - minY))
						* YScale;
			} else {
				// Values at or below minY land on or below YPoint: with YPoint 235, YScale 40,
				// bounds 40 and 200, a value of 20 gives 235 + 20/160·40 = 240.
				result = YPoint + ((minY - tempY) / (maxY - minY))
						* YScale;
			}
		} catch (Exception e) {
		}
		return result;
	}

}
