/*
 * Shows a swipeable guide of three image pages with one indicator dot per page, and records on its
 * button that the guide has been seen. Pages and dots are built together in one loop, so dot i
 * always belongs to page i. The page-change listener keeps exactly one dot selected. The button
 * reads the isFirstIn flag before clearing it, and that earlier value decides whether the main
 * screen opens or the guide just closes.
 */
package com.zenbeza.healthy.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbeza.movnow.healthy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide shown on the first start (and from the settings' guide row): a few pages with dots.
 * Its button marks the guide as seen (first_pref/isFirstIn, read by LoadingActivity) and goes on
 * to the main screen on the first start, else back to where it came from.
 */
public class GuideActivity extends HealthyBaseActivity implements OnClickListener {

	private static final String SHAREDPREFERENCES_NAME = "first_pref";

	/**
	 * The page count follows this array; one page and one dot are built per entry.
	 */
	private static final int[] GUIDE_IMAGES = { R.drawable.guide_images_1,
			R.drawable.guide_images_2, R.drawable.guide_images_3 };

	/**
	 * Views are inflated once and reused by the adapter, which only attaches and detaches them.
	 */
	private List<View> views = new ArrayList<View>();
	private LinearLayout dots;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		dots = (LinearLayout) findViewById(R.id.guide_dots);
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int image : GUIDE_IMAGES) {
			// Inflated with no parent; the adapter adds each page to the ViewPager when it is
			// needed.
			View page = inflater.inflate(R.layout.item_guide, null);
			((ImageView) page.findViewById(R.id.iguide_img)).setImageResource(image);
			((TextView) page.findViewById(R.id.iguide_text))
					.setText(R.string.str_movenow_health_introduce);
			views.add(page);
			// The dots container is passed so the dot gets its layout params, but attachToRoot is
			// false, so addView attaches it exactly once.
			dots.addView(inflater.inflate(R.layout.layout_dot, dots, false));
		}
		// Until the user swipes, no page-change event fires, so the first dot is selected here by
		// hand.
		dots.getChildAt(0).setSelected(true);

		ViewPager viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		viewPager.setAdapter(new GuidePagerAdapter());
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < dots.getChildCount(); i++) {
					dots.getChildAt(i).setSelected(i == position);
				}
			}

			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		findViewById(R.id.guide_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		SharedPreferences settings = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);
		// The default of true means a flag that was never written counts as the first start.
		boolean isFirstIn = settings.getBoolean("isFirstIn", true);
		// The flag is cleared on every click; later visits from settings therefore only finish and
		// return.
		settings.edit().putBoolean("isFirstIn", false).commit();
		if (isFirstIn) {
			startActivity(new Intent(this, HealthyMainActivity.class));
		}
		finish();
	}

	class GuidePagerAdapter extends PagerAdapter {

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The page's own view is returned as the key, which is why isViewFromObject can
			// compare by identity.
			container.addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
