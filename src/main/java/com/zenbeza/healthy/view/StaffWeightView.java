/*
 * Lets the user pick a weight by dragging a horizontal ruler on a SurfaceView. The constructor
 * loads three bitmaps, scales the ruler crop to the screen and reads the weight unit, which fixes
 * start value, step, bounds and label format. A new thread draws the start value once the surface
 * exists; after that each horizontal drag past 5 px calls draw with 1 or -1, which moves result
 * one step, redraws ruler, labels and pointer, and posts the value to the handler. draw runs on
 * that first thread and then from touch events, both sharing the canvas and result fields.
 */
package com.zenbeza.healthy.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zenbeza.global.data.share.SharedPreferencesUtils;
import com.zenbeza.healthy.util.Arithmetic;
import com.zenbeza.movnow.healthy.R;

public class StaffWeightView extends SurfaceView implements SurfaceHolder.Callback,Runnable{
	/**
	 * Unit setting 1 prints labels as float text such as 60.5; any other value prints them as
	 * whole numbers.
	 */
	private int weight_unit;

    private SurfaceHolder mSurfaceHolder = null;
    private Canvas canvas;
    public boolean isInit=true;
    private Bitmap background,staff,pointer;
    /** 图片的移动 */
    private int move=20;
    /** 标尺中点的位置 */
    private int initBx=80,by=0;
    /** 标尺的宽和长 */
    private int bw=730,bh=133;
    /** 标尺的绘图位置 */
    private int sx=36,sy=18;
    /** 标尺刻度的间距 */
    private int jiange=51;
    /**首个刻度的横座标点 */
    private int num_left = 28;
    /** 体重单位的位置和大小*/
    private int RESULT_X = 36;
    private int RESULT_Y=25;
    private int RESULT_SIZE=24;
    /** 刻度文字数字的纵座标*/
    private int kedu_text_Y = 100;
    /** 每次显示多少个刻度*/
    private int keducount=13;
    /** 结果值 */
    private float result=0;
    /** 提示指针的横座标*/
    private int cursor_x=118;
    
    /**
     * Message what for each value sent to the handler, so its receiver can tell these apart.
     */
    public static final int WEIGHT_RESULT_CHANGE = 39321;
    /** 屏幕点击之前的X座标*/
    private float initx=0;
    private float initValue;
    private Paint paint;
    private Handler handler;
    private float minValue;
    private float maxValue;
    private float interval;
    public StaffWeightView(Context context,Handler handler) {
        // context must be an Activity, since it is cast to read display metrics.
        super(context);

        mSurfaceHolder = this.getHolder();
        mSurfaceHolder.addCallback(this);
        paint=new Paint();
        paint.setTextSize(20);
        setFocusable(true);
        background = BitmapFactory.decodeResource(getResources(), R.drawable.kedu_staff_bg);
        staff = BitmapFactory.decodeResource(getResources(), R.drawable.settings_bmi_choose_weight_ruler_kedu_bg);
        pointer = BitmapFactory.decodeResource(getResources(), R.drawable.kedu_pointer);

        
        final DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Scales from a 1080x1920 reference, e.g. on a 720 px wide screen bw becomes 730*720/1080
        // = 486.
        bw=bw*dm.widthPixels/1080;
        bh=bh*dm.heightPixels/1920;
        // Smaller screens show 8 labels instead of 13, with a smaller font and the pointer shifted
        // right.
        if( dm.widthPixels < 1080||dm.heightPixels<1920 ){
            kedu_text_Y=75;
            keducount=8;
            paint.setTextSize(15);
            cursor_x=122;
        }
       // Stored values must be an Integer and a Float, or the casts throw. Unit 1 gives start
       // 60.5, step 0.1, range 10 to 200; any other value gives start 160, step 1, range 88 to
       // 670.
       weight_unit = (Integer) SharedPreferencesUtils.getSharedPreferences(context, "pre_Weight_Type", 1);
        if( weight_unit == 1){
        	this.initValue = (Float) SharedPreferencesUtils.getSharedPreferences(context, "personal_weight", 60.5f);
            this.interval=.1f;
            this.minValue = 10;
            this.maxValue = 200;
        }else{
        	this.initValue = (Float) SharedPreferencesUtils.getSharedPreferences(context, "personal_weight", 160f);
            this.interval=1;
            this.minValue = 88;
            this.maxValue = 670;
        }
        this.handler=handler;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only the first frame is drawn here; later frames come from touch events.
        new Thread(this).start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void run() {

        draw(0);
    }
    public void draw(int type){
         // lockCanvas gives null while the surface is not ready; then nothing is drawn or posted.
         canvas = mSurfaceHolder.lockCanvas();
         if(mSurfaceHolder != null && canvas != null){
        	canvas.drawColor(Color.WHITE);
            paint.setAntiAlias(true);//画笔为抗锯齿
            paint.setColor(Color.GRAY);//画笔颜色
            canvas.drawBitmap(background, new Matrix(), paint);
            //绘画标准的内容
            if (isInit) {
				result = initValue;
			} else {
				switch (type) {
				case -1:
					result = Arithmetic.sub(result,interval);

					// A step stops at the bounds, so no value past them is drawn or posted, also
					// from the volume keys, which call draw without onTouchEvent.
					if (result < minValue) {
						result = minValue;
					}
					break;
				case 1:

					result = Arithmetic.add(result,interval);
					if (result > maxValue) {
						result = maxValue;
					}

					break;
				}
			}
            initStaff();
            canvas.drawBitmap(pointer, cursor_x, 0, paint);
            
            // Posted on every draw, including the first, with result boxed as a Float in obj.
            Message msg = new Message();
    		msg.what = WEIGHT_RESULT_CHANGE;
    		msg.obj=this.result;
    		handler.sendMessage(msg);
            mSurfaceHolder.unlockCanvasAndPost(canvas);

         }

    }
    private void initStaff() {
        int bx=initBx;//标尺图片的X坐标
        int num_x=num_left;//刻度数字的X坐标
        float text=0;
        int mod=0,midd=2;
        if ( result!= 0) {
        	// mod is how many steps result sits past a multiple of five steps; the ruler crop
        	// shifts 20 px per step so ticks slide under the fixed pointer.
        	mod=(int) (Arithmetic.div(result, interval,1)%5);
          bx=bx+move*(mod);
        }
         
        // For mod 3 or 4 the labels shift right by (5-mod)*20 px, e.g. 20 px for mod 4; for mod 0
        // to 2 they shift left by mod*20 px.
        if( mod>=3 ){
        	midd=1;
          num_x=num_x+(5-mod)*move;
        }
        else{
        	num_x=num_x-move*(mod);
        }
        // Labels rise left to right in 5-step jumps, 51 px apart, with label midd the major tick
        // at or below result. With result 160, step 1 and mod 0 they read 150, 155, 160, 165 and
        // so on; negatives are skipped.
        for (int i = 0; i < keducount ; i++) {
            if (i<midd){
            	text=result-mod*interval-(midd-i)*5*interval;
            }
            else if(i==midd){
            	text=result-mod*interval;
            }
            else{
            	text=text+5*interval;
            }
            text=Arithmetic.round(text, 1);
            if( text>=0 ){
            	String	 cur=  "";
				if (this.weight_unit == 1) {
					cur = Float.toString(text);
				} else {
					cur = Integer.toString((int) text);
				}
				canvas.drawText(cur, num_x, kedu_text_Y, paint);
            }

            num_x =  num_x  +jiange;

        }
        //标尺一张背景图的绘画
       Rect src = new Rect();
       // Crops a bw wide window of the ruler bitmap starting bx pixels in, from its top to row bh,
       // and draws it at left 36, top 18.
       src.left=bx;   //原图左边的X坐标
       src.top=by;    //图片上边的Y坐标
       src.right=bx+bw; //图片右边的X坐标
       src.bottom=bh;    //图片下边的Y坐标
       //标尺绘画的位置和大小
       Rect dst = new Rect();
       dst.left=sx;
       dst.top=sy;
       dst.right=sx+bw;
       dst.bottom=sy+bh;
       canvas.drawBitmap(staff, src, dst, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
         case MotionEvent.ACTION_DOWN:
          initx = event.getX();
          break;
         case MotionEvent.ACTION_MOVE:

         float x = event.getX();
          // A value already out of range is clamped and this move ends without a redraw.
          if (result < minValue ) {
				result =minValue;
				break;
			}
			if (result > maxValue) {
				result = maxValue;
				break;
			}
          // Dragging right lowers the value and left raises it, one step per move over 5 px, after
          // which the reference point resets.
          if (x > initx+5) {
        	 
           isInit = false;
           draw(-1);
           initx = x;
          } else if (x < initx-5) {
           isInit = false;
           draw(1);
           initx = x;
          }
          break;
         }
        return true;
    }

    public float getResult() {
		return result;
	}
}
