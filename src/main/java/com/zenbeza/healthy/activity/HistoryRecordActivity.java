/*
 * Shows a month calendar of daily sport data, with the totals for the shown month below it. The
 * fragment opens on the current month. Each month change then starts a background query whose
 * callback fills the step, distance and calorie totals. Tapping a day opens that day's details.
 * Tapping the month title or a total opens the month's breakdown for the year and month held in
 * mYear and mMonth.
 */
package com.zenbeza.healthy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.zenbeza.healthy.database.entity.SportData;
import com.zenbeza.healthy.fragment.HistoryRecordCalenderFragment;
import com.zenbeza.healthy.task.QeueryMothSportDataTask;
import com.zenbeza.healthy.task.QueryTaskOverCallBack;
import com.zenbeza.healthy.util.ActivityUtil;
import com.zenbeza.healthy.util.DateTimeUtil;
import com.zenbeza.healthy.view.TitleBarRelativeLayout;
import com.zenbeza.healthy.view.calendar.CaldroidFragment;
import com.zenbeza.healthy.view.calendar.CaldroidListener;
import com.zenbeza.movnow.healthy.R;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 历史记录: 月历(每天的步数), 本月的步数/里程/卡路里总量
 */
public class HistoryRecordActivity extends FragmentActivity implements View.OnClickListener {

	private TitleBarRelativeLayout titleBarRelativeLayout;
	private HistoryRecordCalenderFragment calendarFragment;
	private int mYear;
	private int mMonth; // 1 - 12
	private QeueryMothSportDataTask qeueryMothSportDataTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtil.setActivityTheme(this);
		setContentView(R.layout.history_record_calender);
		titleBarRelativeLayout = (TitleBarRelativeLayout) findViewById(R.id.rel_title);
		titleBarRelativeLayout.setTitleText(getString(R.string.str_history_record));

		Calendar calendar = Calendar.getInstance();
		mYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added to keep mMonth in 1 to 12 for the fragment
		// and the queries.
		mMonth = calendar.get(Calendar.MONTH) + 1;
		calendarFragment = new HistoryRecordCalenderFragment();
		Bundle args = new Bundle();
		args.putInt(CaldroidFragment.MONTH, mMonth);
		args.putInt(CaldroidFragment.YEAR, mYear);
		calendarFragment.setArguments(args);
		calendarFragment.setCaldroidListener(caldroidListener);
		getSupportFragmentManager().beginTransaction().replace(R.id.calendar1, calendarFragment).commit();
	}

	private CaldroidListener caldroidListener = new CaldroidListener() {

		@Override
		public void onSelectDate(Date date, View view) {
			// 今天以后没有数据
			if (date.after(new Date()))
				return;
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			int month = calendar.get(Calendar.MONTH) + 1;
			// The title is built without padding: month 3 yields "<year>.3", and the day is sent
			// as plain text, for example "7".
			HistoryRecordMonthDataActivity.launchActivity(HistoryRecordActivity.this,
					calendar.get(Calendar.YEAR) + "." + month,
					String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)), date, month);
		}

		@Override
		public void onChangeMonth(int month, int year) {
			// These fields are updated first so that a later tap on a total opens the month now on
			// screen.
			mMonth = month;
			mYear = year;
			// 查询本月的总量
			if (qeueryMothSportDataTask != null)
				qeueryMothSportDataTask.cancel(true);
			qeueryMothSportDataTask = new QeueryMothSportDataTask(getApplicationContext(), callBack);
			qeueryMothSportDataTask.execute(DateTimeUtil.getYearMothString(mYear, mMonth));
		}

		@Override
		public void onCaldroidViewCreated() {
			// The month title and the total rows are wired here because these views exist only
			// once the calendar view has been created.
			calendarFragment.getMonthTitleTextView().setOnClickListener(HistoryRecordActivity.this);
			findViewById(R.id.step_amount).setOnClickListener(HistoryRecordActivity.this);
			findViewById(R.id.mileage_amount).setOnClickListener(HistoryRecordActivity.this);
			findViewById(R.id.calorie_amount).setOnClickListener(HistoryRecordActivity.this);
		}
	};

	private QueryTaskOverCallBack callBack = new QueryTaskOverCallBack() {

		@Override
		public void doTaskOver(HashMap<String, String> result, List<SportData> list) {
			((TextView) findViewById(R.id.total_step_amount)).setText(result.get(getString(R.string.str_step_amount)));
			((TextView) findViewById(R.id.total_distance_amount)).setText(result.get(getString(R.string.str_mileage_amount)));
			((TextView) findViewById(R.id.total_kcal_amount)).setText(result.get(getString(R.string.str_calorie_amount)));
			((TextView) findViewById(R.id.distance_unit)).setText(result.get(getString(R.string.str_distance_unit)));
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A tap on the month title falls through to the step case and opens the step breakdown.
		case R.id.calendar_month_year_textview:
		case R.id.step_amount:
			// The 1 passed here is the same in all three cases; only the string resource, which
			// chooses the metric, differs.
			HistoryRecordMonthDataAmountActivity.launchActivity(this, mYear, mMonth, 1, R.string.str_step_amount);
			break;
		case R.id.mileage_amount:
			HistoryRecordMonthDataAmountActivity.launchActivity(this, mYear, mMonth, 1, R.string.str_mileage_amount);
			break;
		case R.id.calorie_amount:
			HistoryRecordMonthDataAmountActivity.launchActivity(this, mYear, mMonth, 1, R.string.str_calorie_amount);
			break;
		}
	}

	/**
	 * 启动 HistoryRecordActivity
	 */
	public static void launchActivity(Activity fromActivity) {
		Intent intent = new Intent(fromActivity, HistoryRecordActivity.class);
		fromActivity.startActivity(intent);
	}
}
