/*
 * Shows one month of history records and lets the user share the selected day. onCreate reads the
 * title text, the 1-based selected month and a Date from the intent that launchActivity builds. It
 * then points the shared calendar at that date and decides how many day positions to show: the
 * days elapsed so far when the selected month is the current month of the current year, otherwise
 * the month's full length. MainFragment gets that count, the date and handler, and reports a
 * chosen position back through handler. handler turns the position into currentDate, which the
 * title-bar click hands to ShareDialog.
 */
package com.zenbeza.healthy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zenbeza.healthy.fragment.MainFragment;
import com.zenbeza.healthy.util.ActivityUtil;
import com.zenbeza.healthy.view.ShareDialog;
import com.zenbeza.healthy.view.TitleBarRelativeLayout;
import com.zenbeza.movnow.healthy.R;

import java.util.Calendar;
import java.util.Date;

public class HistoryRecordMonthDataActivity extends FragmentActivity {

	private Context mContext;
	private TitleBarRelativeLayout titleBarRelativeLayout;
	private String mMonth; // 月份
	/**
	 * Number of day positions the fragment shows; position 0 is day 1 and position totalMonthDay -
	 * 1 is the last day.
	 */
	private int totalMonthDay;// 这个月的总天数
	private Calendar calendar;// 用于拿到当前的日期
	/**
	 * Starts as the passed date and is replaced on every position message; the share listener
	 * reads whatever it holds when clicked.
	 */
	private Date currentDate; // 当前选中的日期
	private Date date; // 当前选中的日期
	private int selectMonth = 0; // 选中
	private final boolean SHOWHISTROYDATA = true; // 显示极其历史数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtil.setActivityTheme(this);
		setContentView(R.layout.history_record_month_data_layout);
		mContext = this;
		mMonth = getIntent().getStringExtra("month");
		selectMonth = getIntent().getIntExtra("selectMonth", 0);
		// The "date" extra must be present, because calendar.setTime below needs a non-null Date.
		date = (Date) getIntent().getExtras().getSerializable("date");
		currentDate = date;
		calendar = Calendar.getInstance();// 用于拿到当前的日期
		calendar.setTime(date);
		initViews();

		// 拿到当前选中的月份的最后一天的日期 主要是用来获取选中的Fragment的日期
		// 如果选择当前月份的话,需要去拿当前是几号，因为有些月份没有到31号，有的还是闰年
		int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
		// Day of month for today; this becomes the day count when the selected month is still in
		// progress, e.g. on the 17th only 17 positions are shown.
		int monthofday = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		int currentyear = Calendar.getInstance().get(Calendar.YEAR);
		// The year comes from the passed date while the month comes from the selectMonth extra, so
		// both must describe the same month for the comparison to hold.
		int selectyear = calendar.get(Calendar.YEAR);
		// 如果是当前月份 获取系统当前时间
		if (month == selectMonth && currentyear == selectyear) {
			totalMonthDay = monthofday;
		} else {
			// getActualMaximum accounts for month length and leap years, e.g. 29 for a leap-year
			// February and 30 for April.
			totalMonthDay = calendar.getActualMaximum(Calendar.DATE);
		}
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.history_content, new MainFragment(true, totalMonthDay, date, handler)).commit();
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// msg.obj must carry an Integer position; the unboxing cast fails on anything else.
			int position = (Integer) msg.obj;
			// 拿到最后一天的日期
			calendar.set(Calendar.DAY_OF_MONTH, totalMonthDay);
			// Trace with totalMonthDay 30: position 0 moves 0 - 29 days back from day 30 to day 1,
			// and position 29 stays on day 30.
			calendar.add(Calendar.DAY_OF_MONTH, position - (totalMonthDay - 1));
			currentDate = new Date(calendar.getTimeInMillis());
		};
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		titleBarRelativeLayout = (TitleBarRelativeLayout) findViewById(R.id.rel_title);
		titleBarRelativeLayout.setTitleText(mMonth);
		titleBarRelativeLayout.setRightVisisble(View.VISIBLE);
		titleBarRelativeLayout.setRightText(getString(R.string.str_shared));
		View.OnClickListener rightLister = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShareDialog shareDialog = new ShareDialog(mContext, currentDate);
				shareDialog.show();
			}
		};
		// The listener is attached to the title bar layout itself, so a click there opens the
		// share dialog for currentDate.
		titleBarRelativeLayout.setOnClickListener(rightLister);
	}

	/**
	 * 用于启动 HistoryRecordMonthDataActivity
	 */
	public static void launchActivity(Activity fromActivity, String month, String day, Date date, int selectMonth) {
		// The date travels as a Serializable inside a bundle merged into the intent; month is the
		// title text and selectMonth is the 1-based month that onCreate compares with today.
		Intent intent = new Intent(fromActivity, HistoryRecordMonthDataActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("date", date);
		intent.putExtra("month", month);
		intent.putExtra("day", day);
		intent.putExtra("selectMonth", selectMonth);
		intent.putExtras(bundle);
		fromActivity.startActivity(intent);
	}

}
