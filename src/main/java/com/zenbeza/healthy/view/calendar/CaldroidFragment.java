/*
 * Shows one month at a time. onCreateView fixes the starting month and year and builds the title,
 * arrows, weekday header and an empty date grid. onActivityCreated notifies the listener and then
 * fills the grid through refreshView. Each arrow moves month and year by one and calls
 * refreshView, which installs a new adapter from getNewDatesGridAdapter and reports the month.
 * Subclasses can override getNewDatesGridAdapter to supply other cells. Taps on any cell, padding
 * days included, go to the listener.
 */
package com.zenbeza.healthy.view.calendar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.zenbeza.movnow.healthy.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 月历 Fragment: 标题(年.月), 左右箭头切换月份, 星期表头, 日期表格。
 * 参数 MONTH (1 - 12) 和 YEAR 指定开始显示的月份, 默认为当前月份。
 */
public class CaldroidFragment extends Fragment {
	public final static String MONTH = "month";
	public final static String YEAR = "year";
	/**
	 * Key under which getCaldroidData stores today's midnight Date; CaldroidGridAdapter reads it
	 * back.
	 */
	public final static String _TODAY = "_today";

	/**
	 * -1 means not yet chosen. onCreateView fills it only then, so a recreated view keeps the
	 * month already navigated to.
	 */
	protected int month = -1;
	protected int year = -1;
	/**
	 * Passed to every adapter; its _TODAY entry is refreshed on each getCaldroidData call.
	 */
	protected HashMap<String, Object> caldroidData = new HashMap<String, Object>();
	/**
	 * Handed unchanged to each new adapter; nothing here writes to it.
	 */
	protected HashMap<String, Object> extraData = new HashMap<String, Object>();

	private TextView monthTitleTextView;
	private GridView dateGridView;
	private CaldroidGridAdapter dateGridAdapter;
	private CaldroidListener caldroidListener;

	public void setCaldroidListener(CaldroidListener caldroidListener) {
		this.caldroidListener = caldroidListener;
	}

	public TextView getMonthTitleTextView() {
		return monthTitleTextView;
	}

	/**
	 * 供日期表格使用的数据: 今天 0 点
	 */
	public HashMap<String, Object> getCaldroidData() {
		// Recomputed on every call, so a grid built after midnight compares against the new day.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		caldroidData.put(_TODAY, c.getTime());
		return caldroidData;
	}

	public CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) {
		// Called by every refreshView, so each month change builds a new adapter and reloads its
		// data.
		return new CaldroidGridAdapter(getActivity(), month, year, getCaldroidData(), extraData);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		if (month == -1) {
			Calendar c = Calendar.getInstance();
			// MONTH is 1-based, hence the +1 on Calendar.MONTH, which counts from 0.
			month = args != null ? args.getInt(MONTH, c.get(Calendar.MONTH) + 1) : c.get(Calendar.MONTH) + 1;
			year = args != null ? args.getInt(YEAR, c.get(Calendar.YEAR)) : c.get(Calendar.YEAR);
		}
		View view = inflater.inflate(R.layout.calendar_view, container, false);
		monthTitleTextView = (TextView) view.findViewById(R.id.calendar_month_year_textview);
		view.findViewById(R.id.calendar_left_arrow).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				prevMonth();
			}
		});
		view.findViewById(R.id.calendar_right_arrow).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextMonth();
			}
		});

		// 星期表头, 从周日开始
		ArrayList<String> weekdays = new ArrayList<String>();
		// getShortWeekdays is indexed by the Calendar day constants with index 0 unused, so SUNDAY
		// through SATURDAY (1 to 7) gives the seven names in order.
		String[] shortWeekdays = new DateFormatSymbols().getShortWeekdays();
		for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
			weekdays.add(shortWeekdays[i]);
		}
		GridView weekdayGridView = (GridView) view.findViewById(R.id.weekday_gridview);
		weekdayGridView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.calendar_date_cell,
				R.id.calendar_tv, weekdays));

		// The date grid is inflated on its own and added once to this container. refreshView only
		// swaps its adapter.
		ViewGroup pager = (ViewGroup) view.findViewById(R.id.months_infinite_pager);
		dateGridView = (GridView) inflater.inflate(R.layout.calendar_date_grid_fragment, pager, false);
		pager.addView(dateGridView);
		dateGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				if (caldroidListener != null) {
					// Reports the Date at that position in the current adapter, whether or not it
					// lies in the shown month.
					caldroidListener.onSelectDate(dateGridAdapter.getItem(position), v);
				}
			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs before the first refreshView, so the listener can adjust views such as the title
		// before its first onChangeMonth.
		if (caldroidListener != null) {
			caldroidListener.onCaldroidViewCreated();
		}
		refreshView();
	}

	/**
	 * Month 1 wraps to 12 and the year drops by one; nextMonth mirrors this.
	 */
	public void prevMonth() {
		if (month == 1) {
			month = 12;
			year--;
		} else {
			month--;
		}
		refreshView();
	}

	public void nextMonth() {
		if (month == 12) {
			month = 1;
			year++;
		} else {
			month++;
		}
		refreshView();
	}

	/**
	 * 按当前的年月重建标题和日期表格, 并通知月份变化
	 */
	public void refreshView() {
		// Shows the year, a dot and the month without zero padding, so month 7 follows the dot as
		// 7.
		monthTitleTextView.setText(year + "." + month);
		dateGridAdapter = getNewDatesGridAdapter(month, year);
		dateGridView.setAdapter(dateGridAdapter);
		if (caldroidListener != null) {
			caldroidListener.onChangeMonth(month, year);
		}
	}
}
