/*
 * Static helpers for numbers parsed from strings, null-tolerant equality, log time stamps, a
 * network check and toast reuse. The parse families differ: the OrThrow ones trim, map empty to 0
 * or a default and throw JSONNumericException, while the NotEmpty ones do not trim, map empty to
 * -1 and let NumberFormatException through.
 */
package com.zenbeza.string;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.zenbeza.exception.JSONNumericException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @ClassName: StringUtil 
 * @Description:字符串,数字解析,日期格式化等常用方法
 *
 */

public class StringUtil {

	public static boolean emptyString(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * null返回"",否则去掉首尾空白
	 */
	public static String fixNullStringAndTrim(String str) {
		return str == null ? "" : str.trim();
	}

	/**
	 * 空串返回0,非数字抛出JSONNumericException
	 */
	public static long parseLongOrThrow(String numeric) {
		// Null and blank both end up as the empty case here.
		String str = fixNullStringAndTrim(numeric);
		if (str.length() == 0) {
			return 0;
		}
		try {
			return Long.parseLong(str);
		} catch (NumberFormatException e) {
			// The exception carries the input as it was before trimming.
			throw new JSONNumericException(numeric);
		}
	}

	public static int parseIntegerOrThrow(String numeric) {
		return parseIntegerOrThrow(numeric, 0);
	}

	/**
	 * 空串返回defaultValue,非数字抛出JSONNumericException
	 */
	public static int parseIntegerOrThrow(String numeric, int defaultValue) {
		String str = fixNullStringAndTrim(numeric);
		if (str.length() == 0) {
			return defaultValue;
		}
		try {
			return Integer.parseInt(str);
		} catch (NumberFormatException e) {
			throw new JSONNumericException(numeric);
		}
	}

	/**
	 * 空串返回-1,非数字抛出NumberFormatException
	 */
	public static int parseIntNotEmpty(String numeric) {
		if (numeric != null && numeric.length() > 0) {
			// No trim here: " 42 " throws, while parseIntegerOrThrow gives 42.
			return Integer.parseInt(numeric);
		} else {
			return -1;
		}
	}

	/**
	 * 空串返回-1,非数字抛出NumberFormatException
	 */
	public static Long parseLongNotEmpty(String numeric) {
		if (numeric != null && numeric.length() > 0) {
			return Long.parseLong(numeric);
		} else {
			return -1L;
		}
	}

	public static boolean equalNoThrow(String a, String b) {
		// Two nulls are equal; a null and a non-null are not.
		return a == null ? b == null : a.equals(b);
	}

	public static boolean stringCompare(String a, String b) {
		return equalNoThrow(a, b);
	}

	public static boolean integerCompare(Integer a, Integer b) {
		// equals compares values, so two separate Integer objects holding 42 are equal.
		return a == null ? b == null : a.equals(b);
	}

	public static boolean longCompare(Long a, Long b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * 当前时间,用作日志前缀
	 */
	public static String formatCurrDate() {
		// The trailing space separates the stamp from the log text.
		return formatCurrDate("yyyy-MM-dd HH:mm:ss.SSS ");
	}

	public static String formatCurrDate(String pattern) {
		// A new formatter per call, in the default locale and time zone, so no SimpleDateFormat is
		// shared across threads.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
	}

	/**
	 * 当天日期,用作日志文件名
	 */
	public static String formatCurrDay() {
		return formatCurrDate("yyyyMMdd");
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network, or one not connected, counts as unavailable.
		return info != null && info.isConnected();
	}

	/**
	 * 复用同一个Toast显示文字,返回该Toast
	 */
	public static Toast toast(Context context, Toast toast, String text) {
		if (toast == null) {
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		} else {
			// Reusing the Toast replaces the shown text instead of queuing another; the context is
			// used only for a new Toast.
			toast.setText(text);
		}
		toast.show();
		return toast;
	}
}
