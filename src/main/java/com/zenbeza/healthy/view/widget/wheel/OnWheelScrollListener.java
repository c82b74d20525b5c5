/*
 * Brackets one motion: started before its first scroll step, finished once after it settles.
 */
package com.zenbeza.healthy.view.widget.wheel;

/**
 * Told when the user starts dragging a wheel and when it has come to rest on an item.
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
