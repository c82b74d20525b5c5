/*
 * All three constructors run initView, which inflates title_bar into this layout and keeps the
 * left, right and title text views. It also gives the left text a default listener that finishes
 * the host activity. The setters change texts, visibility and listeners afterwards.
 * setLefttButtonListener replaces the default finishing behaviour.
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

/**
 * Title bar inflated from title_bar with a left text, a title and a right text. By default,
 * tapping the left text finishes the host activity. The right text starts hidden.
 */
public class TitleBarRelativeLayout extends RelativeLayout {
    private TextView tvLeft,tvRight,tvTitle;

    public TitleBarRelativeLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public TitleBarRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TitleBarRelativeLayout(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context)
    {
        LayoutInflater.from(context).inflate(R.layout.title_bar, this, true);
        tvLeft=(TextView) findViewById(R.id.tv_left);
        // Looked up by the id tv_rigth, as declared in title_bar.
        tvRight=(TextView) findViewById(R.id.tv_rigth);
        tvTitle=(TextView)findViewById(R.id.tv_title);
        // The default handler casts the context to Activity. This view therefore needs an Activity
        // context unless setLefttButtonListener replaces the handler.
        tvLeft.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                ((Activity)getContext()).finish();
            }
        });
    }
    
    /**
     * Replaces any earlier listener on the right text. Passing null removes it.
     */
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
    
    public void setRightText(String text)
    {
        tvRight.setText(text);
    }
    
    /**
     * visibility: View.VISIBLE, View.INVISIBLE or View.GONE
     */
    public void setRightVisisble(int visibility)
    {
        tvRight.setVisibility(visibility);
    }
}
