/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib.SlidingMenu), which is
 * not served. Written from the app's callers only: a FrameLayout that takes the activity's content
 * into itself and holds a content layout and a menu layout. The menu sits on the given side, as wide as the view less the behind offset, and is
 * shown by sliding the content aside; touch dragging is not done.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;

	private final FrameLayout mAbove;
	private final FrameLayout mBehind;
	private int mMode = LEFT;
	private int mBehindOffset;
	private boolean mMenuShowing;

	public SlidingMenu(Context context) {
		super(context);
		mBehind = new FrameLayout(context);
		mBehind.setVisibility(View.GONE);
		addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mAbove = new FrameLayout(context);
		addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Takes the activity's content into itself (the app attaches with 1, the content style). */
	public void attachToActivity(Activity activity, int slideStyle) {
		// The slide style is ignored and only the content view moves; the real library's window
		// style (0) moves the whole window content, action bar included.
		ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
		View content = parent.getChildAt(0);
		if (content != null) {
			parent.removeView(content);
			setContent(content);
		}
		parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setContent(int layoutRes) {
		setContent(LayoutInflater.from(getContext()).inflate(layoutRes, mAbove, false));
	}

	private void setContent(View view) {
		mAbove.removeAllViews();
		mAbove.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutRes) {
		mBehind.removeAllViews();
		mBehind.addView(LayoutInflater.from(getContext()).inflate(layoutRes, mBehind, false),
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		placeMenu();
	}

	public void setMode(int mode) {
		// Any mode but RIGHT is laid out as LEFT here, whereas the real library also has
		// LEFT_RIGHT (2), with a menu on each side, and rejects other values.
		mMode = mode;
		placeMenu();
	}

	// Dragging is not done, so the touch mode is not used.
	public void setTouchModeAbove(int touchMode) {
	}

	public void setBehindOffsetRes(int resId) {
		setBehindOffset(getResources().getDimensionPixelSize(resId));
	}

	public void setBehindOffset(int px) {
		mBehindOffset = px;
		placeMenu();
	}

	// The menu appears at once, with no fade while sliding.
	public void setFadeDegree(float degree) {
	}

	public void showMenu() {
		mMenuShowing = true;
		mBehind.setVisibility(View.VISIBLE);
		// The content jumps aside at once; the real showMenu() animates the slide.
		slideContent();
	}

	public void showContent() {
		mMenuShowing = false;
		mBehind.setVisibility(View.GONE);
		mAbove.setTranslationX(0);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		placeMenu();
		if (mMenuShowing) {
			slideContent();
		}
	}

	// The menu fills the width less the behind offset, on the right in RIGHT mode.
	private void placeMenu() {
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		LayoutParams lp = (LayoutParams) mBehind.getLayoutParams();
		lp.width = Math.max(0, width - mBehindOffset);
		lp.gravity = (mMode == RIGHT ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP;
		mBehind.setLayoutParams(lp);
	}

	// The content moves aside by the menu's width, the left menu pushing it right, the right one left.
	private void slideContent() {
		int menuWidth = mBehind.getLayoutParams().width;
		mAbove.setTranslationX(mMode == RIGHT ? -menuWidth : menuWidth);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A tap on the part of the content still in view closes an open menu.
		float x = ev.getX() - mAbove.getTranslationX();
		if (mMenuShowing && ev.getAction() == MotionEvent.ACTION_DOWN && x >= 0 && x < mAbove.getWidth()) {
			showContent();
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
