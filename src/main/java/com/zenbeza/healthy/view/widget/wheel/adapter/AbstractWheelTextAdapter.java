/*
 * Binds texts from a subclass's getItemText into the views WheelView draws. getItem makes a view
 * only when none is passed for reuse, finds the TextView through itemTextResourceId, sets the text
 * and, for TextViews made in code only, resets their looks with configureTextView. Subclasses give
 * the count and the texts; inflated layouts keep their own styling.
 */
package com.zenbeza.healthy.view.widget.wheel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose items are texts. The item is either a plain TextView made here
 * (TEXT_VIEW_ITEM_RESOURCE) or a layout whose TextView itemTextResource gets the text.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	/** Item resource meaning "a TextView made in code". */
	public static final int TEXT_VIEW_ITEM_RESOURCE = -1;
	/** Text resource meaning "the item view itself is the TextView". */
	protected static final int NO_RESOURCE = 0;

	public static final int DEFAULT_TEXT_COLOR = 0xFF101010;
	public static final int DEFAULT_TEXT_SIZE = 24;

	protected Context context;
	protected LayoutInflater inflater;
	protected int itemResourceId;
	protected int itemTextResourceId;

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		if (convertView == null) {
			convertView = itemResourceId == TEXT_VIEW_ITEM_RESOURCE ? new TextView(context)
					: inflater.inflate(itemResourceId, parent, false);
		}
		// With NO_RESOURCE a view that is not a TextView gets no text and is returned as it is.
		TextView textView = itemTextResourceId == NO_RESOURCE ? (convertView instanceof TextView
				? (TextView) convertView : null) : (TextView) convertView.findViewById(itemTextResourceId);
		if (textView != null) {
			CharSequence text = getItemText(index);
			textView.setText(text == null ? "" : text);
			if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
				// Runs on every bind, so a reused view loses the looks of its last item before a
				// subclass restyles it.
				configureTextView(textView, index);
			}
		}
		return convertView;
	}

	/**
	 * Looks of the TextViews made in code.
	 */
	protected void configureTextView(TextView view, int index) {
		view.setTextColor(DEFAULT_TEXT_COLOR);
		view.setGravity(Gravity.CENTER);
		// The unit is sp, TextView's default; WheelView may then override it with its current item
		// size.
		view.setTextSize(DEFAULT_TEXT_SIZE);
		view.setLines(1);
	}
}
