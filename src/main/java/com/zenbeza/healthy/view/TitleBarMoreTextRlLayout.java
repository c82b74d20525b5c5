/*
 * Builds a title bar from an inflated layout with a left text button, a centre title and a right
 * text button, and offers setters for their text, colours, backgrounds, click listeners and
 * visibility. Every constructor runs initView, so the child views are found before any setter can
 * be called, and each setter then writes straight to one of them. By default the left button
 * finishes the hosting Activity, and a listener passed to setLefttButtonListener replaces that
 * behaviour.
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

public class TitleBarMoreTextRlLayout extends RelativeLayout {
    /**
     * Looked up once in initView; every setter and getter below assumes they are already set.
     */
    private TextView tvLeft,tvRight,tvTitle;

    public TitleBarMoreTextRlLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public TitleBarMoreTextRlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TitleBarMoreTextRlLayout(Context context) {
        super(context);
        initView(context);
    }


    private void initView(Context context)
    {
        // Attaching to this view itself (attachToRoot true) makes the layout's children part of
        // this bar, so findViewById below searches them.
        LayoutInflater.from(context).inflate(R.layout.title_bar_moretext, this, true);
        tvLeft=(TextView) findViewById(R.id.tv_left);
        tvRight=(TextView) findViewById(R.id.tv_rigth);
        tvTitle=(TextView)findViewById(R.id.tv_title);
        // The view must be created with an Activity context, because this default click casts
        // getContext() to Activity in order to finish it.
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
     * Returns the left text as a String, which is an empty string when the view shows nothing.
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
        tvRight.setOnClickListener(listener);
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
    public String getRightTxt()
    {
        String rightStr=tvRight.getText().toString();
        if(rightStr.equals(""))
        {
            rightStr="";
        }
        return rightStr;
    }
    
    public void setRightText(String text)
    {
        tvRight.setText(text);
    }
    

    
    public void setRightBackground(int resId)
    {
        tvRight.setBackgroundResource(resId);
    }
    
    /**
     * Hiding uses INVISIBLE rather than GONE, so the right button keeps its space in the layout.
     */
    public void setRightVisisble(boolean isVisisble)
    {
        if(isVisisble)
        {
            tvRight.setVisibility(View.VISIBLE);
        }else
        {
            tvRight.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * 获取本文本的当前展示状态 
     *  true|false
     */
    public boolean isRightVisisble()
    {
        boolean res = false;
        // Both INVISIBLE, which setRightVisisble uses, and GONE count as hidden.
        if(tvRight.getVisibility() == View.VISIBLE)
        {
            res = true;
        }
        return res;
    }
    
    public void setLeftVisisble(boolean isVisisble)
    {
        if(isVisisble)
        {
            tvLeft.setVisibility(View.VISIBLE);
        }else
        {
            tvLeft.setVisibility(View.INVISIBLE);
        }
    }
}
