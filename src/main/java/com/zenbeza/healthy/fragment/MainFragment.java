/*
 * Shows a pager of day pages, each with a step progress ring, distance, step and calorie figures,
 * a sport line graph and a sleep bar graph. By default the pages are the last showViewSize days
 * ending today. Built with the history constructor, they are days 1 to showViewSize of
 * historyDate's month, titled by day number in a tab strip. onActivityCreated fills empty per-page
 * data slots and inflates the pages into parallel lists indexed by page. Each onResume starts a
 * thread that reads each day's sport and sleep rows, stores them in the slots under the fragment's
 * lock, and posts the page index and step sum to handler, which redraws that page on the main
 * thread.
 */
package com.zenbeza.healthy.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.zenbeza.global.data.share.SharedPreferencesUtils;
import com.zenbeza.healthy.activity.HealthyMainActivity;
import com.zenbeza.healthy.activity.HistoryRecordActivity;
import com.zenbeza.healthy.activity.UptakeCalorieActivity;
import com.zenbeza.healthy.database.entity.SportData;
import com.zenbeza.healthy.database.op.HealthyDBOperate;
import com.zenbeza.healthy.util.DateTimeUtil;
import com.zenbeza.healthy.util.DebugUtil;
import com.zenbeza.healthy.util.StepDataConverterUtil;
import com.zenbeza.healthy.view.BarGraphView;
import com.zenbeza.healthy.view.RoundProgressBar;
import com.zenbeza.healthy.view.ShareDialog;
import com.zenbeza.healthy.view.SportGraphView;
import com.zenbeza.movnow.healthy.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps one page per day. Taps and vertical swipes switch every page between its top and bottom
 * panes, and taps switch the current page between sport and sleep detail.
 */
@SuppressLint({ "ValidFragment", "HandlerLeak","SimpleDateFormat" })
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class MainFragment extends BaseFragment implements OnClickListener,
		OnTouchListener {

	// Pages in display order. The adapter shows this same list, and handler looks up a page's
	// views here by index.
	private List<View> viewPapers;
	private ViewPager viewPager;
	private LinearLayout llPaperDots, llSportLarge, llSleepLarge;
	private RelativeLayout llTopHide, rlSportMiddle, rlSportSmall,
			rlSleepMiddle, rlSleepSmall;
	private TextView tvSettings, tvDate, tvCalendar, tvRoundKM, tvRoundSetp,
			tvRoundKcla;
	private Button mBtnCaloricUptake;

	// Parallel lists filled one entry per page by initViews, so index i in every list down to
	// kclaList belongs to page i.
	private List<RelativeLayout> topViewsList = new ArrayList<RelativeLayout>();
	private List<RelativeLayout> buttomViewsList = new ArrayList<RelativeLayout>();
	private List<ImageView> imgSlidingDrowerViewsList = new ArrayList<ImageView>();
	private List<LinearLayout> touchUpandDownList = new ArrayList<LinearLayout>();
	private List<RelativeLayout> sportMiddleList = new ArrayList<RelativeLayout>();
	private List<RelativeLayout> sportSmallList = new ArrayList<RelativeLayout>();
	private List<LinearLayout> sportLargeList = new ArrayList<LinearLayout>();
	private List<RelativeLayout> sleepMiddleList = new ArrayList<RelativeLayout>();
	private List<RelativeLayout> sleepSmallList = new ArrayList<RelativeLayout>();
	private List<LinearLayout> sleepLargeList = new ArrayList<LinearLayout>();

	private List<RoundProgressBar> roundList = new ArrayList<RoundProgressBar>();
	private List<SportGraphView> lineGraphList = new ArrayList<SportGraphView>();
	private List<BarGraphView> barGraphList = new ArrayList<BarGraphView>();
	private List<TextView> kmList = new ArrayList<TextView>();
	private List<TextView> stepList = new ArrayList<TextView>();
	private List<TextView> kclaList = new ArrayList<TextView>();

	// Per-page sleep and sport records, slot i for page i. Refresh threads replace slots while
	// holding the fragment's lock, and the main thread reads them to draw graphs and sleep totals.
	private ArrayList<List<SportData>> oneWeekOrMonthSleepDataList = new ArrayList<List<SportData>>();
	private ArrayList<List<SportData>> oneWeekOrMonthSportsDataList = new ArrayList<List<SportData>>();

	private FrameLayout flSettings;
	private Calendar calendar;

	// Switches to history mode: a tab strip instead of the dots and date, pages for days of
	// historyDate's month, and page changes reported to outerHandler.
	private boolean isShowHistoryData = false;
	private PagerTabStrip tabStrip;

	// Number of pages; with the default 7, the pages are today and the six days before it.
	private int showViewSize = 7;

	// After initViews these fields hold the last page's views; per-page access goes through the
	// lists above.
	private RelativeLayout llButtomHide;
	private ImageView imgSlidingDrower;
	private LinearLayout llTouchUPAndDown;
	// Set by initBarGraph and initLineGraph for the page being built, then appended to
	// barGraphList and lineGraphList.
	private BarGraphView barGraphView;
	private SportGraphView sportGraphView;
	private RoundProgressBar round;
	// True while the top pane shows (as the layout starts), so the first tap or upward swipe hides it.
	private boolean isHide = true;
	private SlidingMenu menu;

	// currentDate is the day passed to ShareDialog; in normal mode onPageSelected moves it to the
	// selected page's day.
	private Date currentDate, historyDate;
	private Context mContext;
	
	
	// In history mode, receives a Message whose obj is the selected page index.
	private Handler outerHandler;

	// Last selected page; decides whether the tab strip shows after a tap or swipe.
	private int currentPage = 0;

	private int progress = 0;

	// Start and end points of a touch, kept between ACTION_DOWN and ACTION_UP
	float x1 = 0, y1 = 0, y2 = 0;

	// Leaves menu null, so the settings tap falls back to HealthyMainActivity's menu.
	public MainFragment() {
		currentDate = new Date();
	}

	// Keeps the sliding menu that the settings tap opens.
	public MainFragment(SlidingMenu menu) {
		this.menu = menu;
		currentDate = new Date();
	}

	//从历史记录中进来控制器
	public MainFragment(boolean isSHowHistoryDate, int showViewSize,
			Date historyDate,Handler handler) {
		// currentDate starts at historyDate, so ShareDialog has a day before any page change.
		this.isShowHistoryData = isSHowHistoryDate;
		this.showViewSize = showViewSize;
		this.historyDate = historyDate;
		this.currentDate = historyDate;
		this.outerHandler=handler;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Runs after onCreateView, so getView() inside initViews returns the inflated layout.
		super.onActivityCreated(savedInstanceState);

		viewPapers = new ArrayList<View>();

		// Slots must exist before initViews, which hands each page's slot to its graphs by index.
		initLineGraphAndBarGraphData();
		initViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; the framework attaches the returned view itself.
		View view = inflater.inflate(R.layout.activity_main, null);
		mContext = getActivity();
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// handler checks this flag before touching resources or views.
		attcheToActivity = true;
		mContext = activity;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Messages that arrive from refresh threads after this point are only logged.
		attcheToActivity = false;
	}
	
	// True between onAttach and onDetach; written and read on the main thread.
	private boolean attcheToActivity = false;
	// Rebuilds one empty slot per page so get(i) works for every page before any data loads. Each
	// slot holds the same empty list in both the sleep and sport lists. A refresh replaces a slot
	// only when the database returns a non-null list, so days without rows stay empty. A refresh
	// thread still running from an earlier resume sets its slots only while none are rebuilt.
	private synchronized void initLineGraphAndBarGraphData() {
		oneWeekOrMonthSleepDataList.clear();
		oneWeekOrMonthSportsDataList.clear();
		for (int i = 0; i < showViewSize; i++) {
			List<SportData> emptyDay = new ArrayList<SportData>();
			oneWeekOrMonthSleepDataList.add(emptyDay);
			oneWeekOrMonthSportsDataList.add(emptyDay);
		}
	}

	// One dot per page; the selected dot marks the current page in normal mode.
	private View initDot() {
		return LayoutInflater.from(getActivity()).inflate(R.layout.layout_dot,
				null);
	}

	// Also stores the page's graph in sportGraphView, which initViews then appends to
	// lineGraphList; redraws it with the page's current sport slot.
	private void initLineGraph(View paperChildren, int which) {
		sportGraphView = (SportGraphView) paperChildren
				.findViewById(R.id.line_graph);
		sportGraphView.setZhouPaint(Color.BLACK, 12);
		sportGraphView.setXianInfo(oneWeekOrMonthSportsDataList.get(which));
		sportGraphView.invalidate();
	}

	// Also stores the page's graph in barGraphView for barGraphList, and feeds it the page's
	// current sleep slot.
	private void initBarGraph(View paperChildren, int which) {
		barGraphView = (BarGraphView) paperChildren
				.findViewById(R.id.sleep_bar_graph);
		barGraphView.init(oneWeekOrMonthSleepDataList.get(which));
	}
	
	// Created as the fragment is constructed, so messages run on that thread's looper. Refresh
	// threads post one message per page, with arg1 as the page index and arg2 as that day's summed
	// steps.
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			int position = msg.arg1;
			int progress = msg.arg2;
			// getString and getResources throw once the fragment is detached from its activity, so
			// pages are updated only while attached.
			if(attcheToActivity){
				setKmlStepAndKclaDta(position, progress);
				setSleepTypeData(position);
				// Graphs are rebuilt here, after the refresh thread has stored the day's lists in
				// the slots.
				initLineGraph(viewPapers.get(position), position);
				initBarGraph(viewPapers.get(position), position);
			}else{
				DebugUtil.logv("MainFragment", "have done onDetach() ");
			}
		}
	};

	// Finds the fixed title views, then builds showViewSize pages. Each page's widgets go into the
	// parallel lists, and this fragment becomes the click and touch listener for all of them.
	private void initViews() {
		View parent = getView();
		calendar = Calendar.getInstance();
		mBtnCaloricUptake = (Button) parent
				.findViewById(R.id.tv_caloric_value);
		mBtnCaloricUptake.setOnClickListener(this);
		tvSettings = (TextView) parent
				.findViewById(R.id.tv_settings_switch);
		tvDate = (TextView) parent.findViewById(R.id.tv_date);
		tvDate.setText(getString(R.string.str_today));

		tvCalendar = (TextView) parent.findViewById(R.id.tv_calendar);
		llPaperDots = (LinearLayout) parent
				.findViewById(R.id.ll_paper_dots);
		flSettings = (FrameLayout) parent
				.findViewById(R.id.fl_title_layout);

		// History mode hides the date, dots and title bar for the whole life of the fragment and
		// shows the tab strip instead.
		if (isShowHistoryData) {
			tvDate.setVisibility(View.GONE);
			llPaperDots.setVisibility(View.GONE);
			flSettings.setVisibility(View.GONE);
			tabStrip = (PagerTabStrip) parent.findViewById(R.id.tabs);
			tabStrip.setVisibility(View.VISIBLE);
			tabStrip.setTabIndicatorColorResource(R.color.healthy_text_color);
			tabStrip.setDrawFullUnderline(false);
			tabStrip.setTextColor(getResources().getColor(R.color.healthy_text_color));
			calendar.setTime(historyDate);
		}
		viewPager = (ViewPager) parent.findViewById(R.id.circle_view_pager);
		tvSettings.setOnClickListener(this);
		tvCalendar.setOnClickListener(this);
		LayoutInflater lf = LayoutInflater.from(getActivity());
		for (int i = 0; i < showViewSize; i++) {
			View paperChildren = lf.inflate(R.layout.paper_item, null);
			// The tag records the page index on the page view itself.
			paperChildren.setTag(i);
			viewPapers.add(paperChildren);
			llPaperDots.addView(initDot());

			llTopHide = (RelativeLayout) paperChildren
					.findViewById(R.id.ll_top_hide);
			llButtomHide = (RelativeLayout) paperChildren
					.findViewById(R.id.ll_buttom_hide);
			llTouchUPAndDown = (LinearLayout) paperChildren
					.findViewById(R.id.ll_touch_up_and_down);
			
			imgSlidingDrower = (ImageView) paperChildren
					.findViewById(R.id.img_slidingdrower);
			rlSportMiddle = (RelativeLayout) paperChildren
					.findViewById(R.id.rl_sport_middle);
			rlSportSmall = (RelativeLayout) paperChildren
					.findViewById(R.id.rl_sport_small);
			llSportLarge = (LinearLayout) paperChildren
					.findViewById(R.id.ll_sport_large);
			rlSleepMiddle = (RelativeLayout) paperChildren
					.findViewById(R.id.rl_sleep_middle);
			rlSleepSmall = (RelativeLayout) paperChildren
					.findViewById(R.id.rl_sleep_small);
			llSleepLarge = (LinearLayout) paperChildren
					.findViewById(R.id.ll_sleep_large);

			round = (RoundProgressBar) paperChildren.findViewById(R.id.round);

			tvRoundKM = (TextView) paperChildren
					.findViewById(R.id.tv_round_km);
			tvRoundSetp = (TextView) paperChildren
					.findViewById(R.id.tv_round_step);
			tvRoundKcla = (TextView) paperChildren
					.findViewById(R.id.tv_round_kcla);

			kmList.add(tvRoundKM);
			stepList.add(tvRoundSetp);
			kclaList.add(tvRoundKcla);

			topViewsList.add(llTopHide);
			buttomViewsList.add(llButtomHide);
			imgSlidingDrowerViewsList.add(imgSlidingDrower);
			touchUpandDownList.add(llTouchUPAndDown);
			sportMiddleList.add(rlSportMiddle);
			sportLargeList.add(llSportLarge);
			sportSmallList.add(rlSportSmall);
			sleepMiddleList.add(rlSleepMiddle);
			sleepSmallList.add(rlSleepSmall);
			sleepLargeList.add(llSleepLarge);

			// Both calls must come before lineGraphList.add and barGraphList.add below, since they
			// set the fields those lines append.
			initLineGraph(paperChildren, i);
			initBarGraph(paperChildren, i);
			roundList.add(round);
			// The step target is stored as a string; with no saved value the ring's maximum is
			// 7000 steps.
			round.setMax(Integer.parseInt((String) SharedPreferencesUtils
					.getSharedPreferences(getActivity().getApplicationContext(),
							"pre_MyTarget",
							"7000")));
			lineGraphList.add(sportGraphView);
			barGraphList.add(barGraphView);
		}
		for (int i = 0; i < imgSlidingDrowerViewsList.size(); i++) {
			imgSlidingDrowerViewsList.get(i).setOnClickListener(this);
		}
		for (int i = 0; i < touchUpandDownList.size(); i++) {
			touchUpandDownList.get(i).setOnTouchListener(this);
		}
		for (int i = 0; i < sportMiddleList.size(); i++) {
			sportMiddleList.get(i).setOnClickListener(this);
			sportSmallList.get(i).setOnClickListener(this);
			sportLargeList.get(i).setOnClickListener(this);
			sleepMiddleList.get(i).setOnClickListener(this);
			sleepLargeList.get(i).setOnClickListener(this);
			sleepSmallList.get(i).setOnClickListener(this);
		}
		// The pager shares viewPapers with this fragment, so index i in the pager is index i in
		// every list.
		viewPager.setAdapter(new ViewPaperAdapter(viewPapers));
		if (!isShowHistoryData) {
			// Opens on index 6; with the default showViewSize of 7 that is the last page, which
			// onPageSelected labels as today.
			llPaperDots.getChildAt(6).setSelected(true);
			viewPager.setCurrentItem(6);
		} else {
			calendar = Calendar.getInstance();
			calendar.setTime(historyDate);
			// Subtracting 1 turns the helper's result into a zero-based page index, matching
			// getPageTitle, which adds 1 back.
			int position = DateTimeUtil
					.getWhichOfMonthDateByDate(historyDate) - 1;
			llPaperDots.getChildAt(position).setSelected(true);
			viewPager.setCurrentItem(position);
		}
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Also read by onClick and onTouch to set the tab strip's visibility.
				currentPage = position;
				if (!isShowHistoryData) {
					// The page's day is now plus (position − (showViewSize − 1)) days. With 7
					// pages, position 4 adds −2, giving two days ago, and position 6 gives today.
					calendar.setTime(new Date());
					calendar.add(Calendar.DATE,
							(position - (showViewSize - 1)));
					currentDate = new Date(calendar.getTimeInMillis());
					for (int i = 0; i < llPaperDots.getChildCount(); i++) {
						if (i == position) {
							llPaperDots.getChildAt(i).setSelected(true);
						} else {
							llPaperDots.getChildAt(i).setSelected(false);
						}
					}
					// The button label also serves as state: onClick opens the calorie screen only
					// when the label is the get-caloric-value string, and otherwise shares
					// currentDate.
					if (position == llPaperDots.getChildCount() - 1) {
						tvDate.setText(getString(R.string.str_today));
						mBtnCaloricUptake
								.setText(getString(R.string.str_get_caloric_value));
					} else {
						tvDate.setText(DateTimeUtil.getMonDateString(
								position - (llPaperDots.getChildCount() - 1), getActivity()));
						mBtnCaloricUptake
								.setText(getString(R.string.str_shared));
					}
				} else {
					// History mode leaves the title and button alone and passes the page index to
					// the host through outerHandler.
					Message msg = new Message();
					msg.obj = currentPage;
					outerHandler.sendMessage(msg);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Resets every slot to empty before reloading, so a day with no rows shows no graph data
		// rather than data from an earlier load.
		initLineGraphAndBarGraphData();
		if(attcheToActivity){
			if (!isShowHistoryData) {
				refreshRoundView();
			} else {
				refreshHistoryRoundView();
			}
		}
	}

	// Serves a fixed list of pre-built page views; pages are added and removed from the container
	// but never re-inflated.
	class ViewPaperAdapter extends PagerAdapter {
		private List<View> views;

		public ViewPaperAdapter(List<View> views) {
			this.views = views;
		}

		public Object instantiateItem(ViewGroup container, int position) {
			// The view object itself is the page key, which isViewFromObject compares by identity.
			container.addView(views.get(position), 0);
			return views.get(position);
		}

		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}

		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@Override
		public CharSequence getPageTitle(int position) {
			 // Shown by the tab strip in history mode as the day number, e.g. position 0 shows
			 // "1".
			 return String.valueOf(position+1);
		}
	}

	private void refreshRoundView() {
		// Runs the database reads off the main thread; every view update after them goes through
		// handler messages.
		new Thread(new Runnable() {
			public void run() {
				int maxprogress = Integer
						.parseInt((String) SharedPreferencesUtils
								.getSharedPreferences(
										mContext.getApplicationContext(),
										"pre_MyTarget",
										"7000"));
				// i walks pages from last to first while k walks day offsets from 0 down. With 7
				// pages, i=6 reads offset 0 and i=0 reads offset −6, matching the days
				// onPageSelected computes.
				for (int i = (roundList.size() - 1), k = 0; i >= 0; i--, k--) {
					roundList.get(i).setMax(maxprogress);
					int progress = 0;
					String date = DateTimeUtil.getDateString(k);
					DebugUtil.logv("DateTime", date);
					List<SportData> oneDateSportDataList = HealthyDBOperate
							.loadOriginSportDataByDate(mContext, date);
					if (oneDateSportDataList != null) {
						for (SportData item : oneDateSportDataList) {
							// Each record's step string is parsed and added; a day with no rows
							// keeps a progress of 0.
							progress += Integer.parseInt(item.getSportStep());
						}
					}
					roundList.get(i).setProgress(progress);
					List<SportData> oneDateSleepDataList = HealthyDBOperate
							.loadOriginDataOfSleepByDate(mContext, date);
					// The same lock as the synchronized initLineGraphAndBarGraphData, so no slot
					// is set while the list is being cleared and rebuilt.
					synchronized (MainFragment.this) {
						if (oneDateSleepDataList != null) {
							oneWeekOrMonthSleepDataList
									.set(i, oneDateSleepDataList);
						}
						if (oneDateSportDataList != null) {
							oneWeekOrMonthSportsDataList.set(i,
									oneDateSportDataList);
						}
					}
					// arg2 carries the step sum to setKmlStepAndKclaDta; the records themselves
					// reach handler through the slots.
					Message msg = new Message();
					msg.arg1 = i;
					msg.arg2 = progress;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	private void refreshHistoryRoundView() {
		// Gives historyDate's year and month; the loop appends a two-digit day to it.
		SimpleDateFormat formatterYearMonth = new SimpleDateFormat("yyyyMM");
		new Thread(new Runnable() {
			public void run() {
				int maxprogress = Integer
						.parseInt((String) SharedPreferencesUtils
								.getSharedPreferences(mContext,
										"pre_MyTarget",
										"7000"));
				for (int i = 0; i < showViewSize; i++) {
					roundList.get(i).setMax(maxprogress);
					int progress = 0;
					String dateString;
					// Days below 10 get a leading zero: page 4 appends "05" and page 11 appends
					// "12", so every day string has the same length.
					if (i + 1 < 10) {
						dateString = formatterYearMonth.format(historyDate)
								+ "0" + (i + 1);
					} else {
						dateString = formatterYearMonth.format(historyDate)
								+ (i + 1);
					}
					DebugUtil.logv("HistoryRecordDateTime", dateString);
					List<SportData> oneDateSportDataList = HealthyDBOperate
							.loadOriginSportDataByDate(mContext, dateString);
					if (oneDateSportDataList != null) {
						for (SportData item : oneDateSportDataList) {
							progress += Integer.parseInt(item.getSportStep());
						}
					}
					roundList.get(i).setProgress(progress);
					List<SportData> oneDateSleepDataList = HealthyDBOperate
							.loadOriginDataOfSleepByDate(mContext, dateString);
					synchronized (MainFragment.this) {
						if (oneDateSleepDataList != null) {
							oneWeekOrMonthSleepDataList
									.set(i, oneDateSleepDataList);
						}
						if (oneDateSportDataList != null) {
							oneWeekOrMonthSportsDataList.set(i,
									oneDateSportDataList);
						}
					}
					Message msg = new Message();
					msg.arg1 = i;
					msg.arg2 = progress;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	// Converts a page's step count into distance and calories and writes them to both the ring
	// labels and the large sport pane. Weight defaults to 50, height to 160 and the distance unit
	// to 1.
	private void setKmlStepAndKclaDta(int position, int stepCount) {
		float person_weight = (Float) SharedPreferencesUtils
				.getSharedPreferences(mContext,
						"personal_weight",
						50.0f);
		float person_height = (Float) SharedPreferencesUtils
				.getSharedPreferences(mContext,
						"personal_height",
						160.0f);
		int distance_unit = (Integer) SharedPreferencesUtils
				.getSharedPreferences(mContext,
						"pre_DistanceType",
						1);
		double stepDistance;
		double stepDistanceKMUnit;
		double cal;
		// Shown distance: per-step length from the stored height in the chosen unit, times the
		// steps.
		stepDistance = StepDataConverterUtil.getStepDistanceByHeight(
				person_height, distance_unit)
				* stepCount;
		// A second distance, computed with unit 1 from the height helper, feeds only the calorie
		// formula, so calories do not depend on the display unit.
		stepDistanceKMUnit = StepDataConverterUtil.getStepDistanceByHeight(
				StepDataConverterUtil.getHeightCm(mContext), 1)
				* stepCount;
		int personcal_weight_Type = (Integer) SharedPreferencesUtils
				.getSharedPreferences(mContext,
						"pre_Weight_Type",
						1);
		// Weight type 1 is used as stored; any other type is converted to kilograms before the
		// calorie formula.
		if (personcal_weight_Type != 1) {
			person_weight = StepDataConverterUtil
					.getKgUnitWeight(person_weight);
		}
		cal = StepDataConverterUtil.getCaloryByWeightAndDisStance(
				person_weight, stepDistanceKMUnit, 0);
		// Unit 1 uses the km strings; every other value uses the mile strings with the same
		// number.
		if (distance_unit == 1) {
			kmList.get(position).setText(
					String.format(getString(R.string.str_walk_km),
							StepDataConverterUtil
									.getFormatDistance(stepDistance)));
			((TextView) sportLargeList.get(position)
					.findViewById(R.id.distance)).setText(""
					+ StepDataConverterUtil.getFormatDistance(stepDistance));
			((TextView) sportLargeList.get(position).findViewById(
					R.id.tv_distance_unit))
					.setText(getString(R.string.str_sport_km_distance));
		} else {
			kmList.get(position).setText(
					String.format(getString(R.string.str_walk_mile),
							StepDataConverterUtil
									.getFormatDistance(stepDistance)));
			((TextView) sportLargeList.get(position)
					.findViewById(R.id.distance)).setText(""
					+ StepDataConverterUtil.getFormatDistance(stepDistance));
			((TextView) sportLargeList.get(position).findViewById(
					R.id.tv_distance_unit))
					.setText(getString(R.string.str_sport_mile_distance));
		}
		DebugUtil.logv("setKmlStepAndKclaDta:", "km:" + stepDistance
				+ ": stepCount：" + stepCount + " kcal:" + cal);
		// The large pane gets the raw step and calorie numbers, while the ring labels use
		// formatted strings.
		stepList.get(position).setText(
				String.format(getString(R.string.str_step_number), stepCount));
		kclaList.get(position).setText(
				String.format(getString(R.string.str_kcla), cal));
		((TextView) sportLargeList.get(position)
				.findViewById(R.id.step_amount)).setText("" + stepCount);
		((TextView) sportLargeList.get(position).findViewById(R.id.kcal))
				.setText("" + cal);
	}

	// Fills the large sleep pane with hours per sleep type and their total, each label's prefix
	// colored by sleepTextColor.
	private void setSleepTypeData(int position) {
		HashMap<String, Float> oneDateAllSleepTypeHour = getOneDateAllSleepTypeHour(position);
		TextView tvSleepBad = (TextView) sleepLargeList.get(position)
				.findViewById(R.id.sleep_bad);
		TextView tvSleepDeep = (TextView) sleepLargeList.get(position)
				.findViewById(R.id.sleep_deep);
		TextView tvSleepNotGood = (TextView) sleepLargeList.get(position)
				.findViewById(R.id.sleep_not_good);
		TextView tvSleepSoSo = (TextView) sleepLargeList.get(position)
				.findViewById(R.id.sleep_so_so);
		TextView tvSleepSoundly = (TextView) sleepLargeList.get(position)
				.findViewById(R.id.sleep_soundly);
		// The five counters always exist in the map, so unboxing here never sees null.
		float totalTime = oneDateAllSleepTypeHour.get("02")
				+ oneDateAllSleepTypeHour.get("03")
				+ oneDateAllSleepTypeHour.get("04")
				+ oneDateAllSleepTypeHour.get("06")
				+ oneDateAllSleepTypeHour.get("05");
		TextView tvSleepTotal = (TextView) sleepLargeList.get(position)
				.findViewById(R.id.tv_sleep_time);
		sleepTextColor(
				tvSleepBad,
				String.format(getString(R.string.str_sleep_bad),
						oneDateAllSleepTypeHour.get("02")));
		sleepTextColor(tvSleepDeep,
				String.format(getString(R.string.str_sleep_deep),
						oneDateAllSleepTypeHour.get("03")));
		sleepTextColor(tvSleepNotGood,
				String.format(getString(R.string.str_sleep_not_good),
						oneDateAllSleepTypeHour.get("04")));
		sleepTextColor(tvSleepSoSo,
				String.format(getString(R.string.str_sleep_so_so),
						oneDateAllSleepTypeHour.get("06")));
		sleepTextColor(tvSleepSoundly,
				String.format(getString(R.string.str_sleep_soundly),
						oneDateAllSleepTypeHour.get("05")));
		sleepTextColor(tvSleepTotal,
				String.format(getString(R.string.str_sleep_total_time),
						totalTime));
	}

	// Colors text from the start through the first colon, e.g. "Deep:" in "Deep: 3.0". With no
	// colon the span covers no characters.
	private void sleepTextColor(TextView tv, String text) {
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		style.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.sleep_text_color)), 0,
				text.indexOf(":") + 1,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tv.setText(style);
	}

	// Counts the page's sleep records by type code into the five counters; records with any other
	// code are skipped.
	private HashMap<String, Float> getOneDateAllSleepTypeHour(int position) {
		List<SportData> sleepdata = oneWeekOrMonthSleepDataList.get(position);
		HashMap<String, Float> allSleepTypedata = new HashMap<String, Float>();
		float sleep_bad_hours = 0, sleep_not_good_hours = 0, sleep_so_so_hours = 0, sleep_sloundy_hours = 0, sleep_deep_hours = 0;
		for (SportData item : sleepdata) {
			String flag = item.getSportType();
			// Each record counts as half an hour, so six "03" records give 3.0 deep hours.
			float time_unit = 0.5f;
			if (flag.equals("02")) {
				sleep_bad_hours += time_unit;
			} else if (flag.equals("03")) {
				sleep_deep_hours += time_unit;
			} else if (flag.equals("04")) {
				sleep_not_good_hours += time_unit;
			} else if (flag.equals("06")) {
				sleep_so_so_hours += time_unit;
			} else if (flag.equals("05")) {
				sleep_sloundy_hours += time_unit;
			}
		}
		// All five keys are put even when zero, which setSleepTypeData relies on.
		allSleepTypedata.put("02", sleep_bad_hours);
		allSleepTypedata.put("03", sleep_deep_hours);
		allSleepTypedata.put("04", sleep_not_good_hours);
		allSleepTypedata.put("06", sleep_so_so_hours);
		allSleepTypedata.put("05", sleep_sloundy_hours);

		return allSleepTypedata;
	}

	@Override
	public void onClick(View v) {
		// Animations are built on every click, though each case uses only some of them.
		TranslateAnimation myAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		myAnim.setDuration(500);
		// 加载动画
		Animation animationZoomIn = AnimationUtils.loadAnimation(getActivity(),
				R.anim.zoom_in);
		Animation animationZoomOut = AnimationUtils.loadAnimation(
				getActivity(), R.anim.zoom_out);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
		alphaAnimation.setDuration(500);
		switch (v.getId()) {

		case R.id.tv_caloric_value:
			// The label set by onPageSelected decides the action: the calorie screen for the
			// get-caloric-value label, otherwise a share dialog for the viewed day.
			if(mBtnCaloricUptake.getText().toString().equals(getString(R.string.str_get_caloric_value))){
				UptakeCalorieActivity.launchActivity(getActivity());
			}else{
				ShareDialog shareDialog = new ShareDialog(mContext,currentDate);
				shareDialog.show();
			}
			break;
		case R.id.tv_calendar:
			HistoryRecordActivity
					.launchActivity(getActivity());
			break;
		case R.id.tv_settings_switch:
			// A fragment the system recreated through the no-argument constructor has no menu of
			// its own; the main screen's menu is shown then.
			if (menu != null) {
				menu.showMenu();
			} else if (getActivity() instanceof HealthyMainActivity) {
				((HealthyMainActivity) getActivity()).showMenu();
			}
			break;
		case R.id.img_slidingdrower:
			// Switches top and bottom panes on every page at once, so swiping between pages keeps
			// the same layout.
			if (isHide) {
				for (int i = 0; i < topViewsList.size(); i++) {
					topViewsList.get(i).setVisibility(View.GONE);
					buttomViewsList.get(i).setVisibility(View.VISIBLE);
				}
				llPaperDots.setVisibility(View.GONE);
				tvDate.setVisibility(View.GONE);
			} else {
				for (int i = 0; i < topViewsList.size(); i++) {
					topViewsList.get(i).setVisibility(View.VISIBLE);
					buttomViewsList.get(i).setVisibility(View.GONE);
				}
				// In history mode the dots and date stay hidden.
				if (!isShowHistoryData) {
					llPaperDots.setVisibility(View.VISIBLE);
					tvDate.setVisibility(View.VISIBLE);
				}
			}
			isHide = !isHide;
			break;
		// Enlarges sport detail: large sport pane and small sleep pane, with the line graph shown.
		case R.id.rl_sport_middle:
			sportLargeList.get(viewPager.getCurrentItem()).startAnimation(
					animationZoomIn);
			sleepMiddleList.get(viewPager.getCurrentItem()).startAnimation(
					animationZoomOut);

			sportMiddleList.get(viewPager.getCurrentItem()).setVisibility(
					View.GONE);
			sportSmallList.get(viewPager.getCurrentItem()).setVisibility(
					View.GONE);
			sportLargeList.get(viewPager.getCurrentItem()).setVisibility(
					View.VISIBLE);
			sleepMiddleList.get(viewPager.getCurrentItem()).setVisibility(
					View.GONE);
			sleepSmallList.get(viewPager.getCurrentItem()).setVisibility(
					View.VISIBLE);
			sleepLargeList.get(viewPager.getCurrentItem()).setVisibility(
					View.GONE);

			lineGraphList.get(viewPager.getCurrentItem()).setVisibility(
					View.VISIBLE);
			barGraphList.get(viewPager.getCurrentItem()).setVisibility(
					View.GONE);
			break;
		// Restores the default layout, middle sport and sleep panes with the line graph, which the
		// sport-large, sleep-small and sleep-large taps also give.
		case R.id.rl_sport_small:
			sportMiddleList.get(viewPager.getCurrentItem()).startAnimation(
					animationZoomIn);
			sleepLargeList.get(viewPager.getCurrentItem()).startAnimation(
					animationZoomOut);

			sportMiddleList.get(viewPager.getCurrentItem()).setVisibility(
					View.VISIBLE);
			sportSmallList.get(viewPager.getCurrentItem()).setVisibility(
					View.GONE);
			sportLargeList.get(viewPager.getCurrentItem()).setVisibility(
					View.GONE);
			sleepMiddleList.get(viewPager.getCurrentItem()).setVisibility(
					View.VISIBLE);
			sleepSmallList.get(viewPager.getCurrentItem()).setVisibility(
					View.GONE);
			sleepLargeList.get(viewPager.getCurrentItem()).setVisibility(
					View.GONE);

			lineGraphList.get(viewPager.getCurrentItem()).setVisibility(
					View.VISIBLE);
			barGraphList.get(viewPager.getCurrentItem()).setVisibility(
					View.GONE);

			lineGraphList.get(viewPager.getCurrentItem()).startAnimation(
					alphaAnimation);
			break;
		case R.id.ll_sport_large:
			sportLargeList.get(viewPager.getCurrentItem()).startAnimation(
					animationZoomOut);
			sleepMiddleList.get(viewPager.getCurrentItem()).startAnimation(
					animationZoomIn);

			sportMiddleList.get(viewPager.getCurrentItem()).setVisibility(
					View.VISIBLE);
			sportSmallList.get(viewPager.getCurrentItem()).setVisibility(
					View.GONE);
			sportLargeList.get(viewPager.getCurrentItem()).setVisibility(
					View.GONE);
			sleepMiddleList.get(viewPager.getCurrentItem()).setVisibility(
					View.VISIBLE);
			sleepSmallList.get(viewPager.getCurrentItem()).setVisibility(
					View.GONE);
			sleepLargeList.get(viewPager.getCurrentItem()).setVisibility(
					View.GONE);

			lineGraphList.get(viewPager.getCurrentItem()).setVisibility(
					View.VISIBLE);
			barGraphList.get(viewPager.getCurrentItem()).setVisibility(
					View.GONE);
			break;
		// Enlarges sleep detail: large sleep pane and small sport pane, with the bar graph
		// replacing the line graph.
		case R.id.rl_sleep_middle:
			sportMiddleList.get(viewPager.getCurrentItem()).startAnimation(
					animationZoomOut);
			sleepLargeList.get(viewPager.getCurrentItem()).startAnimation(
					animationZoomIn);

			sportMiddleList.get(viewPager.getCurrentItem()).setVisibility(
					View.GONE);
			sportSmallList.get(viewPager.getCurrentItem()).setVisibility(
					View.VISIBLE);
			sportLargeList.get(viewPager.getCurrentItem()).setVisibility(
					View.GONE);
			sleepMiddleList.get(viewPager.getCurrentItem()).setVisibility(
					View.GONE);
			sleepSmallList.get(viewPager.getCurrentItem()).setVisibility(
					View.GONE);
			sleepLargeList.get(viewPager.getCurrentItem()).setVisibility(
					View.VISIBLE);

			lineGraphList.get(viewPager.getCurrentItem()).setVisibility(
					View.GONE);
			barGraphList.get(viewPager.getCurrentItem()).setVisibility(
					View.VISIBLE);

			barGraphList.get(viewPager.getCurrentItem()).startAnimation(
					alphaAnimation);
			break;
		case R.id.rl_sleep_small:
			sportLargeList.get(viewPager.getCurrentItem()).startAnimation(
					animationZoomOut);
			sleepMiddleList.get(viewPager.getCurrentItem()).startAnimation(
					animationZoomIn);
			sportMiddleList.get(viewPager.getCurrentItem()).setVisibility(
					View.VISIBLE);
			sportSmallList.get(viewPager.getCurrentItem()).setVisibility(
					View.GONE);
			sportLargeList.get(viewPager.getCurrentItem()).setVisibility(
					View.GONE);
			sleepMiddleList.get(viewPager.getCurrentItem()).setVisibility(
					View.VISIBLE);
			sleepSmallList.get(viewPager.getCurrentItem()).setVisibility(
					View.GONE);
			sleepLargeList.get(viewPager.getCurrentItem()).setVisibility(
					View.GONE);

			lineGraphList.get(viewPager.getCurrentItem()).setVisibility(
					View.VISIBLE);
			barGraphList.get(viewPager.getCurrentItem()).setVisibility(
					View.GONE);
			break;
		case R.id.ll_sleep_large:
			sportMiddleList.get(viewPager.getCurrentItem()).startAnimation(
					animationZoomIn);
			sleepLargeList.get(viewPager.getCurrentItem()).startAnimation(
					animationZoomOut);

			sportMiddleList.get(viewPager.getCurrentItem()).setVisibility(
					View.VISIBLE);
			sportSmallList.get(viewPager.getCurrentItem()).setVisibility(
					View.GONE);
			sportLargeList.get(viewPager.getCurrentItem()).setVisibility(
					View.GONE);
			sleepMiddleList.get(viewPager.getCurrentItem()).setVisibility(
					View.VISIBLE);
			sleepSmallList.get(viewPager.getCurrentItem()).setVisibility(
					View.GONE);
			sleepLargeList.get(viewPager.getCurrentItem()).setVisibility(
					View.GONE);

			lineGraphList.get(viewPager.getCurrentItem()).setVisibility(
					View.VISIBLE);
			barGraphList.get(viewPager.getCurrentItem()).setVisibility(
					View.GONE);

			lineGraphList.get(viewPager.getCurrentItem()).startAnimation(
					alphaAnimation);
			break;
		default:
			break;
		}
		// The tab strip shows only while the current page's top pane is visible.
		if (isShowHistoryData) {
			tabStrip.setVisibility(topViewsList.get(currentPage).getVisibility());
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Consumes the gesture and decides on ACTION_UP whether it was a vertical swipe; other
		// actions only return true.
		int action = event.getAction();
		boolean flag = true;
		Animation showAnim;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			x1 = event.getRawX();
			y1 = event.getRawY();
			Log.i("MotionEvent", "ACTION_DOWN");
			Log.d("MotionEvent", "y1:" + y1);
			break;
		case MotionEvent.ACTION_UP:
			float x2 = event.getRawX();
			y2 = event.getRawY();
			Log.i("MotionEvent", "ACTION_UP");
			Log.d("MotionEvent", "y2:" + y2);
			// Movements under 15 pixels count as taps and return false. For example, 9 px across
			// and 12 px down gives sqrt(81+144) = 15, which is treated as a swipe.
			if (Math.sqrt(Math.abs(x1 - x2) * Math.abs(x1 - x2)
					+ Math.abs(y1 - y2) * Math.abs(y1 - y2)) < 15) {
				flag = false;
				break;
			}
			Log.d("MotionEvent", "y1-y2:" + (y1 - y2));
			// A swipe up (y1 > y2) while isHide is set shows the bottom panes. A swipe down while
			// it is clear shows the top panes. Only these two flip isHide.
			if ((isHide) && (y1 - y2 > 0)) {
				for (int i = 0; i < topViewsList.size(); i++) {
					topViewsList.get(i).setVisibility(View.GONE);
					buttomViewsList.get(i).setVisibility(View.VISIBLE);
					imgSlidingDrowerViewsList.get(i).setImageResource(
							R.drawable.img_slidingdrawer_down_bg);
					showAnim = AnimationUtils.loadAnimation(getActivity(),
							R.anim.view_pull_up_anim);
					touchUpandDownList.get(i).startAnimation(showAnim);
				}
				llPaperDots.setVisibility(View.GONE);
				tvDate.setVisibility(View.GONE);
				isHide = !isHide;
			} else if (!isHide && y1 - y2 < 0) {
				for (int i = 0; i < topViewsList.size(); i++) {
					topViewsList.get(i).setVisibility(View.VISIBLE);
					buttomViewsList.get(i).setVisibility(View.GONE);
					imgSlidingDrowerViewsList.get(i).setImageResource(
							R.drawable.img_slidingdrawer_up_bg);
					showAnim = AnimationUtils.loadAnimation(getActivity(),
							R.anim.view_pull_down_anim);
					touchUpandDownList.get(i).startAnimation(showAnim);
				}
				if (!isShowHistoryData) {
					llPaperDots.setVisibility(View.VISIBLE);
					tvDate.setVisibility(View.VISIBLE);
				}
				isHide = !isHide;
			}
			// Keeps the tab strip in step with the top pane, as in onClick.
			if (isShowHistoryData) {
				tabStrip.setVisibility(topViewsList.get(currentPage).getVisibility());
			}
			break;
		}
		// False only for a short movement on ACTION_UP; true for every other event.
		return flag;
	}

}
