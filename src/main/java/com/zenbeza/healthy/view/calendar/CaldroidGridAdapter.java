/*
 * The constructor builds, once, the list of dates covering whole weeks around the month, and this
 * list backs the grid items. getView shows each day number, dark for days of the month and light
 * grey for padding days. isInMonth and isAfterToday let subclasses style cells further. today
 * comes from the shared caldroidData map.
 */
package com.zenbeza.healthy.view.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbeza.movnow.healthy.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 日历的日期表格: 一个月按整周(周日到周六)排列, 包括前后月份补齐的日期
 */
public class CaldroidGridAdapter extends BaseAdapter {
	protected ArrayList<Date> datetimeList;
	protected int month; // 1 - 12
	protected int year;
	protected Context context;
	protected Date today; // 今天 0 点
	protected HashMap<String, Object> caldroidData;
	protected HashMap<String, Object> extraData;

	public CaldroidGridAdapter(Context context, int month, int year,
			HashMap<String, Object> caldroidData, HashMap<String, Object> extraData) {
		this.context = context;
		this.month = month;
		this.year = year;
		this.caldroidData = caldroidData;
		this.extraData = extraData;
		// Expects caldroidData to hold a Date under _TODAY, as CaldroidFragment.getCaldroidData
		// puts it.
		this.today = (Date) caldroidData.get(CaldroidFragment._TODAY);
		datetimeList = getFullWeeks(month, year);
	}

	/**
	 * 从本月1号所在周的周日到最后一天所在周的周六
	 */
	private static ArrayList<Date> getFullWeeks(int month, int year) {
		ArrayList<Date> list = new ArrayList<Date>();
		Calendar c = Calendar.getInstance();
		// clear resets the time fields, so every date in the list is at midnight and compares
		// cleanly with today.
		c.clear();
		c.set(year, month - 1, 1);
		// DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so this steps back to Sunday. A 1st
		// falling on Wednesday (4) moves back 3 days.
		c.add(Calendar.DATE, Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK));
		Calendar last = Calendar.getInstance();
		last.clear();
		last.set(year, month - 1, 1);
		last.set(Calendar.DATE, last.getActualMaximum(Calendar.DATE));
		// Likewise forward to Saturday. A last day falling on Thursday (5) moves ahead 2 days.
		last.add(Calendar.DATE, Calendar.SATURDAY - last.get(Calendar.DAY_OF_WEEK));
		// Inclusive of both ends, so the list is always whole weeks, from 28 to 42 dates.
		while (!c.after(last)) {
			list.add(c.getTime());
			c.add(Calendar.DATE, 1);
		}
		return list;
	}

	/** 是否本月的日期 */
	protected boolean isInMonth(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Calendar.MONTH is 0-based, so +1 matches the 1-based month field.
		return c.get(Calendar.MONTH) + 1 == month && c.get(Calendar.YEAR) == year;
	}

	/** 是否今天以后的日期 */
	protected boolean isAfterToday(Date date) {
		// today is at midnight and the grid dates are too, so today itself is not after today, but
		// tomorrow is.
		return date.after(today);
	}

	@Override
	public int getCount() {
		return datetimeList.size();
	}

	@Override
	public Date getItem(int position) {
		return datetimeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled cells are reused as they are; text and colour are set again on every call,
			// so nothing stays from an earlier position.
			convertView = LayoutInflater.from(context).inflate(R.layout.calendar_date_cell, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.calendar_tv);
		Calendar c = Calendar.getInstance();
		c.setTime(getItem(position));
		tv.setText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
		tv.setTextColor(context.getResources().getColor(
				isInMonth(getItem(position)) ? R.color.caldroid_black : R.color.caldroid_lighter_gray));
		return convertView;
	}
}
