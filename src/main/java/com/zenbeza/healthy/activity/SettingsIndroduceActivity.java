/*
 * Shows an eight-page swipeable guide to the band and app under a title bar, with one dot per page
 * below it. initPager builds every page up front into viewList. The adapter only attaches and
 * detaches those same View objects. The page listener uses the selected position both to start the
 * band animation on that page and to mark the matching dot. initView must run before initPager,
 * since initPager fills the pager and the dot row that initView looks up.
 */
package com.zenbeza.healthy.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbeza.healthy.view.BangleFlickerView;
import com.zenbeza.healthy.view.TitleBarRelativeLayout;
import com.zenbeza.movnow.healthy.R;

import java.util.ArrayList;
import java.util.List;

public class SettingsIndroduceActivity extends HealthyBaseActivity implements OnClickListener{
	
	/**
	 * Each constant is both a switch label in initPager and the pager position of its page,
	 * because pages are added in loop order; renumbering one moves its page and changes which
	 * positions skip animation in onPageSelected.
	 */
	private final int INTRODUCE_ABOUT = 0;// 关于
	private final int INTRODUCE_CONNECT_OR_SYNC = 1;// 连接或者同步手环数据
	private final int INTRODUCE_SET_SPORTS = 2;// 修改运动类型
	private final int INTRODUCE_BOOT = 3;// 开机
	private final int INTRODUCE_SLEEP = 4;// 休眠
	private final int INTRODUCE_TARGET_PROGRESS = 5;// 目标进度达成
	private final int INTRODUCE_SEE_TIME = 6;// 查看时间
	private final int INTRODUCE_APP_USE = 7;// APP使用说明
	

	private TitleBarRelativeLayout titleBarRelativeLayout;
	private LayoutInflater inflater;
	private ViewPager viewPager;

	private LinearLayout dotsLayout;

	/**
	 * Every page view, built once in initPager and shared with the adapter; index i holds the page
	 * for constant i.
	 */
	private List<View> viewList;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_introduce);
		// Kept in a field because initPager inflates all pages through it.
		inflater=LayoutInflater.from(this);
		initView();
		initPager();
	}

   
	private void initView() {
		titleBarRelativeLayout = (TitleBarRelativeLayout) findViewById(R.id.rel_title);
		titleBarRelativeLayout.setTitleText(getString(R.string.str_settings_introduce));
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		dotsLayout = (LinearLayout) findViewById(R.id.dots);

	}
	
	private void initPager() {
		viewList = new ArrayList<View>();
		
		// The bound 8 equals the number of INTRODUCE_ constants, so each case runs once and
		// viewList ends with 8 pages in constant order.
		for (int i = 0; i < 8; i++) {
			// Stays null for the about case, which adds its view itself, so the null check below
			// keeps that page from being added twice.
			View view = null;
			switch (i) {
			// 关于
			case INTRODUCE_ABOUT:
				View introduce_abount = inflater.inflate(R.layout.setting_introduce_abount, null);
				viewList.add(introduce_abount);
				break;
				// 连接或者同步手环数据
			case INTRODUCE_CONNECT_OR_SYNC:
				// Pages 1 to 6 reuse one layout; the calls on its BangleFlickerView pick each
				// page's animation settings, and the set* helpers fill its texts.
				view = inflater.inflate(R.layout.setting_introduce_app_connect_devices, null);
				BangleFlickerView connectFlickerView=(BangleFlickerView)view.findViewById(R.id.bangleFlickerView);
				connectFlickerView.setStartpositionFromTop(false);
				break;
				// 修改运动类型
			case INTRODUCE_SET_SPORTS:
				view = inflater.inflate(R.layout.setting_introduce_app_connect_devices, null);
				BangleFlickerView sportsFlickerView=(BangleFlickerView)view.findViewById(R.id.bangleFlickerView);
				setMainTitle(view, R.string.str_introduce_setting_sports_type_title);
				setIntroduceContent(view, R.string.str_introduce_setting_sports_type_content);
				break;
			// 开机
			case INTRODUCE_BOOT:
				view = inflater.inflate(R.layout.setting_introduce_app_connect_devices, null);
				BangleFlickerView bootFlickerView=(BangleFlickerView)view.findViewById(R.id.bangleFlickerView);
				bootFlickerView.setSigalPoint(true);
				
				setLittleTitle(view, R.string.str_introduce_user_connect_with_devices);
				setMainTitle(view, R.string.str_introdouce_boot_title);
				setIntroduceContent(view, R.string.str_introdouce_boot_content);
				break;
			// 休眠
			case INTRODUCE_SLEEP:
				view = inflater.inflate(R.layout.setting_introduce_app_connect_devices, null);
				BangleFlickerView sleepFlickerView=(BangleFlickerView)view.findViewById(R.id.bangleFlickerView);
				sleepFlickerView.setSigalPoint(true);
				sleepFlickerView.setIsclockwise(false);
				
				setLittleTitle(view, R.string.str_introduce_user_connect_with_devices);
				setMainTitle(view, R.string.str_introdouce_sleep_title);
				setIntroduceContent(view, R.string.str_introdouce_sleep_content);
				break;
			// 目标进度达成
			case INTRODUCE_TARGET_PROGRESS:
				view = inflater.inflate(R.layout.setting_introduce_app_connect_devices, null);
				BangleFlickerView targetFlickerView=(BangleFlickerView)view.findViewById(R.id.bangleFlickerView);
				targetFlickerView.setStaticView(true);
				
				setLittleTitle(view, R.string.str_introduce_user_connect_with_devices);
				setMainTitle(view, R.string.str_introdouce_target_progress_title);
				setIntroduceContent(view, R.string.str_introdouce_target_progress_content);
				break;
			// 查看时间
			case INTRODUCE_SEE_TIME:
				view = inflater.inflate(R.layout.setting_introduce_app_connect_devices, null);
				BangleFlickerView timeFlickerView=(BangleFlickerView)view.findViewById(R.id.bangleFlickerView);
				timeFlickerView.setOnePointFlicker(true);
				
				setLittleTitle(view, R.string.str_introduce_user_connect_with_devices);
				setMainTitle(view, R.string.str_introdouce_target_see_time_title);
				setIntroduceContent(view, R.string.str_introdouce_target_see_time_content);
				break;
			// APP使用说明
			case INTRODUCE_APP_USE:
				view = inflater.inflate(R.layout.setting_introduce_app_use, null);
				break;
			default:
				break;
			}
			if (view!=null) {
				viewList.add(view);
			}
		}

		// Dots are made from the real page count, so each pager position has exactly one dot for
		// onPageSelected to mark.
		initDots(viewList.size());

		viewPager.setAdapter(new ViewPagerAdapter(viewList));
		// This runs before the listener is attached, so page 0 gets its selected dot from initDots
		// rather than from onPageSelected.
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
            // 页面滚动中
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            // 页面滚动状态改变
			@Override
			public void onPageScrollStateChanged(int state) {}
			// 新页面被选中
			@Override
			public void onPageSelected(int position) {
				//开始动画，如果是关于和APP使用说明不做动画
				if (position!=INTRODUCE_ABOUT&&position!=INTRODUCE_APP_USE) {
					// This lookup runs only for pages 1 to 6, which come from the layout this cast
					// is used with; positions 0 and 7 come from other layouts.
					BangleFlickerView flickerView=(BangleFlickerView)viewList.get(position).findViewById(R.id.bangleFlickerView);
					flickerView.startAnimation();
				}
				// 改变圆点
				for (int i = 0; i < dotsLayout.getChildCount(); i++) {
					// Selects only the dot at position; for example, moving to page 3 selects
					// child 3 and clears the other seven.
					if (i == position) {
						dotsLayout.getChildAt(i).setSelected(true);
					} else {
						dotsLayout.getChildAt(i).setSelected(false);
					}
				}

			}
		});
	}
	
	/**
	 * Expects view to hold a TextView with id main_title; the two helpers below work the same way
	 * for little_title and content.
	 */
	private void setMainTitle(View view,int res){
		TextView main_title=(TextView)view.findViewById(R.id.main_title);
		main_title.setText(res);
	}
	
	private void setLittleTitle(View view,int res){
		TextView little_title=(TextView)view.findViewById(R.id.little_title);
		little_title.setText(res);
	}
	
	private void setIntroduceContent(View view,int res){
		TextView content=(TextView)view.findViewById(R.id.content);
		content.setText(res);
	}


	private void initDots(int count) {
		for (int j = 0; j < count; j++) {
			dotsLayout.addView(initDot());
		}
		// Marks the first dot as the starting page; this needs count to be at least one, which
		// holds because initPager passes 8.
		dotsLayout.getChildAt(0).setSelected(true);

	}

	private View initDot() {
		// Each call inflates a fresh dot, so every child of dotsLayout is a separate view that can
		// be selected on its own.
		return LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.layout_dot, null);
	}

	/**
	 * Serves the prebuilt pages without creating views; the list passed in is the one the activity
	 * fills, so positions match the INTRODUCE_ constants.
	 */
	public class ViewPagerAdapter extends PagerAdapter {

		private List<View> data;

		public ViewPagerAdapter(List<View> data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity comparison works because instantiateItem returns the page view itself as
			// the key object.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Adds the stored view instead of inflating, so a page keeps its state when the pager
			// removes it in destroyItem and later adds it again.
			container.addView(data.get(position));
			return data.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view; it stays in data so instantiateItem can reattach it.
			container.removeView(data.get(position));
		}

	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	
}
