/*
 * Opens a SQLite database file through greenDAO's DaoMaster.DevOpenHelper and returns a new
 * DaoSession bound to it, read-only or writable according to the mode. Each call builds its own
 * helper and session. The two public shortcuts put DB_PREFIX in front of the name, so the name
 * "user" opens "wkl_user".
 */
package com.zenbeza.account.database.op;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zenbeza.account.database.dao.DaoMaster;
import com.zenbeza.account.database.dao.DaoSession;
import com.zenbeza.tracer.Tracer;

/**
 * 使用GreenDao的DBManager
 *
 */
public class DBManager {

	private static String DB_PREFIX = "wkl_";
	public static final int DB_MODE_WRITE = 1;
	public static final int DB_MODE_READ = 2;

	public static DaoSession getDaoDataBase(Context context, String path,
			SQLiteDatabase.CursorFactory factory, int mode) {
		DaoSession daoSession = null;
		try {
			DaoMaster.DevOpenHelper devHelper = new DaoMaster.DevOpenHelper(
					context, path, factory);
			SQLiteDatabase db = null;
			// A mode other than DB_MODE_READ or DB_MODE_WRITE returns null before any DaoMaster is
			// built.
			if (DB_MODE_READ == mode) {
				db = devHelper.getReadableDatabase();
			} else if (DB_MODE_WRITE == mode) {
				db = devHelper.getWritableDatabase();
			} else {
				return null;
			}
			DaoMaster daoMaster = new DaoMaster(db);
			daoSession = daoMaster.newSession();

		} catch (Exception e) {
			// Any failure while opening is only logged, and daoSession stays null, so callers must
			// check the result for null.
			Tracer.debugException(e);
		}
		return daoSession;
	}

	/**
	 * 获得可写数据库
	 */
	public static DaoSession getDBDaoWritable(Context context, String name,
			SQLiteDatabase.CursorFactory factory) {
		return getDaoDataBase(context, DB_PREFIX + name, factory,
				DB_MODE_WRITE);
	}

	/**
	 * 获得可读数据库
	 */
	public static DaoSession getDBDaoReadable(Context context, String name,
			SQLiteDatabase.CursorFactory factory) {
		return getDaoDataBase(context, DB_PREFIX + name, factory,
				DB_MODE_READ);
	}

}
