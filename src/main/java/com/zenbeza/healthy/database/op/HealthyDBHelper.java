/*
 * Opens the single SQLite file behind every operate class in this package and creates its seven
 * tables the first time the file is opened. Callers reach it only through getInstance. Each
 * operate method then asks that helper for a readable or writable database on each call. Times and
 * most values are stored as TEXT, so the time filters and orderings elsewhere compare strings
 * character by character. Only the exercise and food tables use integer keys and numbers.
 */
package com.zenbeza.healthy.database.op;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The healthy database: sport data, sync and upload records, device logs, user profiles,
 * exercise amounts and food intake. One helper per application context.
 */
public class HealthyDBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "healthy.db";
	private static final int DB_VERSION = 1;

	/**
	 * The operate classes in this package use these table names; only the food intake table name
	 * is visible outside the package.
	 */
	static final String TABLE_SPORT_DATA = "sport_data";
	static final String TABLE_SYNC_RECORD = "sync_record";
	static final String TABLE_UPLOAD_RECORD = "upload_record";
	static final String TABLE_LOG_OBJECT = "log_object";
	static final String TABLE_USER_INFO = "user_info";
	static final String TABLE_EXERCISE_AMOUNT = "exercise_amount";
	public static final String TABLE_UPTAKE_CALORIE = "uptake_calorie";

	/**
	 * The cached helper and the context it was built with. Both are read and written only inside
	 * the synchronized getInstance.
	 */
	private static HealthyDBHelper instance;
	private static Context appContext;

	private HealthyDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public static synchronized HealthyDBHelper getInstance(Context context) {
		// Uses the application context where there is one, so callers passing different activities
		// of the same app share one helper. If getApplicationContext returns null, the given
		// context is used instead.
		Context app = context.getApplicationContext() != null ? context
				.getApplicationContext() : context;
		// A new helper is built when none exists yet, or when the resolved context is a different
		// object from the cached one.
		if (instance == null || appContext != app) {
			appContext = app;
			instance = new HealthyDBHelper(app);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs once, when the database file is first created.
		db.execSQL("CREATE TABLE " + TABLE_SPORT_DATA
				+ " (id TEXT PRIMARY KEY, userId TEXT, deviceId TEXT, sportTime TEXT,"
				+ " sportType TEXT, sportStep TEXT, dataFrequency TEXT)");
		// Adds an index on sportTime, the column that every sport data query in HealthyDBOperate
		// filters or orders by.
		db.execSQL("CREATE INDEX idx_sport_time ON " + TABLE_SPORT_DATA
				+ " (sportTime)");
		db.execSQL("CREATE TABLE " + TABLE_SYNC_RECORD
				+ " (id TEXT PRIMARY KEY, userId TEXT, deviceId TEXT, startTime TEXT, syncTime TEXT)");
		db.execSQL("CREATE TABLE " + TABLE_UPLOAD_RECORD
				+ " (_id TEXT PRIMARY KEY, userId TEXT, deviceImei TEXT, lastSyncTime TEXT, uploadTime TEXT)");
		db.execSQL("CREATE TABLE " + TABLE_LOG_OBJECT
				+ " (_id TEXT PRIMARY KEY, userId TEXT, deviceId TEXT, deviceType TEXT,"
				+ " firmwareVer TEXT, optTime TEXT, logType TEXT, result TEXT)");
		db.execSQL("CREATE TABLE " + TABLE_USER_INFO
				+ " (email TEXT PRIMARY KEY, nickName TEXT, sex TEXT, constellation TEXT,"
				+ " birthday TEXT, height TEXT, weight TEXT, provId TEXT, cityId TEXT, districtId TEXT)");
		// These two tables use autoincrement integer keys, so inserting the same values twice
		// stores two rows. In the text-keyed tables, a repeated id replaces the row instead.
		db.execSQL("CREATE TABLE " + TABLE_EXERCISE_AMOUNT
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, stepNumber INTEGER, mileage INTEGER,"
				+ " calorieConsume INTEGER, dateTime TEXT)");
		db.execSQL("CREATE TABLE " + TABLE_UPTAKE_CALORIE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, foodName TEXT, calorieContent INTEGER,"
				+ " counts REAL, dateTime TEXT, userId TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
