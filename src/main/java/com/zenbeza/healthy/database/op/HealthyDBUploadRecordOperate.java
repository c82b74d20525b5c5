/*
 * Saves data upload records and reads back the newest one. addUploadRecord keeps one row per _id
 * by replacing it. loadLastUploadRecord picks the row with the greatest uploadTime across all
 * users and devices, which a caller can use to see what was last uploaded.
 */
package com.zenbeza.healthy.database.op;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenbeza.healthy.database.entity.UploadRecord;

/**
 * Data upload records, one per user and device (the _id), each replaced by the next upload.
 */
public class HealthyDBUploadRecordOperate {

	public static void addUploadRecord(Context context, UploadRecord record) {
		ContentValues values = new ContentValues();
		values.put("_id", record.get_id());
		values.put("userId", record.getUserId());
		values.put("deviceImei", record.getDeviceImei());
		values.put("lastSyncTime", record.getLastSyncTime());
		values.put("uploadTime", record.getUploadTime());
		// A record whose _id already exists overwrites the earlier row, so each _id keeps only its
		// latest upload.
		HealthyDBHelper.getInstance(context).getWritableDatabase()
				.insertWithOnConflict(HealthyDBHelper.TABLE_UPLOAD_RECORD, null,
						values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * The most recent upload, or null if nothing was ever uploaded.
	 */
	public static UploadRecord loadLastUploadRecord(Context context) {
		// Orders by uploadTime descending with a limit of "1", so only the newest row is read.
		// This needs every uploadTime to use the same digit format, so that text order is time
		// order.
		Cursor cursor = HealthyDBHelper.getInstance(context)
				.getReadableDatabase().query(
						HealthyDBHelper.TABLE_UPLOAD_RECORD, null, null, null,
						null, null, "uploadTime DESC", "1");
		try {
			// With no rows, the cursor has no first row and the method returns null.
			if (!cursor.moveToFirst()) {
				return null;
			}
			return new UploadRecord(cursor.getString(cursor.getColumnIndex("_id")),
					cursor.getString(cursor.getColumnIndex("userId")),
					cursor.getString(cursor.getColumnIndex("deviceImei")),
					cursor.getString(cursor.getColumnIndex("lastSyncTime")),
					cursor.getString(cursor.getColumnIndex("uploadTime")));
		} finally {
			cursor.close();
		}
	}

}
