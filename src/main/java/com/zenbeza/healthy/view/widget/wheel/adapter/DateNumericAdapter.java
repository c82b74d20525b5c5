/*
 * Numeric items that highlight the item at index currentItem, an index and not a value: min 1990
 * with currentItem 5 highlights 1995.
 */
package com.zenbeza.healthy.view.widget.wheel.adapter;

import android.content.Context;
import android.widget.TextView;

/**
 * Numeric wheel of a date part (e.g. years) that marks item currentItem, the one stored before.
 */
public class DateNumericAdapter extends NumericWheelAdapter {

	private static final int CURRENT_TEXT_COLOR = 0xFF0099CC;

	private int currentItem;

	public DateNumericAdapter(Context context, int minValue, int maxValue, int currentItem) {
		super(context, minValue, maxValue);
		this.currentItem = currentItem;
	}

	@Override
	protected void configureTextView(TextView view, int index) {
		super.configureTextView(view, index);
		// Runs after the base has reset the colour, so only this index stays highlighted.
		if (index == currentItem) {
			view.setTextColor(CURRENT_TEXT_COLOR);
		}
	}
}
