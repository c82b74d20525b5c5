/*
 * The constructor sums the step counts of every record the database returns for the month into a
 * map from day of month to total. Each cell is then styled as a padding day, a future day, a day
 * with data or an empty day. Totals load once per adapter, so each month change in the fragment
 * runs a new query.
 */
package com.zenbeza.healthy.view.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbeza.healthy.database.entity.SportData;
import com.zenbeza.healthy.database.op.HealthyDBOperate;
import com.zenbeza.healthy.util.DateTimeUtil;
import com.zenbeza.movnow.healthy.R;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 历史记录日历的日期格: 日期(tv1)和当天的步数(tv2), 有数据的日期做标记
 */
public class HistoryRecordCalenderAdapter extends CaldroidGridAdapter {
	private HashMap<Integer, Integer> dayStepMap = new HashMap<Integer, Integer>(); // 本月每天的步数

	public HistoryRecordCalenderAdapter(Context context, int month, int year,
			HashMap<String, Object> caldroidData, HashMap<String, Object> extraData) {
		super(context, month, year, caldroidData, extraData);
		List<SportData> list = HealthyDBOperate.loadSportOriginDataAmountByMonth(context,
				DateTimeUtil.getYearMothString(year, month));
		if (list != null) {
			for (SportData item : list) {
				// Characters 6-7 of the sport time are the day of month. Records on the same day
				// add up, so 300 and 450 become 750.
				int day = Integer.parseInt(item.getSportTime().substring(6, 8));
				Integer steps = dayStepMap.get(day);
				dayStepMap.put(day, (steps == null ? 0 : steps) + Integer.parseInt(item.getSportStep()));
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are fully reset below: tv2 is cleared and the colour and background start
		// from their defaults for every position.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.custom_cell, null);
		}
		TextView tv1 = (TextView) convertView.findViewById(R.id.tv1);
		TextView tv2 = (TextView) convertView.findViewById(R.id.tv2);
		Date date = getItem(position);
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		int day = c.get(Calendar.DAY_OF_MONTH);
		tv1.setText(String.valueOf(day));
		tv2.setText("");
		int textColor = R.color.caldroid_black;
		int background = R.drawable.cell_bg_unclicked;
		// Padding days are tested first because their day numbers also occur in this month's map
		// and would otherwise show this month's totals. Future days come next, so they stay
		// disabled even if the map has that day.
		if (!isInMonth(date)) {
			textColor = R.color.caldroid_lighter_gray;
		} else if (isAfterToday(date)) {
			textColor = R.color.caldroid_gray;
			background = R.drawable.disable_cell;
		} else if (dayStepMap.get(day) != null) {
			// 有数据的日期: 显示步数并标记
			tv2.setText(String.valueOf(dayStepMap.get(day)));
			background = R.drawable.cell_bg;
		}
		tv1.setTextColor(context.getResources().getColor(textColor));
		convertView.setBackgroundResource(background);
		return convertView;
	}
}
