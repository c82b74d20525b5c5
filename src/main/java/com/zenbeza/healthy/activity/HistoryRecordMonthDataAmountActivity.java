/*
 * Shows one month of sport records as a month total, up to six Sunday-to-Saturday week totals and
 * a graph. The measure is steps, distance or calories, chosen by a string resource id passed in
 * the launch intent. onCreate and each month-arrow tap run the same sequence: set the label, split
 * the month into weeks with getEveryDateTimeOfMonth, adjust which week tiles are visible, then
 * start QeueryMothSportDataTask. Its callback stores the month's records, fills the month and week
 * totals, sorts records into the six week lists and redraws the month graph through
 * CalMonthDataTask. Tapping a week tile draws that week from its list with refreshWeekGraphView,
 * and mPreFoucedView tracks the highlighted tile across all these paths.
 */
package com.zenbeza.healthy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbeza.global.data.share.SharedPreferencesUtils;
import com.zenbeza.healthy.database.entity.SportData;
import com.zenbeza.healthy.task.CalMonthDataTask;
import com.zenbeza.healthy.task.QeueryMothSportDataTask;
import com.zenbeza.healthy.task.QueryTaskOverCallBack;
import com.zenbeza.healthy.util.DateTimeUtil;
import com.zenbeza.healthy.util.StepDataConverterUtil;
import com.zenbeza.healthy.view.TitleBarRelativeLayout;
import com.zenbeza.healthy.view.WeekOfMonthStepView;
import com.zenbeza.movnow.healthy.R;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

/**
 * 步数月总量页面
 */
public class HistoryRecordMonthDataAmountActivity extends HealthyBaseActivity
		implements View.OnClickListener {
	private Toast mToast;
	private TitleBarRelativeLayout titleBarRelativeLayout;
	private Button mbtnLeftPress;// 向左选取日期
	private Button mbtnRightPress;// 向右选取日期
	private RelativeLayout mAllCountsLayout;//月总运动计数布局
	private RelativeLayout mFirstWeekStepCountsLayout;//每月第一周运动计数布局
	private RelativeLayout mSecondWeekStepCountsLayout;//每月第二周运动计数布局
	private RelativeLayout mThreeWeekStepCountsLayout;//每月第三周运动计数布局
	private RelativeLayout mFourWeekStepCountsLayout;//每月第四周运动计数布局
	private RelativeLayout mFiveWeekStepCountsLayout;//每月第五周运动计数布局
	private RelativeLayout mSixWeekStepCountsLayout;//每月第六周运动计数布局
	private TextView mtvMonth;//TextView控件，显示日期
	private TextView total_amount_type_view;//类型显示
	private TextView total_amount_data_view;//月总数据
	private TextView mFirst_week_total_amount_view;//第一周运动计数显示
	private TextView mSecond_week_total_amount_view;//第二周运动计数显示
	private TextView mThree_week_total_amount_view;//第三周运动计数显示
	private TextView mFour_week_total_amount_view;//第四周运动计数显示
	private TextView mFive_week_total_amount_view;//第五周运动计数显示
	private TextView mSix_week_total_amount_view;//第六周运动计数显示
	private TextView mfirstweek_data_view;//第一周总数据
	private TextView mSecondweek_data_view;//第二周总数据
	private TextView mthreetweek_data_view;//第三周总数据
	private TextView mFourweek_data_view;//第四周总数据
	private TextView mFiveweek_data_view;//第五周总数据
	private TextView mSixweek_data_view;//第六周总数据
	/**
	 * The tile currently highlighted. initView sets it to the month tile, and onClick and the
	 * query callback compare against it by identity, so it must be set before any click arrives.
	 */
	private View mPreFoucedView;
	private WeekOfMonthStepView week_data_graph_view;
	private Context mContext;
	
	/**
	 * These six lists are filled by setEveyWeekData from each query result and read by
	 * refreshWeekGraphView when a week tile is tapped.
	 */
	private List<SportData> mfistWeekDataList = new ArrayList<SportData>();//每一周的详细数据
	private List<SportData> mSecondWeekDataList = new ArrayList<SportData>();//每一周的详细数据
	private List<SportData> mThreeWeekDataList = new ArrayList<SportData>();//每一周的详细数据
	private List<SportData> mfourWeekDataList = new ArrayList<SportData>();//每一周的详细数据
	private List<SportData> mFiveWeekDataList = new ArrayList<SportData>();//每一周的详细数据
	private List<SportData> mSixWeekDataList = new ArrayList<SportData>();//每一周的详细数据

	/**
	 * Weeks of the shown month, each a list of two-digit day strings such as "01" holding only
	 * this month's days, so the first and last weeks may be shorter than seven.
	 * initCalendarIfShowFiveWeekView rebuilds it before each query.
	 */
	private ArrayList<List<String>> allWeekDateTimeList;
	/**
	 * mMonth is 1-based (3 = March), while calendar uses the 0-based Calendar month, hence the -1
	 * and +1 conversions around it.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * The date being shown, moved one month at a time by the arrow buttons.
	 */
	private Calendar calendar;
	private QeueryMothSportDataTask qeueryMothSportDataTask;
	/**
	 * A string resource id that serves both as the month tile's label and as the key looked up in
	 * the total maps.
	 */
	private int total_amount_type;
	private CalMonthDataTask calMonthDataTask;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_record_step_amount_layout);
		mContext = this;
		
		// Missing extras default to 0; a caller passing month 3 gets March through
		// calendar.set(year, 2, day).
		mYear = getIntent().getIntExtra("year", 0);
		mMonth = getIntent().getIntExtra("month", 0);
		mDay = getIntent().getIntExtra("day", 0);
		calendar = Calendar.getInstance();
		calendar.set(mYear, mMonth - 1, mDay);
		total_amount_type = getIntent().getIntExtra("total_amount_type",
				R.string.str_step_amount);
		// initView must run after the extras are read, because it calls setDate, and before
		// initCalendarIfShowFiveWeekView, which toggles tiles that initView looks up.
		initView();
		//判断天数是否有六周，如果有则显示六周，如果五周则之显示五周，隐藏第六周
		initCalendarIfShowFiveWeekView();
		
		//加载每月的 视图
		doQueryMonthSportDataAndRefreshViewTask();
	}

	private void setDate() {
		// Locales with country CN get the year and month joined by the localized year and month
		// words; all others get, for example, "2015.3" with no zero padding.
		if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
			mtvMonth.setText(mYear + getString(R.string.str_year) + mMonth
					+ getString(R.string.str_month));
		} else {
			mtvMonth.setText(mYear + "." + mMonth);
		}

	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		
		titleBarRelativeLayout = (TitleBarRelativeLayout) findViewById(R.id.rel_title);
		// The title always uses str_step_amount, whatever type was passed in.
		titleBarRelativeLayout.setTitleText(getString(R.string.str_step_amount));
		mbtnLeftPress = (Button) findViewById(R.id.btn_left_press);
		mbtnRightPress = (Button) findViewById(R.id.btn_right_press);
		mtvMonth = (TextView) findViewById(R.id.tv_month);
		setDate();


		
		mAllCountsLayout = (RelativeLayout) findViewById(R.id.all_counts_layout);
		mFirstWeekStepCountsLayout = (RelativeLayout) findViewById(R.id.first_week_step_counts_layout);
		mSecondWeekStepCountsLayout = (RelativeLayout) findViewById(R.id.second_week_step_counts_layout);
		mThreeWeekStepCountsLayout = (RelativeLayout) findViewById(R.id.three_week_step_counts_layout);
		mFourWeekStepCountsLayout = (RelativeLayout) findViewById(R.id.four_week_step_counts_layout);
		mFiveWeekStepCountsLayout = (RelativeLayout) findViewById(R.id.five_week_step_counts_layout);
		mSixWeekStepCountsLayout = (RelativeLayout) findViewById(R.id.six_week_step_counts_layout);
		total_amount_type_view = (TextView)findViewById(R.id.all_counts_type);
		total_amount_data_view = (TextView)findViewById(R.id.all_counts_data);
		mFirst_week_total_amount_view =  (TextView)findViewById(R.id.first_week_step_counts);
		mSecond_week_total_amount_view =  (TextView)findViewById(R.id.second_week_step_counts);
		mThree_week_total_amount_view =  (TextView)findViewById(R.id.three_week_step_counts);
		mFour_week_total_amount_view =  (TextView)findViewById(R.id.four_week_step_counts);
		mFive_week_total_amount_view = (TextView)findViewById(R.id.five_week_step_counts);
		mSix_week_total_amount_view =  (TextView)findViewById(R.id.six_week_step_counts);
		mfirstweek_data_view = (TextView)findViewById(R.id.mfirst_week_data);
		mSecondweek_data_view = (TextView)findViewById(R.id.msecond_week_data);
		mthreetweek_data_view = (TextView)findViewById(R.id.mthree_week_data);
		mFourweek_data_view = (TextView)findViewById(R.id.mfour_week_data);
		mFiveweek_data_view = (TextView)findViewById(R.id.mfive_week_data);
		mSixweek_data_view = (TextView)findViewById(R.id.msix_week_data);
		week_data_graph_view = (WeekOfMonthStepView)findViewById(R.id.week_data_graph_view);

		
		
		
		mAllCountsLayout.setOnClickListener(this);
		mFirstWeekStepCountsLayout.setOnClickListener(this);
		mSecondWeekStepCountsLayout.setOnClickListener(this);
		mThreeWeekStepCountsLayout.setOnClickListener(this);
		mFourWeekStepCountsLayout.setOnClickListener(this);
		mFiveWeekStepCountsLayout.setOnClickListener(this);
		mSixWeekStepCountsLayout.setOnClickListener(this);
		mbtnLeftPress.setOnClickListener(this);
		mbtnRightPress.setOnClickListener(this);

        //初始时焦点在总计量
        mAllCountsLayout.requestFocus();
        mAllCountsLayout.setBackgroundResource(R.drawable.btn_history_record_amount_week_all_press);
        total_amount_type_view.setTextColor(getResources().getColor(R.color.white));
        total_amount_data_view.setTextColor(getResources().getColor(R.color.white));
		mPreFoucedView = mAllCountsLayout;
		
	}
	
	/**
	* @Title: changeSelectedViewTextColor 
	* @Description: 获取焦点后，更改组件中的文字颜色 
	* @param viewId 获取焦点的组件id
	* @return void    返回类型 
	 */
	private void changeSelectedViewTextColor(int viewId){
		// Resets all fourteen tile texts to the normal color, then whitens only the pair belonging
		// to viewId. An id that matches no case, such as an arrow button, leaves every tile in the
		// normal color.
		Resources res = getResources();
		total_amount_type_view.setTextColor(res.getColor(R.color.healthy_text_color));
		total_amount_data_view.setTextColor(res.getColor(R.color.healthy_text_color));
		mFirst_week_total_amount_view.setTextColor(res.getColor(R.color.healthy_text_color));
		mSecond_week_total_amount_view.setTextColor(res.getColor(R.color.healthy_text_color));
		mThree_week_total_amount_view.setTextColor(res.getColor(R.color.healthy_text_color));
		mFour_week_total_amount_view.setTextColor(res.getColor(R.color.healthy_text_color));
		mFive_week_total_amount_view.setTextColor(res.getColor(R.color.healthy_text_color));
		mSix_week_total_amount_view.setTextColor(res.getColor(R.color.healthy_text_color));
		mfirstweek_data_view.setTextColor(res.getColor(R.color.healthy_text_color));
		mSecondweek_data_view.setTextColor(res.getColor(R.color.healthy_text_color));
		mthreetweek_data_view.setTextColor(res.getColor(R.color.healthy_text_color));
		mFourweek_data_view.setTextColor(res.getColor(R.color.healthy_text_color));
		mFiveweek_data_view.setTextColor(res.getColor(R.color.healthy_text_color));
		mSixweek_data_view.setTextColor(res.getColor(R.color.healthy_text_color));
		switch (viewId) {
		case R.id.all_counts_layout:
			total_amount_type_view.setTextColor(res.getColor(R.color.white));
			total_amount_data_view.setTextColor(res.getColor(R.color.white));
			break;
		case R.id.first_week_step_counts_layout:
			mFirst_week_total_amount_view.setTextColor(res.getColor(R.color.white));
			mfirstweek_data_view.setTextColor(res.getColor(R.color.white));
			break;
		case R.id.second_week_step_counts_layout:
			mSecond_week_total_amount_view.setTextColor(res.getColor(R.color.white));
			mSecondweek_data_view.setTextColor(res.getColor(R.color.white));
			break;
		case R.id.three_week_step_counts_layout:
			mThree_week_total_amount_view.setTextColor(res.getColor(R.color.white));
			mthreetweek_data_view.setTextColor(res.getColor(R.color.white));
			break;
		case R.id.four_week_step_counts_layout:
			mFour_week_total_amount_view.setTextColor(res.getColor(R.color.white));
			mFourweek_data_view.setTextColor(res.getColor(R.color.white));
			break;
		case R.id.five_week_step_counts_layout:
			mFive_week_total_amount_view.setTextColor(res.getColor(R.color.white));
			mFiveweek_data_view.setTextColor(res.getColor(R.color.white));
			break;
		case R.id.six_week_step_counts_layout:
			mSix_week_total_amount_view.setTextColor(res.getColor(R.color.white));
			mSixweek_data_view.setTextColor(res.getColor(R.color.white));
			break;
		default:
			break;
		}
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Calendar.add keeps the day inside the new month, e.g. 31 March stepped back gives the
		// last day of February. Arrow ids then reach the color update below with no matching case,
		// so every tile text turns normal until onClick next reaches a tile case.
		case R.id.btn_left_press:
			calendar.add(Calendar.MONTH, -1);
			mYear = calendar.get(Calendar.YEAR);
			mMonth = calendar.get(Calendar.MONTH) + 1;// 系统月份+1
			mDay = calendar.get(Calendar.DAY_OF_MONTH);
			setDate();
			
			//判断天数是否有六周，如果有则显示六周，如果五周则之显示五周，隐藏第六周
			initCalendarIfShowFiveWeekView();
			
			//加载每月的 视图
			doQueryMonthSportDataAndRefreshViewTask();
			
			break;
		case R.id.btn_right_press:
			calendar.add(Calendar.MONTH, 1);
			mYear = calendar.get(Calendar.YEAR);
			mMonth = calendar.get(Calendar.MONTH) + 1;// 系统月份+1
			mDay = calendar.get(Calendar.DAY_OF_MONTH);
			setDate();
			//判断天数是否有六周，如果有则显示六周，如果五周则之显示五周，隐藏第六周
			initCalendarIfShowFiveWeekView();
			//加载每月的 视图
			doQueryMonthSportDataAndRefreshViewTask();
			break;
		case R.id.all_counts_layout:
			// A tap on the tile that is already highlighted returns early and also skips the
			// text-color update at the end.
			if(mPreFoucedView == mAllCountsLayout)
				return ;
			// The previous tile can only be a week tile here, so it gets the week normal
			// background.
			mPreFoucedView.setBackgroundResource(R.drawable.btn_history_record_amount_week_all_nomal);
			mAllCountsLayout.setBackgroundResource(R.drawable.btn_history_record_amount_week_all_press);
			mPreFoucedView = mAllCountsLayout;
			//点击月总计按钮，单独处理
			doCalMotnDataTask();
			break;
		case R.id.first_week_step_counts_layout:
			if(mPreFoucedView == mFirstWeekStepCountsLayout)
				return ;
			// The previous tile's reset drawable depends on its kind: the month tile gets the
			// month normal background, a week tile gets the week one.
			if(mPreFoucedView == mAllCountsLayout){
				mPreFoucedView.setBackgroundResource(R.drawable.btn_history_record_amount_month_all_nomal);			
			}else{
				mPreFoucedView.setBackgroundResource(R.drawable.btn_history_record_amount_week_all_nomal);
			}
			
			mFirstWeekStepCountsLayout.setBackgroundResource(R.drawable.btn_history_record_amount_week_all_press);
			mPreFoucedView = mFirstWeekStepCountsLayout;
			//每一周的按钮 单独处理
			refreshWeekGraphView(mfistWeekDataList, 0);
			break;
		case R.id.second_week_step_counts_layout:
			if(mPreFoucedView == mSecondWeekStepCountsLayout)
				return ;
			if(mPreFoucedView == mAllCountsLayout){
				mPreFoucedView.setBackgroundResource(R.drawable.btn_history_record_amount_month_all_nomal);			
			}else{
				mPreFoucedView.setBackgroundResource(R.drawable.btn_history_record_amount_week_all_nomal);
			}
			
			mSecondWeekStepCountsLayout.setBackgroundResource(R.drawable.btn_history_record_amount_week_all_press);
			mPreFoucedView = mSecondWeekStepCountsLayout;
			// The second argument is the 0-based index into allWeekDateTimeList, so week tile N
			// passes N-1.
			refreshWeekGraphView(mSecondWeekDataList, 1);
			break;
		case R.id.three_week_step_counts_layout:
			if(mPreFoucedView == mThreeWeekStepCountsLayout)
				return ;
			if(mPreFoucedView == mAllCountsLayout){
				mPreFoucedView.setBackgroundResource(R.drawable.btn_history_record_amount_month_all_nomal);			
			}else{
				mPreFoucedView.setBackgroundResource(R.drawable.btn_history_record_amount_week_all_nomal);
			}
			
			mThreeWeekStepCountsLayout.setBackgroundResource(R.drawable.btn_history_record_amount_week_all_press);
			mPreFoucedView = mThreeWeekStepCountsLayout;
			refreshWeekGraphView(mThreeWeekDataList, 2);
			break;
		case R.id.four_week_step_counts_layout:
			if(mPreFoucedView == mFourWeekStepCountsLayout)
				return ;
			if(mPreFoucedView == mAllCountsLayout){
				mPreFoucedView.setBackgroundResource(R.drawable.btn_history_record_amount_month_all_nomal);			
			}else{
				mPreFoucedView.setBackgroundResource(R.drawable.btn_history_record_amount_week_all_nomal);
			}
			
			mFourWeekStepCountsLayout.setBackgroundResource(R.drawable.btn_history_record_amount_week_all_press);
			mPreFoucedView = mFourWeekStepCountsLayout;
			refreshWeekGraphView(mfourWeekDataList, 3);
			break;
		case R.id.five_week_step_counts_layout:
			if(mPreFoucedView == mFiveWeekStepCountsLayout)
				return ;
			if(mPreFoucedView == mAllCountsLayout){
				mPreFoucedView.setBackgroundResource(R.drawable.btn_history_record_amount_month_all_nomal);			
			}else{
				mPreFoucedView.setBackgroundResource(R.drawable.btn_history_record_amount_week_all_nomal);
			}
			
			mFiveWeekStepCountsLayout.setBackgroundResource(R.drawable.btn_history_record_amount_week_all_press);
			mPreFoucedView = mFiveWeekStepCountsLayout;
			refreshWeekGraphView(mFiveWeekDataList, 4);
			break;
		case R.id.six_week_step_counts_layout:
			if(mPreFoucedView == mSixWeekStepCountsLayout)
				return ;
			if(mPreFoucedView == mAllCountsLayout){
				mPreFoucedView.setBackgroundResource(R.drawable.btn_history_record_amount_month_all_nomal);			
			}else{
				mPreFoucedView.setBackgroundResource(R.drawable.btn_history_record_amount_week_all_nomal);
			}
			
			mSixWeekStepCountsLayout.setBackgroundResource(R.drawable.btn_history_record_amount_week_all_press);
			mPreFoucedView = mSixWeekStepCountsLayout;
			refreshWeekGraphView(mSixWeekDataList, 5);
			break;
		}
		//更改组件中的文字颜色
		changeSelectedViewTextColor(v.getId());
	}
	
	  /**
     * 启动Activity。
     */
    public static void launchActivity(Activity fromActivity, int year,int month,int day,int total_amount_type_res) {
        // month is 1-based. total_amount_type_res should be str_step_amount, str_mileage_amount or
        // str_calorie_amount so that getStringFormat picks a matching unit; any other id falls
        // back to the step format but is still used as the map key.
        Intent intent = new Intent(fromActivity, HistoryRecordMonthDataAmountActivity.class);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("day", day);
        intent.putExtra("total_amount_type", total_amount_type_res);
        fromActivity.startActivity(intent);
    }
    
	/**
	 * Called when QeueryMothSportDataTask finishes. result is read by the label string of
	 * total_amount_type, and list holds the month's individual records.
	 */
	private QueryTaskOverCallBack callBack = new QueryTaskOverCallBack() {
		
		@Override
		public void doTaskOver(HashMap<String, String> result,List<SportData> list) {
			// Kept for doCalMotnDataTask. setEveyWeekData below relies on allWeekDateTimeList
			// already describing the same month, which the caller rebuilt before starting the
			// query.
			mOneMonthDataList = list; 
			//给月计步总量设置数据  
			setTotalAmountDataViewData(result);
			//给每周的设置 计步总量和明细数据
			setEveyWeekData(list);
			//初始化GraphView的数据
			if (mPreFoucedView == mAllCountsLayout) {
				// When the month tile is already highlighted, only its graph needs recomputing
				// from the new records.
				doCalMotnDataTask();
			} else {
				// A week tile picked in the month before gives way to the month tile, whose
				// click draws the month graph.
				onClick(mAllCountsLayout);
			}
		}
	};
	
    /**
     * Any earlier query gets cancel(true) before the field is replaced, so rapid arrow taps leave
     * only the newest task referenced. The argument is built from mYear and the 1-based mMonth.
     */
    private void doQueryMonthSportDataAndRefreshViewTask(){
    	//取得各个视图所需要的数据
		if(qeueryMothSportDataTask != null)
			qeueryMothSportDataTask.cancel(true);
		qeueryMothSportDataTask = new QeueryMothSportDataTask(getApplicationContext(),callBack);
		qeueryMothSportDataTask.execute(DateTimeUtil.getYearMothString(mYear, mMonth));
    }

	/**
	 * 
	* @Title: setTotalAmountDataViewData 
	* @Description: 根据类型 设置月总记步和月总计步量的显示文字
	* @param result 总计步量数据
	* @return void 
	 */
	private void setTotalAmountDataViewData(HashMap<String, String> result) {
		String formattype = getStringFormat();
		// The stored value for the type is the single argument to the unit format string.
		total_amount_type_view.setText(getString(total_amount_type));
		  total_amount_data_view.setText(String.format(formattype, result.get(getString(total_amount_type))));
	}

	/**
	 * 
	* @Title: getStringFormat 
	* @Description:根据类型,设置显示格式,例如步数显示步数   距离显示距离单位   热量显示kcal
	* @return String    返回类型 
	 */
	private String getStringFormat() {
		// Starts from the step format so that an unrecognized type id still returns a pattern.
		String formattype = getString(R.string.str_step_number);
		   switch(total_amount_type){
		   case (R.string.str_step_amount):
			   formattype = getString(R.string.str_step_number);
		         break;
		   case (R.string.str_mileage_amount):
		    	   // The distance unit preference defaults to 1, which selects kilometres; any
		    	   // other stored value selects miles.
		    	   int distance_unit = (Integer) SharedPreferencesUtils.getSharedPreferences(getApplicationContext(), "pre_DistanceType", 1);
		    	   formattype = getString(R.string.str_walk_km);
		           if(distance_unit == 1){    
		        	   formattype = getString(R.string.str_walk_km);
		           }else{
		        	   formattype = getString(R.string.str_walk_mile);
		           }
		           break;
		   case (R.string.str_calorie_amount):
	    	   formattype =getString(R.string.str_kcla);
	    	   break;
	   }
		return formattype;
	}

	// 整个月的数据
	private List<SportData> mOneMonthDataList = new ArrayList<SportData>();
	// 设置每一周的日总数据
	private void setEveyWeekData(List<SportData> year_month_datalist) {
		// Totals are kept in raw steps and converted to the chosen measure only when the week
		// views are filled below.
		int firstWeekTotalData = 0;
		int secondWeekTotalData = 0;
		int threeWeekTotalData = 0;
		int fourWeekTotalData = 0;
		int fiveWeekTotalData = 0;
		int sixWeekTotalData = 0;
		// 清除上一次查询的每周明细数据
		mfistWeekDataList.clear();
		// The lists persist across queries, so without clearing them a new month's records would
		// be appended to the old ones.
		mSecondWeekDataList.clear();
		mThreeWeekDataList.clear();
		mfourWeekDataList.clear();
		mFiveWeekDataList.clear();
		mSixWeekDataList.clear();
		// A null list leaves all six weeks empty, and every week view then shows the converted
		// value for 0 steps.
		if(year_month_datalist !=null){
			for(SportData item:year_month_datalist){

				// Characters 6 and 7 of the sport time are read as the day of month. This parse
				// sits outside the try, so a malformed time string escapes the method.
				int whichdate = Integer.parseInt(item.getSportTime().substring(6, 8));
				String data = item.getSportStep();
				// Each week matches by its first and last day strings, e.g. a week "05".."11"
				// takes days 5 to 11. Any exception inside, such as an index past the last week or
				// a step string that fails to parse, is swallowed for that one record and the loop
				// goes on.
				try {
					if(Integer.parseInt(allWeekDateTimeList.get(0).get(0)) <= whichdate && whichdate<= Integer.parseInt(allWeekDateTimeList.get(0).get(allWeekDateTimeList.get(0).size()-1))){
						mfistWeekDataList.add(item);
						firstWeekTotalData += Integer.parseInt(data);
					}else if(Integer.parseInt(allWeekDateTimeList.get(1).get(0)) <= whichdate && whichdate<= Integer.parseInt(allWeekDateTimeList.get(1).get(allWeekDateTimeList.get(1).size()-1))){
						mSecondWeekDataList.add(item);
						secondWeekTotalData += Integer.parseInt(data);
					}else if(Integer.parseInt(allWeekDateTimeList.get(2).get(0)) <= whichdate && whichdate<= Integer.parseInt(allWeekDateTimeList.get(2).get(allWeekDateTimeList.get(2).size()-1))){
						mThreeWeekDataList.add(item);
						threeWeekTotalData += Integer.parseInt(data);
					}else if(Integer.parseInt(allWeekDateTimeList.get(3).get(0)) <= whichdate && whichdate<= Integer.parseInt(allWeekDateTimeList.get(3).get(allWeekDateTimeList.get(3).size()-1))){
						mfourWeekDataList.add(item);
						fourWeekTotalData += Integer.parseInt(data);
					}else if(Integer.parseInt(allWeekDateTimeList.get(4).get(0)) <= whichdate && whichdate<= Integer.parseInt(allWeekDateTimeList.get(4).get(allWeekDateTimeList.get(4).size()-1))){
						mFiveWeekDataList.add(item);
						fiveWeekTotalData += Integer.parseInt(data);
					}else if(Integer.parseInt(allWeekDateTimeList.get(5).get(0)) <= whichdate && whichdate<= Integer.parseInt(allWeekDateTimeList.get(5).get(allWeekDateTimeList.get(5).size()-1))){
						mSixWeekDataList.add(item);
						sixWeekTotalData += Integer.parseInt(data);
					}
				} catch (Exception e) {
				}
				
			}
			
		}
	
		//统计每一周的步数
		String formattype  = getStringFormat();
		// Each week's step total is passed through StepDataConverterUtil, and the entry for the
		// type string is shown. All six views are set, including hidden ones, which show the value
		// for 0 when their week is absent.
		mfirstweek_data_view.setText(String.format(formattype, StepDataConverterUtil.getTotalStepDistanceCalDataByStep(mContext, firstWeekTotalData).get(getString(total_amount_type))));
		mSecondweek_data_view.setText(String.format(formattype, StepDataConverterUtil.getTotalStepDistanceCalDataByStep(mContext, secondWeekTotalData).get(getString(total_amount_type))));
		mthreetweek_data_view.setText(String.format(formattype, StepDataConverterUtil.getTotalStepDistanceCalDataByStep(mContext, threeWeekTotalData).get(getString(total_amount_type))));
		mFourweek_data_view.setText(String.format(formattype, StepDataConverterUtil.getTotalStepDistanceCalDataByStep(mContext, fourWeekTotalData).get(getString(total_amount_type))));
		mFiveweek_data_view.setText(String.format(formattype, StepDataConverterUtil.getTotalStepDistanceCalDataByStep(mContext, fiveWeekTotalData).get(getString(total_amount_type))));
		mSixweek_data_view.setText(String.format(formattype, StepDataConverterUtil.getTotalStepDistanceCalDataByStep(mContext, sixWeekTotalData).get(getString(total_amount_type))));
	}
	
	
	//由于第一周和最后一周可能与别的月份一起(相差日期小于七天)，所以这里必须把本月的日期单独取出，一起加载(重新加载可能会加载上月或下月的数据)
	private void refreshWeekGraphView(List<SportData> datalist,int whichWeekOfMonth){
		// Builds one entry per day of the chosen week, keyed by the two-digit day string, summing
		// the steps of every record on that day. Days without records get 0. Unlike
		// setEveyWeekData, this method catches no exception.
		HashMap<String, Integer> weekdatamap = new HashMap<String, Integer>();
		for(String item : allWeekDateTimeList.get(whichWeekOfMonth)){
			int currentday = Integer.parseInt(item);
			int totaldaystep = 0;
			for(SportData origindata :datalist){
				// Matching compares day numbers, so the key "05" and a record on day 5 agree.
				int day = Integer.parseInt(origindata.getSportTime().substring(6, 8));
				if(day== currentday){
					
					totaldaystep += Integer.parseInt(origindata.getSportStep());
				}	
			}
			
			weekdatamap.put(item, totaldaystep);
			
	}	
	week_data_graph_view.setDrawData(weekdatamap,allWeekDateTimeList.get(whichWeekOfMonth));
	// invalidate requests a redraw with the data just set.
	week_data_graph_view.invalidate();	
	}
	/**
	 * 
	* @Title: doCalMotnDataTask 
	* @Description: 计算月数据
	* @return void    返回类型 
	 */
	private void doCalMotnDataTask(){
	    
	  // Any earlier calculation is cancelled before the field is replaced. The new task gets the
	  // current week split and the graph view, and it works on mOneMonthDataList as stored by the
	  // last query callback.
	  if(calMonthDataTask!=null)
		  calMonthDataTask.cancel(true);
	  calMonthDataTask = new CalMonthDataTask(allWeekDateTimeList,week_data_graph_view);
	  calMonthDataTask.execute(mOneMonthDataList);
	}
	/**
	 * 
	 * @Title: initCalendarIfShowFiveWeekView
	 * @Description: 判断天数是否有六周，如果有则显示六周，如果五周则之显示五周，隐藏第六周
	 * @return void 返回类型
	 */
	private void initCalendarIfShowFiveWeekView() {
	    //设置每周的日期  
		allWeekDateTimeList = getEveryDateTimeOfMonth(mYear,mMonth);
		//进行适配周的数量 5或6
		if(allWeekDateTimeList.size()<5){
			// Four weeks hide tiles five and six, e.g. a 28-day February starting on Sunday splits
			// into 01–07, 08–14, 15–21 and 22–28. This method never hides tiles one to four.
			mFiveWeekStepCountsLayout.setVisibility(View.GONE);
			mSixWeekStepCountsLayout.setVisibility(View.GONE);
		}else if(allWeekDateTimeList.size()< 6){
			// Five weeks, e.g. a 31-day month starting on Wednesday: 01–04, 05–11, 12–18, 19–25,
			// 26–31.
			mFiveWeekStepCountsLayout.setVisibility(View.VISIBLE);
			mSixWeekStepCountsLayout.setVisibility(View.GONE);
		}else{
			// Six weeks, e.g. a 31-day month starting on Saturday: 01 alone, then 02–08 through
			// 23–29, then 30–31.
			mFiveWeekStepCountsLayout.setVisibility(View.VISIBLE);
			mSixWeekStepCountsLayout.setVisibility(View.VISIBLE);
		}

	}
	 /**
     * 此方法用于对月的时间，按周进行分割取出每周的 日期
     * 
     * @param year
     * @param month
     */
	private ArrayList<List<String>> getEveryDateTimeOfMonth(int year,int month) {
		
        // The month string is parsed back to an int to test whether a visited day still belongs to
        // the requested month.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd");//设置日期格式
        SimpleDateFormat monthFormat = new SimpleDateFormat("MM");//设置月份格式
        
        // Both calendars keep the current time of day and only have their date set, so before()
        // effectively compares whole days.
        Calendar c_begin = new GregorianCalendar();
        Calendar c_end = new GregorianCalendar();
        
        DateFormatSymbols dfs = new DateFormatSymbols();
        dfs.getWeekdays();
        
        //设置开始日期为 月初
        c_begin.set(year, month - 1, 1);
        //设置结束日期为 月末
        c_end.set(year, month-1, 31 );
       
        //结束时间+1天          只到月末
        c_end.add(Calendar.DAY_OF_YEAR, 1);
        int count = 1;
        ArrayList<List<String>> weeksfMonth = new ArrayList<List<String>>();
        List<String> oneweek = new ArrayList<String>();
        // Walks one day at a time. Day 31 rolls into the next month for shorter months, e.g.
        // February's end becomes 3 March plus one day, so 1–3 March are visited but fail the month
        // test. Each Saturday closes the current week regardless of the locale's first day of
        // week.
        while (c_begin.before(c_end)) {
        	String date = dateFormat.format(new java.sql.Date(c_begin.getTime().getTime()));//取出天数
        	String monthString = monthFormat.format(new java.sql.Date(c_begin.getTime().getTime()));
        	int currentMonth = Integer.parseInt(monthString);
        	if(currentMonth ==  month)
        		 oneweek.add(date);//把每月的日期加到集合中
        
            if (c_begin.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {//星期六
                weeksfMonth.add(oneweek);
                oneweek = new ArrayList<String>();
                count++;
            }
            
            //增加一天            
            c_begin.add(Calendar.DAY_OF_YEAR, 1);
        }
        // The trailing partial week is kept only when it holds a day of this month, e.g. days
        // 29–31 after a Saturday the 28th.
        if(oneweek.size()>0)
        	  weeksfMonth.add(oneweek);
      
        for(int i=0; i<weeksfMonth.size(); i++){
        	List<String> item = weeksfMonth.get(i);
        	for(int j=0; j<item.size();j++){
        		String s = item.get(j);
        	}
        }
        // Each inner list holds only the requested month's days, in ascending order.
        return weeksfMonth;
    }
}
