/*
 * Stores the bracelet's raw sport records and the exercise amounts, each in its own table. All
 * sport data reads go through querySportData and all exercise reads through queryExerciseAmount.
 * Each takes a where clause with its arguments and returns rows ordered by the table's time
 * column. The public loaders only build those clauses, matching a day or a month by the leading
 * characters of the time string. List writes run in one transaction, so an exception partway
 * stores none of the list.
 */
package com.zenbeza.healthy.database.op;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenbeza.healthy.account.HealthyAccountHolder;
import com.zenbeza.healthy.database.entity.ExerciseAmount;
import com.zenbeza.healthy.database.entity.SportData;

import java.util.ArrayList;
import java.util.List;

/**
 * Sport data of the bracelet and exercise amounts. Sport data is keyed by id (deviceId +
 * sportTime), so a slot synced again replaces the old record. Walking records have type "01";
 * the other types except "00" (no data) are sleep states.
 */
public class HealthyDBOperate {

	/**
	 * Type codes are compared as text against sportType; any other code counts as sleep in
	 * loadOriginDataOfSleepByDate.
	 */
	private static final String WALK_TYPE = "01";
	private static final String NONE_TYPE = "00";

	/**
	 * All rows of the list are inserted inside one transaction, so an exception rolls the whole
	 * list back rather than leaving some rows committed.
	 */
	public static void addOriginDdataList(Context context, List<SportData> list) {
		SQLiteDatabase db = HealthyDBHelper.getInstance(context).getWritableDatabase();
		db.beginTransaction();
		try {
			for (SportData data : list) {
				ContentValues values = new ContentValues();
				values.put("id", data.getId());
				values.put("userId", data.getUserId());
				values.put("deviceId", data.getDeviceId());
				values.put("sportTime", data.getSportTime());
				values.put("sportType", data.getSportType());
				values.put("sportStep", data.getSportStep());
				values.put("dataFrequency", data.getDataFrequency());
				// A record whose id is already stored overwrites the old row, so syncing the same
				// slot twice never counts its steps twice.
				db.insertWithOnConflict(HealthyDBHelper.TABLE_SPORT_DATA, null,
						values, SQLiteDatabase.CONFLICT_REPLACE);
			}
			// Without this call, endTransaction below rolls back every insert made in the loop.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public static List<SportData> loadAllOriginSportData(Context context) {
		return querySportData(context, null, null);
	}

	/**
	 * Records whose sportTime ("yyyyMMddHHmm") sorts after the given time.
	 */
	public static List<SportData> loadOriginSportAfterDate(Context context,
			String time) {
		// This is a plain string comparison, so the argument must use the same digit format. A
		// shorter prefix such as "yyyyMMdd" also works: every longer time starting with it sorts
		// after it, so records from that day onward are included.
		return querySportData(context, "sportTime > ?", new String[] { time });
	}

	/**
	 * Walking records of one day, date "yyyyMMdd".
	 */
	public static List<SportData> loadOriginSportDataByDate(Context context,
			String date) {
		// SQLite substr is 1-based, so characters 1 to 8 are the yyyyMMdd part. A day matches
		// whatever its hour and minute.
		return querySportData(context,
				"substr(sportTime, 1, 8) = ? AND sportType = ?", new String[] {
						date, WALK_TYPE });
	}

	/**
	 * Sleep records of one day, date "yyyyMMdd".
	 */
	public static List<SportData> loadOriginDataOfSleepByDate(Context context,
			String date) {
		// NOT IN leaves out walking and no-data rows, so every other type recorded that day is
		// returned.
		return querySportData(context,
				"substr(sportTime, 1, 8) = ? AND sportType NOT IN (?, ?)",
				new String[] { date, WALK_TYPE, NONE_TYPE });
	}

	/**
	 * Walking records of one month, yearMonth "yyyyMM".
	 */
	public static List<SportData> loadSportOriginDataAmountByMonth(
			Context context, String yearMonth) {
		// The first six characters are yyyyMM, so this gathers every walking record of the month,
		// ordered by time.
		return querySportData(context,
				"substr(sportTime, 1, 6) = ? AND sportType = ?", new String[] {
						yearMonth, WALK_TYPE });
	}

	public static void delAllSportOriginData(Context context) {
		HealthyDBHelper.getInstance(context).getWritableDatabase()
				.delete(HealthyDBHelper.TABLE_SPORT_DATA, null, null);
	}

	/**
	 * Gives the records synced before login the id of the user now logged in.
	 */
	public static void updateDataUserIdIfUserIdIsEmty(Context context) {
		// Takes the id of the current account from HealthyAccountHolder.
		ContentValues values = new ContentValues();
		values.put("userId", HealthyAccountHolder.getUserId(context));
		// Both conditions are needed because an equality test in SQL never matches NULL. Rows
		// stored with no user and rows stored with an empty user are both updated.
		HealthyDBHelper.getInstance(context).getWritableDatabase().update(
				HealthyDBHelper.TABLE_SPORT_DATA, values,
				"userId IS NULL OR userId = ?", new String[] { "" });
	}

	/**
	 * Shared reader for sport data. A null selection returns the whole table, and rows always come
	 * back sorted by sportTime. Columns are looked up by name, so their order in the table does
	 * not matter.
	 */
	private static List<SportData> querySportData(Context context,
			String selection, String[] selectionArgs) {
		List<SportData> list = new ArrayList<SportData>();
		Cursor cursor = HealthyDBHelper.getInstance(context)
				.getReadableDatabase().query(HealthyDBHelper.TABLE_SPORT_DATA,
						null, selection, selectionArgs, null, null, "sportTime");
		try {
			while (cursor.moveToNext()) {
				list.add(new SportData(
						cursor.getString(cursor.getColumnIndex("id")),
						cursor.getString(cursor.getColumnIndex("userId")),
						cursor.getString(cursor.getColumnIndex("deviceId")),
						cursor.getString(cursor.getColumnIndex("sportTime")),
						cursor.getString(cursor.getColumnIndex("sportType")),
						cursor.getString(cursor.getColumnIndex("sportStep")),
						cursor.getString(cursor.getColumnIndex("dataFrequency"))));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * Returns the new row id, or -1 if the insert failed. On success, the id is also stored in the
	 * given object.
	 */
	public static long addExerciseAmount(Context context,
			ExerciseAmount exerciseAmount) {
		return insertExerciseAmount(HealthyDBHelper.getInstance(context)
				.getWritableDatabase(), exerciseAmount);
	}

	/**
	 * Uses the same one-transaction pattern as addOriginDdataList. Ids are written into the
	 * objects as the loop inserts them.
	 */
	public static void addExerciseAmountList(Context context,
			List<ExerciseAmount> list) {
		SQLiteDatabase db = HealthyDBHelper.getInstance(context).getWritableDatabase();
		db.beginTransaction();
		try {
			for (ExerciseAmount exerciseAmount : list) {
				insertExerciseAmount(db, exerciseAmount);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public static List<ExerciseAmount> loadAllExerciseAmount(Context context) {
		return queryExerciseAmount(context, null, null);
	}

	/**
	 * Exercise amounts of one day, day "yyyyMMdd".
	 */
	public static List<ExerciseAmount> loadExerciseAmountByDay(Context context,
			String day) {
		return queryExerciseAmount(context, "substr(dateTime, 1, 8) = ?",
				new String[] { day });
	}

	/**
	 * Exercise amounts of one month, yearMonth "yyyyMM".
	 */
	public static List<ExerciseAmount> loadExerciseAmountByMonth(
			Context context, String yearMonth) {
		return queryExerciseAmount(context, "substr(dateTime, 1, 6) = ?",
				new String[] { yearMonth });
	}

	/**
	 * No _id is put, so SQLite assigns the next autoincrement value. db.insert reports failure by
	 * returning -1 rather than by throwing.
	 */
	private static long insertExerciseAmount(SQLiteDatabase db,
			ExerciseAmount exerciseAmount) {
		ContentValues values = new ContentValues();
		values.put("stepNumber", exerciseAmount.getStepNumber());
		values.put("mileage", exerciseAmount.getMileage());
		values.put("calorieConsume", exerciseAmount.getCalorieConsume());
		values.put("dateTime", exerciseAmount.getDateTime());
		long id = db.insert(HealthyDBHelper.TABLE_EXERCISE_AMOUNT, null, values);
		// When the insert fails, the object's id is left as it was.
		if (id != -1) {
			exerciseAmount.setId(id);
		}
		return id;
	}

	/**
	 * Reads the INTEGER columns with getInt and getLong, and sorts by dateTime as text. Day and
	 * month filters match on the leading characters of dateTime.
	 */
	private static List<ExerciseAmount> queryExerciseAmount(Context context,
			String selection, String[] selectionArgs) {
		List<ExerciseAmount> list = new ArrayList<ExerciseAmount>();
		Cursor cursor = HealthyDBHelper.getInstance(context)
				.getReadableDatabase().query(
						HealthyDBHelper.TABLE_EXERCISE_AMOUNT, null, selection,
						selectionArgs, null, null, "dateTime");
		try {
			while (cursor.moveToNext()) {
				ExerciseAmount exerciseAmount = new ExerciseAmount();
				exerciseAmount.setId(cursor.getLong(cursor.getColumnIndex("_id")));
				exerciseAmount.setStepNumber(cursor.getInt(cursor.getColumnIndex("stepNumber")));
				exerciseAmount.setMileage(cursor.getInt(cursor.getColumnIndex("mileage")));
				exerciseAmount.setCalorieConsume(cursor.getInt(cursor.getColumnIndex("calorieConsume")));
				exerciseAmount.setDateTime(cursor.getString(cursor.getColumnIndex("dateTime")));
				list.add(exerciseAmount);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

}
