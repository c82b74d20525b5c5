package com.zenbeza.healthy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenbeza.healthy.database.entity.SportData;
import com.zenbeza.movnow.healthy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One day's sleep as bars: each record is a half-hour bar placed by its time of day (sport time
 * "yyyyMMddHHmm"), coloured and raised by its level, from awake ("02") to deep sleep ("03").
 */
public class BarGraphView extends View {

	private static final int HALF_HOURS_OF_DAY = 48;

	private List<SportData> sleepData = new ArrayList<SportData>();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BarGraphView(Context context) {
		this(context, null);
	}

	public BarGraphView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(R.drawable.healthy_sleep_bar_graph_bg);
	}

	public void init(List<SportData> sleepData) {
		this.sleepData = sleepData != null ? sleepData : new ArrayList<SportData>();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float slotWidth = getWidth() / (float) HALF_HOURS_OF_DAY;
		for (SportData item : sleepData) {
			int level = levelOf(item.getSportType());
			String time = item.getSportTime();
			if (level < 0 || time == null || time.length() < 12) {
				continue;
			}
			int minutes = Integer.parseInt(time.substring(8, 10)) * 60
					+ Integer.parseInt(time.substring(10, 12));
			// A record is labelled with the end of its half hour ("2400" ends the day).
			int slot = Math.max(0, Math.min(HALF_HOURS_OF_DAY - 1, minutes / 30 - 1));
			float top = getHeight() - getHeight() * (level + 1) / 5f;
			paint.setColor(getResources().getColor(COLORS[level]));
			canvas.drawRect(slot * slotWidth, top, (slot + 1) * slotWidth, getHeight(), paint);
		}
	}

	// From light to deep: awake, restless, light, sound, deep.
	private static final String[] TYPES = { "02", "04", "06", "05", "03" };
	private static final int[] COLORS = { R.color.sleep_bad_color,
			R.color.sleep_not_good_color, R.color.sleep_so_so_color,
			R.color.sleep_soundly_color, R.color.sleep_deep_color };

	private static int levelOf(String type) {
		for (int i = 0; i < TYPES.length; i++) {
			if (TYPES[i].equals(type)) {
				return i;
			}
		}
		return -1;
	}
}
