/*
 * Keeps device operation logs in the log_object table. addLogObject writes one log,
 * loadAllLogObject returns every stored log in optTime order, and delAllLogObject empties the
 * table. All three go through the shared helper singleton. Loading and then deleting is how a
 * caller takes the whole backlog at once.
 */
package com.zenbeza.healthy.database.op;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenbeza.healthy.database.entity.LogObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Device operation logs waiting for the next data upload.
 */
public class HealthyDBLogOperate {

	public static void addLogObject(Context context, LogObject log) {
		ContentValues values = new ContentValues();
		values.put("_id", log.get_id());
		values.put("userId", log.getUserId());
		values.put("deviceId", log.getDeviceId());
		values.put("deviceType", log.getDeviceType());
		values.put("firmwareVer", log.getFirmwareVer());
		values.put("optTime", log.getOptTime());
		values.put("logType", log.getLogType());
		values.put("result", log.getResult());
		// CONFLICT_REPLACE makes a log whose _id is already stored overwrite the old row instead
		// of failing.
		HealthyDBHelper.getInstance(context).getWritableDatabase()
				.insertWithOnConflict(HealthyDBHelper.TABLE_LOG_OBJECT, null,
						values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public static List<LogObject> loadAllLogObject(Context context) {
		List<LogObject> list = new ArrayList<LogObject>();
		// With no selection, every row is returned. Sorting by optTime as text gives time order
		// only while all optTime values share one fixed-width digit format.
		Cursor cursor = HealthyDBHelper.getInstance(context)
				.getReadableDatabase().query(HealthyDBHelper.TABLE_LOG_OBJECT,
						null, null, null, null, null, "optTime");
		// The finally block closes the cursor even when reading a column throws.
		try {
			while (cursor.moveToNext()) {
				LogObject log = new LogObject();
				log.set_id(cursor.getString(cursor.getColumnIndex("_id")));
				log.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
				log.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
				log.setDeviceType(cursor.getString(cursor.getColumnIndex("deviceType")));
				log.setFirmwareVer(cursor.getString(cursor.getColumnIndex("firmwareVer")));
				log.setOptTime(cursor.getString(cursor.getColumnIndex("optTime")));
				log.setLogType(cursor.getString(cursor.getColumnIndex("logType")));
				log.setResult(cursor.getString(cursor.getColumnIndex("result")));
				list.add(log);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * A null where clause deletes every row.
	 */
	public static void delAllLogObject(Context context) {
		HealthyDBHelper.getInstance(context).getWritableDatabase()
				.delete(HealthyDBHelper.TABLE_LOG_OBJECT, null, null);
	}

}
