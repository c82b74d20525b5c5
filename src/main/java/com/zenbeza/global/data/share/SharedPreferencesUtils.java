/*
 * Stores and reads the app's settings in one private SharedPreferences file, choosing the typed
 * put or get call from the runtime class of the value, or of the default on reads. A value must be
 * read back with a default of the same class it was saved with. Android's typed getters throw
 * ClassCastException on a mismatch, so a target saved as the String "7000" must be read with a
 * String default.
 */
package com.zenbeza.global.data.share;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @ClassName: SharedPreferencesUtils 
 * @Description:个人设置都保存在同一个SharedPreferences文件中,读取值的类型跟随默认值的类型
 *
 */

public class SharedPreferencesUtils {

	private static final String FILE_NAME = "healthy_share_data";

	/**
	 * 按object的类型(String,Integer,Boolean,Float,Long)保存
	 */
	public static void setSharedPreferences(Context context, String key, Object object) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else {
			editor.putString(key, object == null ? null : object.toString());
		}
		editor.commit();
	}

	/**
	 * 按defaultObject的类型读取,没有保存过时返回defaultObject
	 */
	public static Object getSharedPreferences(Context context, String key, Object defaultObject) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		if (defaultObject instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Float) {
			return sp.getFloat(key, (Float) defaultObject);
		} else if (defaultObject instanceof Long) {
			return sp.getLong(key, (Long) defaultObject);
		} else {
			return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
		}
	}
}
