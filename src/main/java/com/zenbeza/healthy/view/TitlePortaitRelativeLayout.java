/*
 * Builds a title bar with a left text button, a centre title and a portrait view on the right,
 * inflated from its own layout. Every constructor runs initView, which finds the three children
 * once, and each setter afterwards writes to one of them. The left button finishes the hosting
 * Activity unless setLefttButtonListener replaces that listener, and the portrait takes its image
 * as a path string.
 */
package com.zenbeza.healthy.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbeza.movnow.healthy.R;

public class TitlePortaitRelativeLayout extends RelativeLayout {
    private TextView tvLeft,tvTitle;
    /**
     * The right-hand control; its clicks go to the listener given to setRightButtonListener.
     */
    private Portrait portraitRight;
    public TitlePortaitRelativeLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public TitlePortaitRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TitlePortaitRelativeLayout(Context context) {
        super(context);
        initView(context);
    }


    private void initView(Context context)
    {
        LayoutInflater.from(context).inflate(R.layout.title_portait_bar, this, true);
        tvLeft=(TextView) findViewById(R.id.tv_left);
        portraitRight=(Portrait) findViewById(R.id.portait_right);
        tvTitle=(TextView)findViewById(R.id.tv_title);
        // Requires an Activity context, since the default left click casts getContext() to
        // Activity and finishes it.
        tvLeft.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                ((Activity)getContext()).finish();
            }
        });
    }
    
    public void setLeftTextColor(int color)
    {
        tvLeft.setTextColor(color);
    }
    
    public void setLeftTextBackground(int resId)
    {
        tvLeft.setBackgroundResource(resId);
    }
    
    /**
     * Returns the left text as a String, empty when nothing is shown.
     */
    public String getLeftTxt()
    {
        String leftStr=tvLeft.getText().toString();
        if(leftStr.equals(""))
        {
            leftStr="";
        }
        return leftStr;
    }
    
    public void setLeftText(String text)
    {
        tvLeft.setText(text);
    }
    
    public void setRightButtonListener(OnClickListener listener)
    {
        portraitRight.setOnClickListener(listener);
    }
    
    public void setLefttButtonListener(OnClickListener listener)
    {
        tvLeft.setOnClickListener(listener);
    }
    
    public void setTitleText(String text)
    {
        tvTitle.setText(text);
    }
    
    public void setTitleColor(int color)
    {
        tvTitle.setTextColor(color);
    }
    

    /**
     * 这里背景是头像的路径
     * @param res
     */
    public void setRightBackground(String res)
    {
        portraitRight.setBackgroundPath(res);
    }
    
    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) and passes it on unchanged, so
     * GONE also frees the portrait's space.
     */
    public void setRightVisisble(int visibility)
    {
        portraitRight.setVisibility(visibility);
    }
    
    
    public void setLeftVisisble(int visibility)
    {
        tvLeft.setVisibility(visibility);
    }
}
