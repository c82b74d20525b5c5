/*
 * Saves bracelet sync records and reads back the newest one. addSyncRecord keeps one row per id by
 * replacing it. loadLastSyncRecord picks the row with the greatest syncTime across all users and
 * devices, not only the current one.
 */
package com.zenbeza.healthy.database.op;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenbeza.healthy.database.entity.SyncRecord;

/**
 * Bracelet sync records, one per user and device (the id), each replaced by the next sync.
 */
public class HealthyDBSyncRecordOperate {

	public static void addSyncRecord(Context context, SyncRecord record) {
		ContentValues values = new ContentValues();
		values.put("id", record.getId());
		values.put("userId", record.getUserId());
		values.put("deviceId", record.getDeviceId());
		values.put("startTime", record.getStartTime());
		values.put("syncTime", record.getSyncTime());
		// A record whose id already exists overwrites the earlier row, so each id keeps only its
		// latest sync.
		HealthyDBHelper.getInstance(context).getWritableDatabase()
				.insertWithOnConflict(HealthyDBHelper.TABLE_SYNC_RECORD, null,
						values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * The most recent sync, or null if there was none.
	 */
	public static SyncRecord loadLastSyncRecord(Context context) {
		// Orders by syncTime descending with a limit of "1", so only the newest row is read.
		// String order matches time order only while every syncTime has the same fixed-width digit
		// format.
		Cursor cursor = HealthyDBHelper.getInstance(context)
				.getReadableDatabase().query(HealthyDBHelper.TABLE_SYNC_RECORD,
						null, null, null, null, null, "syncTime DESC", "1");
		try {
			// An empty table gives a cursor with no first row, and the method returns null.
			if (!cursor.moveToFirst()) {
				return null;
			}
			return new SyncRecord(cursor.getString(cursor.getColumnIndex("id")),
					cursor.getString(cursor.getColumnIndex("userId")),
					cursor.getString(cursor.getColumnIndex("deviceId")),
					cursor.getString(cursor.getColumnIndex("startTime")),
					cursor.getString(cursor.getColumnIndex("syncTime")));
		} finally {
			cursor.close();
		}
	}

}
