/*
 * Builds date strings in the digit-only formats that the database compares as text, plus one
 * month-day label formatted for display. Every method uses the device's default time zone. A new
 * formatter is created on each call, so no formatter state is shared between threads.
 */
package com.zenbeza.healthy.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具,数据库中的日期都是纯数字、可按字符串排序的格式
 */
public class DateTimeUtil {

	/**
	 * 当前时间 "yyyyMMddHHmmss"
	 */
	public static String getNowTime() {
		// Locale.US keeps the digits ASCII whatever the device language, so stored times stay
		// sortable as strings.
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
	}

	/**
	 * 今天加上offset天的日期 "yyyyMMdd",例如-1为昨天
	 */
	public static String getDateString(int offset) {
		Calendar calendar = Calendar.getInstance();
		// Calendar.add carries across month and year ends. An offset of -1 on the first day of a
		// month gives the last day of the previous month.
		calendar.add(Calendar.DAY_OF_MONTH, offset);
		return getDateStringByDate(calendar.getTime());
	}

	/**
	 * date的日期 "yyyyMMdd"
	 */
	public static String getDateStringByDate(Date date) {
		return new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
	}

	/**
	 * 今天加上offset天的月日,按当前语言显示,例如"3月5日"或"Mar 5"
	 */
	public static String getMonDateString(int offset, Context context) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, offset);
		Locale locale = context.getResources().getConfiguration().locale;
		// getBestDateTimePattern lets the locale decide the order of month and day and the month's
		// spelling.
		String pattern = DateFormat.getBestDateTimePattern(locale, "MMMd");
		return new SimpleDateFormat(pattern, locale).format(calendar.getTime());
	}

	/**
	 * date是当月的第几天,从1开始
	 */
	public static int getWhichOfMonthDateByDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 年月 "yyyyMM",month为1到12
	 */
	public static String getYearMothString(int year, int month) {
		// Zero-padding makes month 3 become "03", so every month string has the same length and
		// sorts correctly.
		return String.format(Locale.US, "%04d%02d", year, month);
	}
}
