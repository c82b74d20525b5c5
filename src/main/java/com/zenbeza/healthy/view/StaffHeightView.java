/*
 * Lets the user pick a height by dragging a vertical ruler on a SurfaceView. The constructor loads
 * three bitmaps, scales the ruler crop to the screen and reads the unit setting, which fixes start
 * value, step and bounds. Once the surface exists a new thread draws the start value; later each
 * vertical drag past 5 px calls draw with 1 or -1, which moves result one step, redraws ruler,
 * labels and pointer, and sends the value to the handler. draw runs first on that thread and then
 * from touch events, both using the shared canvas and result fields.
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

public class StaffHeightView extends SurfaceView implements SurfaceHolder.Callback,Runnable{

    private SurfaceHolder mSurfaceHolder = null;
    private Canvas canvas;
    /**
     * While true, draw shows initValue whatever its type; the first drag clears it.
     */
    public boolean isInit=true;
    private Bitmap background,staff,pointer;
    /** 图片的移动 */
    private int move=20;
    /** 标尺中点的位置 */
    private int initBx=77,by=0;
    /** 标尺的宽和长 */
    private int bw=190,bh=733;
    /** 标尺的绘图位置 */
    private int sx=18,sy=36;
    /** 标尺刻度的间距 */
    private int jiange=51;
    /**首个刻度的纵座标点 */
    private int num_left = 33;
    /** 结果文字的位置和大小*/
    private int RESULT_X = 36;
    private int RESULT_Y=25;
    private int RESULT_SIZE=24;
    /** 刻度文字数字的横座标*/
    private int kedu_text_X = 95;
    /** 每次显示多少个刻度*/
    private int keducount=13;
    /** 结果值 */
    private float result=0;
    /** 提示指针的纵座标*/
    private int cursor_y=113;
    
    /**
     * Message what for every value sent to the handler, letting its receiver tell these messages
     * apart.
     */
    public static final int HEIGHT_RESULT_CHANGE = 559240;
    /** 屏幕点击之前的Y座标*/
    private float initY=0;
    private Paint paint;
    private Handler handler;
    private float minValue;
    private float initValue;
    private float maxValue;
    private float interval;
    public StaffHeightView(Context context,Handler handler) {
        // context must be an Activity, since it is cast to read display metrics.
        super(context);

        mSurfaceHolder = this.getHolder();
        mSurfaceHolder.addCallback(this);
        paint=new Paint();
        paint.setTextSize(20);
        setFocusable(true);
        background = BitmapFactory.decodeResource(getResources(), R.drawable.kedu_staff_height_bg);
        staff = BitmapFactory.decodeResource(getResources(), R.drawable.kedu_staff0_height);
        pointer = BitmapFactory.decodeResource(getResources(), R.drawable.kedu_pointer_height);
        
        final DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Scales from a 1080x1920 reference, e.g. on a 720 px wide screen bw becomes 190*720/1080
        // = 126.
        bw=bw*dm.widthPixels/1080;
        bh=bh*dm.heightPixels/1920;
        // Smaller screens show 9 labels instead of 13, with a smaller font and a lower pointer.
        if( dm.widthPixels < 1080||dm.heightPixels<1920 ){
            kedu_text_X=75;
            keducount=9;
            cursor_y=125;
            paint.setTextSize(15);
            num_left=35;
        }
        // The stored values must be an Integer and a Float, or the casts throw. Unit setting 1
        // gives start 168, step 1, range 50 to 240; any other value gives start 5, step 0.1, range
        // 3 to 9.9.
        int distance_unit = (Integer) SharedPreferencesUtils.getSharedPreferences(context, "pre_DistanceType", 1);
        if( distance_unit == 1){
        	this.initValue = (Float) SharedPreferencesUtils.getSharedPreferences(context, "personal_height", 168f);
            this.interval=1;
            this.minValue = 50;
            this.maxValue = 240;
        }else{
        	this.initValue = (Float) SharedPreferencesUtils.getSharedPreferences(context, "personal_height", 5f);
            this.minValue = 3;
            this.maxValue = 9.9f;
            this.interval=.1f;
        }
        this.handler=handler;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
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
         // lockCanvas gives null while the surface is not ready, and then nothing is drawn or
         // sent.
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

					// A step stops at the bounds, so no value past them is drawn or posted.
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
            canvas.drawBitmap(pointer, 0, cursor_y, paint);
            
            // Sent on every draw, including the first, with result boxed as a Float in obj.
            Message msg = new Message();
    		msg.what = HEIGHT_RESULT_CHANGE;
    		msg.obj=this.result;
    		handler.sendMessage(msg);
            mSurfaceHolder.unlockCanvasAndPost(canvas);

         }

    }
    private void initStaff() {
        int bx=initBx;//标尺图片的Y坐标
        int num_x=num_left;//刻度数字的Y坐标
        float text=0;
        int mod=0,midd=2;
        if ( result!= 0) {
        	// mod is how many steps result sits past a multiple of five steps; the ruler crop
        	// shifts 20 px per step so the ticks slide under the fixed pointer.
        	mod=(int) (Arithmetic.div(result, interval,1)%5);
          bx=bx+move*(mod);
        }
         
        // For mod 3 or 4 the labels begin one major tick higher and move down by (5-mod)*20 px,
        // e.g. 40 px for mod 3; for mod 0 to 2 they move up by mod*20 px.
        if( mod>=3 ){
        	midd=1;
          num_x=num_x+(5-mod)*move;
        }
        else{
        	num_x=num_x-move*(mod);
        }
        // Label midd is the major tick at or below result, earlier labels are 5 steps higher each
        // and later ones 5 steps lower, 51 px apart. With result 168, step 1 and mod 3 they read
        // 170, 165, 160 and so on; negative labels are not drawn.
        for (int i = 0; i < keducount ; i++) {
            if (i<midd){
            	text=result-mod*interval+(midd-i)*5*interval;
            }
            else if(i==midd){
            	text=result-mod*interval;
            }
            else{
            	text=text-5*interval;
            }
          text=Arithmetic.round(text, 1);
            if( text>=0 ){
                canvas.drawText(Float.toString(text), kedu_text_X, num_x, paint);
            }

            num_x =  num_x  +jiange;

        }
        //标尺一张背景图的绘画
       Rect src = new Rect();
       // Crops a bw by bh window of the ruler bitmap starting bx pixels down and draws it at left
       // 36, top 18.
       src.left=by;   //原图左边的X坐标
       src.top=bx;    //图片上边的Y坐标
       src.right=by+bw; //图片右边的X坐标
       src.bottom=bx+bh;    //图片下边的Y坐标
       //标尺绘画的位置和大小
       Rect dst = new Rect();
       dst.left=sy;
       dst.top=sx;
       dst.right=sy+bw;
       dst.bottom=sx+bh;
       canvas.drawBitmap(staff, src, dst, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
         case MotionEvent.ACTION_DOWN:
          initY = event.getY();
          break;
         case MotionEvent.ACTION_MOVE:

         float y = event.getY();
          // A value already out of range is clamped and this move ends without a redraw.
          if (result < minValue ) {
				result =minValue;
				break;
			}
			if (result > maxValue) {
				result = maxValue;
				break;
			}
          // Each move over 5 px from the reference point steps once whatever the distance, then
          // resets the reference; dragging down raises the value.
          if (y > initY+5) {
        	 
           isInit = false;
           draw(1);
           initY = y;
          } else if (y < initY-5) {
           isInit = false;
           draw(-1);
           initY = y;
          }
          break;
         }
        return true;
    }

    public float getResult() {
		return result;
	}
}
