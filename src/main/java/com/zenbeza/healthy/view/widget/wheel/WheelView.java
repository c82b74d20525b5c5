/*
 * Turns touch into a current item index plus a pixel remainder and draws adapter items around it.
 * Drags call doScroll directly; flings and snaps run on the Scroller, and computeScroll feeds
 * their steps into the same doScroll, which steps currentItem once per whole item passed and keeps
 * the rest in scrollingOffset. justify animates that rest to zero, so every motion ends centred on
 * an item with one started and one finished callback.
 */
package com.zenbeza.healthy.view.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;
import android.widget.TextView;

import com.zenbeza.healthy.view.widget.wheel.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of items given by a WheelViewAdapter, the current item in the middle. It is dragged
 * and flung by touch and settles on an item; cyclic wheels wrap around at both ends.
 */
public class WheelView extends View {

	private static final int DEFAULT_VISIBLE_ITEMS = 5;
	private static final int DEFAULT_ITEM_HEIGHT = 40;
	private static final int JUSTIFY_DURATION = 400;

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = DEFAULT_VISIBLE_ITEMS;
	private boolean isCyclic = false;
	/** Text size (sp) of the middle item, 0 to keep the adapter's size. */
	private int currentItemSize = 0;
	/** Whether currentItemSize applies to all items, not only the middle one. */
	private boolean changeAllItemSize = false;

	/**
	 * 0 means not measured; the adapter and size setters reset it to force a new measure.
	 */
	private int itemHeight = 0;
	/** Pixels the items are moved off their rest position while scrolling. */
	private int scrollingOffset = 0;
	private boolean isScrollingPerformed = false;

	private Scroller scroller;
	/**
	 * Scroller y already applied; flings and snaps start at 0, so it is reset then and each frame
	 * applies only the new distance.
	 */
	private int lastScrollY;
	/**
	 * Y of the last applied move; kept when a move rounds to 0 px so slow moves add up.
	 */
	private float lastTouchY;
	private boolean isTouching = false;
	private GestureDetector gestureDetector;

	/**
	 * View per drawing slot, handed back to the adapter as convertView and grown on demand.
	 */
	private View[] itemViews = new View[0];

	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				// 40 px items and 10 items allow ±400 px; cyclic wheels use half of
				// Integer.MAX_VALUE.
				int max = isCyclic ? Integer.MAX_VALUE / 2 : itemHeight * getItemsCount();
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -max, max);
				invalidate();
				return true;
			}
		});
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		itemViews = new View[0];
		itemHeight = 0;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void setInterpolator(Interpolator interpolator) {
		scroller.forceFinished(true);
		scroller = new Scroller(getContext(), interpolator);
	}

	public void setWheelBackground(int resource) {
		setBackgroundResource(resource);
	}

	public void setCurrentItemSize(int size) {
		currentItemSize = size;
		itemHeight = 0;
		requestLayout();
		invalidate();
	}

	public void setChangeAllItemSizeByCurrentitem(boolean changeAll) {
		changeAllItemSize = changeAll;
		itemHeight = 0;
		requestLayout();
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Shows item index. Out of range it wraps on a cyclic wheel and stops at the ends otherwise.
	 * The changing listeners hear of every change.
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			// With 10 items: -3 becomes 7 when cyclic and 0 otherwise; 12 becomes 2 or 9.
			index = isCyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
		}
		// Cleared even for the same index; doScroll sets its remainder after this call.
		scrollingOffset = 0;
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
				listener.onChanged(this, old, currentItem);
			}
		}
		invalidate();
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	/** Index of the item at offset steps from the current one, or -1 past the ends. */
	private int indexAt(int offset) {
		int count = getItemsCount();
		int index = currentItem + offset;
		if (isCyclic && count > 0) {
			// Current 0, offset -2 and 10 items gives 8; an empty cyclic wheel falls through to
			// -1.
			return ((index % count) + count) % count;
		}
		return index >= 0 && index < count ? index : -1;
	}

	/** The adapter's view of item index in slot, sized as the item size settings say. */
	private View itemView(int slot, int index) {
		if (slot >= itemViews.length) {
			View[] views = new View[slot + 1];
			System.arraycopy(itemViews, 0, views, 0, itemViews.length);
			itemViews = views;
		}
		View view = viewAdapter.getItem(index, itemViews[slot], null);
		if (view.getLayoutParams() == null) {
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		itemViews[slot] = view;
		// Set after the adapter has styled the view, so it overrides the adapter's text size.
		if (view instanceof TextView && currentItemSize > 0 && (changeAllItemSize || index == currentItem)) {
			((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, currentItemSize);
		}
		return view;
	}

	private int getItemHeight() {
		// Measures the current item unconstrained in slot 0; a 0 result is not cached, so the next
		// call tries again.
		if (itemHeight == 0 && getItemsCount() > 0) {
			View view = itemView(0, currentItem);
			view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			itemHeight = view.getMeasuredHeight();
		}
		return itemHeight > 0 ? itemHeight : DEFAULT_ITEM_HEIGHT;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 40 px items, 5 visible and no padding ask for 200 px, which resolveSize fits to the
		// parent's spec.
		int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
		int width = getSuggestedMinimumWidth();
		if (getItemsCount() > 0) {
			width = Math.max(width, itemView(0, currentItem).getMeasuredWidth() + getPaddingLeft() + getPaddingRight());
		}
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getItemsCount() == 0) {
			return;
		}
		int height = getItemHeight();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		// One extra item per side fills the edges mid-scroll: 5 visible gives half 3 and seven
		// items in slots 0 to 6.
		int half = visibleItems / 2 + 1;
		// Centres the current item, then shifts by the offset: a 200 px view with 40 px items
		// gives 80 + offset, and item i sits i heights from it.
		int top = (getHeight() - height) / 2 + scrollingOffset;
		canvas.save();
		canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
		for (int i = -half; i <= half; i++) {
			int index = indexAt(i);
			if (index < 0) {
				continue;
			}
			View view = itemView(i + half, index);
			view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			view.layout(0, 0, width, height);
			canvas.save();
			canvas.translate(getPaddingLeft(), top + i * height);
			view.draw(canvas);
			canvas.restore();
		}
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isTouching = true;
			// Stops a fling or snap so the finger takes over at once.
			scroller.forceFinished(true);
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			int delta = (int) (event.getY() - lastTouchY);
			if (delta != 0) {
				startScrolling();
				lastTouchY = event.getY();
				doScroll(delta);
			}
			break;
		}
		// Fed every event so it sees the whole gesture; on release, true means onFling has started
		// a fling.
		boolean flung = gestureDetector.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			isTouching = false;
			// Without a running fling, snap now; a running one snaps when computeScroll sees it
			// end.
			if (!flung || scroller.isFinished()) {
				justify();
			}
		}
		return true;
	}

	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	/**
	 * Moves the items by delta pixels, stepping the current item for every whole item passed. A
	 * wheel that is not cyclic stops half an item past its ends.
	 */
	private void doScroll(int delta) {
		int height = getItemHeight();
		int items = getItemsCount();
		scrollingOffset += delta;
		// Truncating division steps once per whole item: current 5, offset 50 and 40 px items
		// gives item 4.
		int pos = currentItem - scrollingOffset / height;
		if (!isCyclic) {
			pos = Math.max(0, Math.min(items - 1, pos));
		}
		// Keeps the sign of the offset: 50 - 40 = 10 px in that example.
		int rest = scrollingOffset - (currentItem - pos) * height;
		// At an end of a non-cyclic wheel the rest is held to half an item: item 0 dragged 50 px
		// down keeps 20 px, not over half, so justify pulls it back.
		if (!isCyclic && (pos == 0 && rest > 0 || pos == items - 1 && rest < 0)) {
			rest = Math.max(-height / 2, Math.min(height / 2, rest));
		}
		// This fires change listeners and zeroes the offset, so the rest must be set after it.
		setCurrentItem(pos);
		scrollingOffset = rest;
		invalidate();
	}

	/** Brings the nearest item to rest in the middle. */
	private void justify() {
		int height = getItemHeight();
		int offset = scrollingOffset;
		// Past half an item the neighbour is nearer: 25 px with 40 px items becomes -15, and
		// scrolling 15 more lets doScroll step to the previous item with no rest; 10 px simply
		// scrolls back 10.
		if (Math.abs(offset) > height / 2) {
			offset += offset > 0 ? -height : height;
		}
		lastScrollY = 0;
		if (offset != 0) {
			startScrolling();
			scroller.startScroll(0, 0, 0, -offset, JUSTIFY_DURATION);
			invalidate();
		} else {
			finishScrolling();
		}
	}

	private void finishScrolling() {
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (isTouching || !isScrollingPerformed && scroller.isFinished()) {
			return;
		}
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0) {
				startScrolling();
				doScroll(delta);
			}
			// A fling ending between items gets snapped; a snap ends with offset 0, so justify
			// then finishes scrolling.
			if (scroller.isFinished()) {
				justify();
			} else {
				postInvalidateOnAnimation();
			}
		} else if (isScrollingPerformed) {
			justify();
		}
	}
}
