/*
 * Draws a line chart of step counts across a list of date labels, with vertical grid lines, labels
 * and a segment between each pair of neighbouring points. The constructor sizes the view from the
 * screen (full width, a quarter of the height) and picks thicker strokes and larger labels for
 * screens of at least 1080 by 1920. onMeasure fixes the origin and the X and Y scales, setDrawData
 * supplies the labels and a map from label to step count, and onDraw turns each count into a
 * height through formatY. Before setDrawData, onDraw draws nothing, as the null list throws inside
 * its catch.
 */
package com.zenbeza.healthy.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.zenbeza.movnow.healthy.R;

import java.util.HashMap;
import java.util.List;

public class WeekOfMonthStepView extends View {
    private Drawable backgroundDrawable;
    private HashMap<String, Integer> weekDateMap;
    private List<String> weekDateList;
    private int YPoint;// 点开始的位置
    private int XPoint; // 开始的位置
    private float XScale; // x轴刻度
    private float XLength;// X轴长度
    private float YLength;// y轴长度
    private float YScale;// y轴刻度
    private boolean mChanged = false;

    /**
     * Steps per tenth of the view height: formatY raises a point by YScale for every 10000 steps.
     */
    private int stepCountUnit = 10000;

    private int mbgViewWidth;
    private int mbgViewHeight;
    private Context mContext;
    public WeekOfMonthStepView(Context context) {
        this(context, null);
    }

    public WeekOfMonthStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        
        

    }

    private  Paint linePaint; // 直线的画笔
    private Paint yLinePaint;
    private Paint zPaint;// 轴的画笔
    
    private void setPaint(int linePaintWith ,int yPaintWith) {
        // linePaint draws the step segments and yLinePaint the vertical grid, with widths chosen
        // by the screen-size branch in the constructor.
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setColor(mContext.getResources().getColor(
                R.color.healthy_text_color));

        linePaint.setStrokeWidth(linePaintWith);
        
        
        yLinePaint = new Paint();
        yLinePaint.setStyle(Paint.Style.STROKE);
        yLinePaint.setAntiAlias(true);
        yLinePaint.setColor(mContext.getResources().getColor(
                R.color.graph_y_line_color));
        yLinePaint.setStrokeWidth(yPaintWith);
    }

    public WeekOfMonthStepView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        backgroundDrawable = mContext.getResources().getDrawable(
                R.drawable.healthy_sport_bar_graph_bg);

        // The context must be an Activity, since the display metrics come from its window manager.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        mbgViewWidth = dm.widthPixels;
        mbgViewHeight = dm.heightPixels / 4;

        // Screens at least 1080 wide and 1920 high get 50px labels with 6px and 5px strokes; all
        // others get 30px labels with 3px strokes.
        if (dm.widthPixels >= 1080 && dm.heightPixels >= 1920) {
            setZhouPaint(50);
            setPaint(6,5);
        } else {
            setZhouPaint(30);
            setPaint(3,3);
        }

    }

    @SuppressLint("NewApi")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        float widthScale = 1.0f;
        float heightScale = 1.0f;

        if (widthMode != MeasureSpec.UNSPECIFIED && widthSize < mbgViewWidth) {
            widthScale = (float) widthSize / (float) mbgViewWidth;
        }

        // 获取图片高度
        if (heightMode != MeasureSpec.UNSPECIFIED && heightSize < mbgViewHeight) {
            heightScale = (float) heightSize / (float) mbgViewHeight;
        }

        // 获取比例最小值
        float scale = Math.min(widthScale, heightScale);

        setMeasuredDimension(
                resolveSizeAndState((int) (mbgViewWidth * scale),
                        widthMeasureSpec, 0),
                resolveSizeAndState((int) (mbgViewHeight * scale),
                        heightMeasureSpec, 0));

        // 获得View本身的宽高
        int mViewWidth = resolveSize(mbgViewWidth, widthMeasureSpec);
        int mViewHeight = resolveSize(mbgViewHeight, heightMeasureSpec);
        // Example: a 1080 by 480 view gives YPoint 384 and XPoint 135, XLength 1080 - 135 - 25 =
        // 920 with 50px labels, and YScale 48.
        YPoint = (int) (mViewHeight * 0.8);// y轴原点
        XPoint = mViewWidth / 8;// x轴原点

        // 预留width/8 空间防止缩放
        XLength = mViewWidth - XPoint - zPaint.getTextSize() / 2;
        YLength = mViewHeight;
        // Seven points until setDrawData is called; after it, a measure pass keeps the spacing
        // setDrawData gives the entries.
        XScale = XLength / (weekDateList == null ? 6 : weekDateList.size());
        YScale = YLength / 10;

        setMeasuredDimension(mViewWidth, mViewHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // onDraw reads this flag once and clears it, so the drawable bounds are recomputed only
        // after a size change.
        mChanged = true;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final boolean changed = mChanged;
        if (changed) {
            mChanged = false;
        }

        final int availableWidth = getWidth();
        final int availableHeight = getHeight();

        final int x = availableWidth / 2;
        final int y = availableHeight / 2;

        final Drawable dial = backgroundDrawable;
        final int w, h;
        w = dial.getIntrinsicWidth();
        h = dial.getIntrinsicHeight();
        if (changed) {
            dial.setBounds(x - (w / 2), y - (h / 2), x + (w / 2), y + (h / 2));
        }
        try {
            // Lists of 28 or more entries get a grid line and label only at every fifth entry, for
            // example indices 0, 5, 10, 15, 20 and 25 for 30 entries; shorter lists get one per
            // entry.
            if(weekDateList.size() >= 28){
                
                for (int i = 0; i < weekDateList.size(); i += 5) {
                    // Grid lines run from the top down to 0.8 of the height, the level of YPoint,
                    // and labels sit on the bottom edge, shifted left by linePaint's text size.
                    canvas.drawLine(
                            XPoint + i * XScale, 0, 
                            XPoint + i * XScale, (float) 0.8 * YLength,
                            yLinePaint);
                    canvas.drawText(weekDateList.get(i), XPoint + i * XScale - linePaint.getTextSize(), YLength, zPaint);
                    // 横串X坐标
                    
                }
                // Every segment is drawn, to the month's last entry.
                for (int i = 0; i < weekDateList.size(); i++) {
                    // Each count is unboxed from the map for formatY, so a label missing from the
                    // map throws and the catch below ends drawing there, keeping what was already
                    // drawn.
                    if (i > 0) {
                        // 画数轴
                        canvas.drawLine(XPoint +(i - 1) * XScale,
                                formatY(weekDateMap.get(weekDateList.get(i - 1))),
                                XPoint +i * XScale, 
                                formatY(weekDateMap.get(weekDateList.get(i))),
                                linePaint);
                    }
                    
                }
            }else{
                for (int i = 0; i < weekDateList.size(); i++) {
                    canvas.drawLine(
                            XPoint + i * XScale, 0, 
                            XPoint + i * XScale, (float) 0.8 * YLength,
                            yLinePaint);
                    canvas.drawText(weekDateList.get(i), XPoint + i * XScale - linePaint.getTextSize(), YLength, zPaint);
                    // 横串X坐标
                    if (i > 0) {
                        // 画数轴
                        canvas.drawLine(XPoint +(i - 1) * XScale,
                                formatY(weekDateMap.get(weekDateList.get(i - 1))),
                                XPoint +i * XScale, 
                                formatY(weekDateMap.get(weekDateList.get(i))),
                                linePaint);
                    }
                    
                }
            }
            
            
        } catch (Exception e) {
        }
    }

    // //// public method
    // 星期的笔
    public void setZhouPaint(int zTextSize) {
        // Replaces the label paint; onMeasure reads its text size to reserve half of it at the
        // right end of the X axis, so the constructor sets it before any measure pass.
        zPaint = new Paint();
        zPaint.setStyle(Paint.Style.STROKE);
        zPaint.setAntiAlias(true);
        zPaint.setColor(mContext.getResources().getColor(
                R.color.graph_text_color));
        zPaint.setTextSize(zTextSize);

    }

    public void setDrawData(HashMap<String, Integer> weekDateMap,
            List<String> weekDateList) {
        this.weekDateMap = weekDateMap;
        this.weekDateList = weekDateList;
        // Spacing divides by the entry count, not count minus one, so the last point falls one
        // step short of the right end. Example: 30 entries over 920px are about 30.7px apart. This
        // uses XLength from the last measure pass, which is 0 before one; the next measure pass
        // sets the spacing again from these entries.
        XScale = XLength / weekDateList.size();
    }

    // 对应的Y轴点
    private float formatY(int steps) {
        // Higher counts give a smaller y, as canvas y grows downward. Example with YPoint 384 and
        // YScale 48: 5000 steps gives 384 - 24 = 360, and 20000 steps gives 288.
        return YPoint - ((steps * YScale) / stepCountUnit);
    }

}
