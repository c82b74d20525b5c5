/*
 * Maps item index to the number minValue + index: min 1 and max 12 give 12 items, item 0 showing
 * 1.
 */
package com.zenbeza.healthy.view.widget.wheel.adapter;

import android.content.Context;

/**
 * Wheel items are the whole numbers minValue..maxValue; item 0 is minValue.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

	private int minValue;
	private int maxValue;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		super(context, TEXT_VIEW_ITEM_RESOURCE, NO_RESOURCE);
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return Integer.toString(minValue + index);
		}
		// Out of range gives null; getItem never asks for such an index.
		return null;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}
}
