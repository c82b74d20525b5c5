/*
 * WheelView's item source: the count bounds every index, and getItem gets WheelView's cached slot
 * view and a null parent.
 */
package com.zenbeza.healthy.view.widget.wheel.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the items a WheelView shows.
 */
public interface WheelViewAdapter {
	int getItemsCount();

	/**
	 * Returns the view of item index, reusing convertView when it is not null.
	 */
	View getItem(int index, View convertView, ViewGroup parent);
}
