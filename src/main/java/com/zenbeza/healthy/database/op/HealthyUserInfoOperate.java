/*
 * Stores local user profiles in user_info, keyed by email. addUserInfo inserts or replaces the
 * whole profile. queryUserInfoByEmail reads one profile back by exact email. Every field,
 * including height, weight and the region ids, is stored and returned as text, so callers convert
 * the numbers themselves.
 */
package com.zenbeza.healthy.database.op;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenbeza.healthy.database.entity.UserInfo;

/**
 * Local user profiles, one per email.
 */
public class HealthyUserInfoOperate {

	/**
	 * Every column is written on each call. A field whose getter returns null is stored as NULL,
	 * so the column's earlier value is not kept.
	 */
	public static void addUserInfo(Context context, UserInfo userInfo) {
		ContentValues values = new ContentValues();
		values.put("email", userInfo.getEmail());
		values.put("nickName", userInfo.getNickName());
		values.put("sex", userInfo.getSex());
		values.put("constellation", userInfo.getConstellation());
		values.put("birthday", userInfo.getBirthday());
		values.put("height", userInfo.getHeight());
		values.put("weight", userInfo.getWeight());
		values.put("provId", userInfo.getProvId());
		values.put("cityId", userInfo.getCityId());
		values.put("districtId", userInfo.getDistrictId());
		// Because email is the primary key, saving a profile for an email already stored replaces
		// that row completely.
		HealthyDBHelper.getInstance(context).getWritableDatabase()
				.insertWithOnConflict(HealthyDBHelper.TABLE_USER_INFO, null,
						values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * The profile saved for this email, or null if there is none.
	 */
	public static UserInfo queryUserInfoByEmail(Context context, String email) {
		// A null email cannot match any row, so null is returned without running a query.
		if (email == null) {
			return null;
		}
		// The "=" test on TEXT is an exact match, so addresses that differ only in letter case are
		// different profiles.
		Cursor cursor = HealthyDBHelper.getInstance(context)
				.getReadableDatabase().query(HealthyDBHelper.TABLE_USER_INFO,
						null, "email = ?", new String[] { email }, null, null, null);
		try {
			// Email is the primary key, so at most one row can match. No match returns null.
			if (!cursor.moveToFirst()) {
				return null;
			}
			return new UserInfo(cursor.getString(cursor.getColumnIndex("email")),
					cursor.getString(cursor.getColumnIndex("nickName")),
					cursor.getString(cursor.getColumnIndex("sex")),
					cursor.getString(cursor.getColumnIndex("constellation")),
					cursor.getString(cursor.getColumnIndex("birthday")),
					cursor.getString(cursor.getColumnIndex("height")),
					cursor.getString(cursor.getColumnIndex("weight")),
					cursor.getString(cursor.getColumnIndex("provId")),
					cursor.getString(cursor.getColumnIndex("cityId")),
					cursor.getString(cursor.getColumnIndex("districtId")));
		} finally {
			cursor.close();
		}
	}

}
