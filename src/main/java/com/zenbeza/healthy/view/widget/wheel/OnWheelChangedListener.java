/*
 * Receives the wheel and its old and new item indexes; setCurrentItem calls it only when they
 * differ.
 */
package com.zenbeza.healthy.view.widget.wheel;

/**
 * Told whenever a wheel's current item changes, by a drag or by setCurrentItem.
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
