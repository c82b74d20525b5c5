/*
 * Shows today's food intake list with its calorie total, and lets the user add a food, change its
 * servings or delete it. The same screen shows today's step count, distance and burned calories,
 * read from the database. The ExerciseAmountHolder singleton owns the intake data. After each
 * insert or delete, the activity points mUptakeCalorieList back at the holder's list, refreshes
 * the total label from the holder, and tells the adapter to redraw. onCreate must run initView
 * before refreshSportDistanceData, because the refresh writes into views that initView looks up.
 */
package com.zenbeza.healthy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbeza.global.data.ExerciseAmountHolder;
import com.zenbeza.healthy.account.HealthyAccountHolder;
import com.zenbeza.healthy.database.entity.SportData;
import com.zenbeza.healthy.database.entity.UptakeCalorie;
import com.zenbeza.healthy.database.op.HealthyDBOperate;
import com.zenbeza.healthy.util.DateTimeUtil;
import com.zenbeza.healthy.util.StepDataConverterUtil;
import com.zenbeza.healthy.view.TitleBarRelativeLayout;
import com.zenbeza.healthy.view.widget.CustomAlertDialog;
import com.zenbeza.healthy.view.widget.CustomTwoEditTextDialog;
import com.zenbeza.healthy.view.widget.CustomWheelDialog;
import com.zenbeza.movnow.healthy.R;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UptakeCalorieActivity extends HealthyBaseActivity implements
		OnClickListener {
	/**
	 * 标题栏
	 */
	private TitleBarRelativeLayout titleBarRelativeLayout;
	/**
	 * 当前摄入量
	 */
	private TextView mCurrUptakeAmount;
	/**
	 * FoodData
	 */
	private ListView mFoodDataListView;
	/**
	 * List
	 */
	private List<UptakeCalorie> mUptakeCalorieList = null;
	/**
	 * FoodDataAdapter
	 */
	private FoodDataAdapter mFoodDataAdapter;
	/**
	 * 當前卡路里摄入量
	 */
	int currUptakeAmount = 0;
	/**
	 * toast
	 */
	private Toast mToast;
	/**
	 * 总的计步数值
	 * 
	 */
	private TextView now_date_step_amount_view;
	/**
	 * 总的消耗距离数值
	 * 
	 */
	private TextView now_date_distance_amount_view;
	/**
	 * 总的消耗卡路里数值
	 * 
	 */
	private TextView now_date_kcal_amount_view;
	/**
	 * context
	 */
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uptake_calorie);
		// Set before initView, because the add handler reads the user id through mContext and the
		// sport refresh queries the database with it.
		mContext = this;
		initView();
		// Must follow initView: it writes into the three TextViews found there, which are null
		// until then.
		refreshSportDistanceData();
	}

	@SuppressLint("ResourceAsColor")
	private void initView() {
		// 初始化TitleBarRelativeLayout
		titleBarRelativeLayout = (TitleBarRelativeLayout) findViewById(R.id.rel_title);
		titleBarRelativeLayout.setTitleText(getString(R.string.str_get_caloric_value));
		titleBarRelativeLayout.setRightVisisble(View.VISIBLE);
		titleBarRelativeLayout.setRightText(getString(R.string.str_add_calorie));
		// 当前卡路里摄入量
		mCurrUptakeAmount = ((TextView) findViewById(R.id.curr_uptake_amount));
		// The total label always shows text built by the holder, and it is rebuilt the same way
		// after every add, delete or serving change.
		mCurrUptakeAmount.setText(ExerciseAmountHolder
				.initUptakeCalorieData());
		// 点击标题栏添加摄入數據
		titleBarRelativeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final CustomTwoEditTextDialog customEditTextDialog = new CustomTwoEditTextDialog(
						UptakeCalorieActivity.this);

				customEditTextDialog
						.createDialog()
						.setTip(getString(R.string.str_input_calries))
						.setNegativeButton(getString(R.string.btn_cancel),
								new OnClickListener() {

									@Override
									public void onClick(View v) {
										customEditTextDialog.dismiss();
									}
								})
						.setPositiveButton(getString(R.string.btn_ok),
								new OnClickListener() {

									@Override
									public void onClick(View v) {

										String foodName = customEditTextDialog
												.getFirstEditText();
										String calorieAmount = customEditTextDialog
												.getSecondEditText();
										// A null, empty or blank name shows a toast and leaves the
										// dialog open, since the dialog is dismissed only after a
										// successful insert.
										if (foodName == null
												|| foodName.trim().equals("")) {
											mToast = StringUtil
													.toast(
															UptakeCalorieActivity.this,
															mToast,
															getString(R.string.str_input_food_name));
										} else {
											// Uses exact, case-sensitive String.equals against the
											// current entries, so "Rice" is rejected only if an
											// entry named exactly "Rice" exists.
											boolean foodNameRepeat = false;// 名字重复
											if (mUptakeCalorieList != null) {
												for (UptakeCalorie uc : mUptakeCalorieList) {
													if (foodName.equals(uc
															.getFoodName())) {
														foodNameRepeat = true;
														break;
													}
												}
											} else {
												// With no list yet there is nothing to compare
												// against; the empty list keeps the later logging
												// loop from hitting null until the holder's list
												// replaces it.
												mUptakeCalorieList = new ArrayList<UptakeCalorie>();
											}
											if (foodNameRepeat) {
												mToast = StringUtil
														.toast(
																UptakeCalorieActivity.this,
																mToast,
																getString(R.string.str_input_food_repeate));
												return;
											} else {
												UptakeCalorie uptakeCalorie = new UptakeCalorie();
												uptakeCalorie
														.setFoodName(foodName);

												// This parse only validates the input. Empty text or
												// "12.5" throws, shows a toast and returns with the
												// dialog still open.
												try {
													Integer
															.parseInt(calorieAmount);
												} catch (Exception e) {
													mToast = StringUtil
															.toast(
																	UptakeCalorieActivity.this,
																	mToast,
																	getString(R.string.str_input_food_calories));
													return;
												}
												// 2000 itself is accepted and 2001 is rejected; 0
												// passes this check too.
												if (Integer
														.parseInt(calorieAmount) > 2000) {
													mToast = StringUtil
															.toast(
																	UptakeCalorieActivity.this,
																	mToast,
																	getString(R.string.str_max_colories_value));
													return;
												} else {
													uptakeCalorie
															.setCalorieContent(Integer
																	.parseInt(calorieAmount));
												}
												// Every new entry starts at one serving, dated today
												// as yyyyMMdd, and is tied to the logged-in user id.
												uptakeCalorie.setCounts(1);
												uptakeCalorie
														.setDateTime(StringUtil
																.formatCurrDate("yyyyMMdd"));
												uptakeCalorie
														.setUserId(HealthyAccountHolder
																.getUserId(mContext));

												// Logs each food name already in the list, before
												// the new entry is inserted.
												for (UptakeCalorie uc : mUptakeCalorieList) {
													Tracer
															.e(
																	"cyTest",
																	">>>>>> FoodName = "
																			+ uc
																					.getFoodName());
												}
												// Insert first, then take the holder's list, then
												// notify. The adapter reads mUptakeCalorieList
												// directly, so it must point at the holder's updated
												// list before the redraw.
												ExerciseAmountHolder
														.getInstance()
														.insertUptakeCalorieData(
																uptakeCalorie);
												mUptakeCalorieList = ExerciseAmountHolder
														.getInstance().mUptakeCalorieList;
												mFoodDataAdapter
														.notifyDataSetChanged();
												// Running sum of amounts added on this screen; the
												// label below is set from the holder, not from this
												// field.
												currUptakeAmount += Integer
														.parseInt(calorieAmount);
												mCurrUptakeAmount
														.setText(ExerciseAmountHolder
																.initUptakeCalorieData());
												customEditTextDialog.dismiss();
											}
										}
									}
								}).showDialog();
			}
		});

		// 初始化FoodDataListView
		mFoodDataListView = ((ListView) findViewById(R.id.food_data_list));
		// The header is added as non-selectable. Adapter positions passed to getView do not count
		// it, so a row position indexes mUptakeCalorieList directly.
		LinearLayout headView = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.uptake_calorie_list_headview, null);
		mFoodDataListView.addHeaderView(headView, null, false);
		// The adapter keeps no copy of its own, so reassigning this field and calling
		// notifyDataSetChanged is enough to change what the list shows.
		mUptakeCalorieList = ExerciseAmountHolder.getInstance().mUptakeCalorieList;
		mFoodDataAdapter = new FoodDataAdapter();
		mFoodDataListView.setAdapter(mFoodDataAdapter);

		// 总的计步数值
		now_date_step_amount_view = (TextView) findViewById(R.id.now_date_step_amount);

		// 总的消耗距离数值
		now_date_distance_amount_view = (TextView) findViewById(R.id.now_date_distance_amount);

		// 总的消耗卡路里数值
		now_date_kcal_amount_view = (TextView) findViewById(R.id.now_date_kcal_amount);

	}

	/**
	 * 显示删除确认弹窗
	 * 
	 * @param position
	 */
	private void showDeleteDialog(final int position) {
		// position is the row index captured when the row was bound, used to index
		// mUptakeCalorieList.
		final CustomAlertDialog alertDialog = new CustomAlertDialog(
				UptakeCalorieActivity.this);
		alertDialog
				.createDialog()
				.setTip(getString(R.string.str_dialog_tip_delete))
				.setCancelText(
						getString(R.string.str_dialog_tip_sure_delete))
				.setNegativeButton(getString(R.string.btn_cancel),
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								alertDialog.dismiss();
							}
						})
				.setPositiveButton(getString(R.string.btn_ok),
						new OnClickListener() {

					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
						UptakeCalorie uptakeCalorie = mUptakeCalorieList
								.get(position);
						// The holder gets both the index and the entity. The list is read back
						// from the holder afterwards, so the following total and redraw reflect
						// the removal.
						ExerciseAmountHolder.getInstance()
								.delUptakeCalorieData(position,
										uptakeCalorie);
						mUptakeCalorieList = ExerciseAmountHolder
								.getInstance().mUptakeCalorieList;
						mCurrUptakeAmount
								.setText(ExerciseAmountHolder
										.initUptakeCalorieData());
						mFoodDataAdapter.notifyDataSetChanged();
					}
				}).showDialog();
	}

	/**
	 * Serving choices on the wheel; the selected wheel index picks the string, e.g. index 3 gives
	 * "2.0", stored as 2.0f servings.
	 */
	final String[] copies = { "0.5", "1.0", "1.5", "2.0", "2.5", "3.0", "3.5",
			"4.0", "4.5" };

	/**
	 * 显示选择摄入份数
	 * 
	 * @param position
	 */
	private void showSelectFoodCopiesDialog(final int position) {
		final CustomWheelDialog customWheelDialog = new CustomWheelDialog(mContext);
		customWheelDialog.createDialog()
		.setTip(getString(R.string.str_dialog_tip_select_copies))
		.setNegativeButton(getString(R.string.btn_cancel),
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						customWheelDialog.dismiss();
					}
				})
				.setPositiveButton(getString(R.string.btn_ok),
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								customWheelDialog.dismiss();
								UptakeCalorie uptakeCalorie = mUptakeCalorieList
										.get(position);
								// The entry is changed in place, so the same object already in the
								// list shows the new count without reassigning mUptakeCalorieList.
								uptakeCalorie.setCounts(Float
										.parseFloat(copies[customWheelDialog
												.getCurrentItem()]));
								// The holder persists the change before the row and total label
								// are redrawn from it.
								ExerciseAmountHolder.getInstance()
										.updateUptakeCalorieData(uptakeCalorie);
								mFoodDataAdapter.notifyDataSetChanged();
								mCurrUptakeAmount
										.setText(ExerciseAmountHolder
												.initUptakeCalorieData());
							}
						}).showDialog();
	}

	/**
	 * 主布局点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	// ListView
	class FoodDataAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list yields zero rows instead of an exception.
			return mUptakeCalorieList != null ? mUptakeCalorieList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder;
			// Rows are recycled: child views are looked up only for a freshly inflated row, and a
			// reused row gets them back from its tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(
						UptakeCalorieActivity.this).inflate(
						R.layout.uptake_calorie_list_bodyview, null);
				viewHolder.body_name = (TextView) convertView
						.findViewById(R.id.body_name);
				viewHolder.body_calorie_content = (TextView) convertView
						.findViewById(R.id.body_calorie_content);
				viewHolder.body_amount = (TextView) convertView
						.findViewById(R.id.body_amount);
				viewHolder.body_add_copies = (Button) convertView
						.findViewById(R.id.body_add_copies);
				viewHolder.body_del = (Button) convertView
						.findViewById(R.id.body_del);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// set data
			viewHolder.body_name
					.setText(mUptakeCalorieList.get(position).getFoodName());
			// Appending "" turns the number into text, so setText treats it as a string and not as
			// a resource id.
			viewHolder.body_calorie_content.setText(mUptakeCalorieList.get(
					position).getCalorieContent()
					+ "");
			viewHolder.body_amount.setText(mUptakeCalorieList.get(position)
					.getCounts()
					+ "");
			// Listeners are rebound on every bind, because a recycled row may now show a different
			// position than when it was created.
			viewHolder.body_del.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showDeleteDialog(position);
				}
			});
			viewHolder.body_add_copies.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showSelectFoodCopiesDialog(position);
				}
			});
			return convertView;
		}

		class ViewHolder {
			public TextView body_name;
			public TextView body_calorie_content;
			public TextView body_amount;
			public Button body_add_copies;
			public Button body_del;

		}
	}

	/**
	 * Starts this screen from the given activity with a plain explicit intent that carries no
	 * extras.
	 */
	public static void launchActivity(Activity fromActivity) {
		Intent intent = new Intent(fromActivity, UptakeCalorieActivity.class);
		fromActivity.startActivity(intent);
	}
	
	/**
	 * 刷新计步，消耗距离，消耗卡路里数值
	 * 
	 */
	private void refreshSportDistanceData() {
		int now_date_total_step = 0;

		// Loads the raw sport records for the date given by offset 0 and sums their steps. The
		// step total is then converted into a map of display values.
		List<SportData> nowDateList = HealthyDBOperate
				.loadOriginSportDataByDate(mContext,
						DateTimeUtil.getDateString(0));
		now_date_total_step = StepDataConverterUtil
				.getTotalStepByOriginData(nowDateList);
		HashMap<String, String> totalStepDistanceKcalMap = StepDataConverterUtil
				.getTotalStepDistanceCalDataByStep(mContext,
						now_date_total_step);

		// The map is keyed by localized resource strings, so each lookup uses the same getString
		// keys that StepDataConverterUtil uses; a missing key makes the formatted text show
		// "null".
		now_date_step_amount_view.setText(String
				.format(getString(R.string.str_step_number),
						totalStepDistanceKcalMap.get(getString(R.string.str_step_amount))));
		now_date_kcal_amount_view.setText(String
				.format(getString(R.string.str_kcla),
						totalStepDistanceKcalMap.get(getString(R.string.str_calorie_amount))));
		// The distance value and its unit string are joined directly, with no separator between
		// them.
		now_date_distance_amount_view.setText(totalStepDistanceKcalMap
				.get(getString(R.string.str_mileage_amount))
				+ totalStepDistanceKcalMap.get(getString(R.string.str_distance_unit)));
	}
}
