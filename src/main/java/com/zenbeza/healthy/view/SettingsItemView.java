/*
 * Inflates healthy_settings_item_view into itself and keeps its left text, right text and arrow so
 * callers can change them later. The row is made clickable in the constructor, so a listener set
 * on it fires for taps anywhere in the row.
 */
package com.zenbeza.healthy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbeza.movnow.healthy.R;

/**
 * One row of the settings screen: a name on the left, a value and an arrow on the right. The whole
 * row takes the click.
 */
public class SettingsItemView extends RelativeLayout {

	private TextView tvLeft, tvRight;
	private View imgArrow;

	public SettingsItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.healthy_settings_item_view, this, true);
		tvLeft = (TextView) findViewById(R.id.left_txt);
		tvRight = (TextView) findViewById(R.id.right_txt);
		imgArrow = findViewById(R.id.right_arrow);
		setClickable(true);
	}

	public void setLeftText(String text) {
		tvLeft.setText(text);
	}

	public void setRightText(String text) {
		tvRight.setText(text);
	}

	/** For rows that only show a value and lead nowhere. */
	public void hiddenArrow() {
		// GONE rather than INVISIBLE, so the arrow stops taking space.
		imgArrow.setVisibility(View.GONE);
	}
}
