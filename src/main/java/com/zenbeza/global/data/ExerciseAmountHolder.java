/*
 * Keeps one cached holder whose list mirrors the uptake-calorie rows for a given day and user, and
 * writes every insert, delete and update to both the database and that list. init must run before
 * anything else, since getInstance, the constructor and getDatabase all use the static Context it
 * stores; calling init again drops the cached holder.
 */
package com.zenbeza.global.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenbeza.healthy.account.HealthyAccountHolder;
import com.zenbeza.healthy.database.entity.UptakeCalorie;
import com.zenbeza.healthy.database.op.HealthyDBHelper;
import com.zenbeza.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Today's food intake list of the logged-in user, kept in the healthy database. A food is
 * identified by user, day and name (names are unique in a day's list). The list is read again
 * when the day or the user changes.
 */
public class ExerciseAmountHolder {

	private static ExerciseAmountHolder instance;
	private static Context mContext;

	/**
	 * Public so callers can read and index it directly; its positions are what
	 * delUptakeCalorieData expects.
	 */
	public List<UptakeCalorie> mUptakeCalorieList = new ArrayList<UptakeCalorie>();
	private String mDate;
	private String mUserId;

	public static void init(Context context) {
		mContext = context.getApplicationContext();
		instance = null;
	}

	public static synchronized ExerciseAmountHolder getInstance() {
		// The day is compared as a yyyyMMdd string, so a holder created before midnight is
		// replaced on the first call after it.
		String date = StringUtil.formatCurrDate("yyyyMMdd");
		String userId = HealthyAccountHolder.getUserId(mContext);
		if (instance == null || !date.equals(instance.mDate)
				|| !userId.equals(instance.mUserId)) {
			instance = new ExerciseAmountHolder(date, userId);
		}
		return instance;
	}

	/**
	 * Today's calories taken in: the sum of kcal per portion times portions, rounded to whole kcal.
	 */
	public static String initUptakeCalorieData() {
		float total = 0;
		// Example: 95 kcal at 1.5 portions plus 200 kcal at 1 portion gives 342.5, which
		// Math.round turns into "343"; an empty list gives "0".
		for (UptakeCalorie uc : getInstance().mUptakeCalorieList) {
			total += uc.getCalorieContent() * uc.getCounts();
		}
		return String.valueOf(Math.round(total));
	}

	private ExerciseAmountHolder(String date, String userId) {
		mDate = date;
		mUserId = userId;
		// Ordering by _id gives the same list order on every reload, which keeps positions stable
		// for delUptakeCalorieData.
		Cursor cursor = getDatabase().query(
				HealthyDBHelper.TABLE_UPTAKE_CALORIE, null,
				"dateTime = ? AND userId = ?", new String[] { date, userId },
				null, null, "_id");
		try {
			while (cursor.moveToNext()) {
				UptakeCalorie uc = new UptakeCalorie();
				uc.setFoodName(cursor.getString(cursor.getColumnIndex("foodName")));
				uc.setCalorieContent(cursor.getInt(cursor.getColumnIndex("calorieContent")));
				uc.setCounts(cursor.getFloat(cursor.getColumnIndex("counts")));
				uc.setDateTime(cursor.getString(cursor.getColumnIndex("dateTime")));
				uc.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
				mUptakeCalorieList.add(uc);
			}
		} finally {
			cursor.close();
		}
	}

	public void insertUptakeCalorieData(UptakeCalorie uptakeCalorie) {
		ContentValues values = new ContentValues();
		values.put("foodName", uptakeCalorie.getFoodName());
		values.put("calorieContent", uptakeCalorie.getCalorieContent());
		values.put("counts", uptakeCalorie.getCounts());
		values.put("dateTime", uptakeCalorie.getDateTime());
		values.put("userId", uptakeCalorie.getUserId());
		getDatabase().insert(HealthyDBHelper.TABLE_UPTAKE_CALORIE, null, values);
		// Appended after the insert so the cached list stays in step with the rows without a
		// reload.
		mUptakeCalorieList.add(uptakeCalorie);
	}

	public void delUptakeCalorieData(int position, UptakeCalorie uptakeCalorie) {
		// Deletes every row matching user, day and food name. position must be the index of this
		// same item in mUptakeCalorieList, or the list and the table diverge.
		getDatabase().delete(HealthyDBHelper.TABLE_UPTAKE_CALORIE,
				"userId = ? AND dateTime = ? AND foodName = ?",
				keyOf(uptakeCalorie));
		mUptakeCalorieList.remove(position);
	}

	public void updateUptakeCalorieData(UptakeCalorie uptakeCalorie) {
		ContentValues values = new ContentValues();
		values.put("calorieContent", uptakeCalorie.getCalorieContent());
		values.put("counts", uptakeCalorie.getCounts());
		// Only calorieContent and counts are written, and the list is not touched. A cached entry
		// shows the change only if it is the same object the caller edited.
		getDatabase().update(HealthyDBHelper.TABLE_UPTAKE_CALORIE, values,
				"userId = ? AND dateTime = ? AND foodName = ?",
				keyOf(uptakeCalorie));
	}

	private static String[] keyOf(UptakeCalorie uptakeCalorie) {
		// The array order must match the placeholders userId, dateTime, foodName used by both
		// delete and update.
		return new String[] { uptakeCalorie.getUserId(),
				uptakeCalorie.getDateTime(), uptakeCalorie.getFoodName() };
	}

	private static SQLiteDatabase getDatabase() {
		// mContext must already have been set by init.
		return HealthyDBHelper.getInstance(mContext).getWritableDatabase();
	}

}
