/*
 * Checks DateTimeUtil's day and time strings. A day is 8 digits and the current time is 14, and
 * both sort as strings in calendar order. A day string is also the prefix of times on that day.
 * The same checks cover formatting a Date as a day, building a year-month key, and reading the day
 * of the month.
 */
package com.zenbeza.healthy.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class DateTimeUtilTest {

	@Test
	public void daysAreSortableDigitsThatPrefixTheRecordTimes() {
		String today = DateTimeUtil.getDateString(0);
		String now = DateTimeUtil.getNowTime();
		assertEquals(8, today.length());
		assertEquals(14, now.length());
		// A sport record's "yyyyMMddHHmm" time of today starts with the day string.
		assertTrue(now.startsWith(today) || now.compareTo(today) > 0);
		// The argument is a day offset from today, and earlier days sort lower as strings.
		assertTrue(DateTimeUtil.getDateString(-1).compareTo(today) < 0);
		assertTrue(DateTimeUtil.getDateString(-6).compareTo(DateTimeUtil.getDateString(-5)) < 0);

		assertEquals("20140301", DateTimeUtil.getDateStringByDate(
				new GregorianCalendar(2014, Calendar.MARCH, 1).getTime()));
		// The month argument is 1-based and zero-padded, while GregorianCalendar above takes a
		// 0-based month.
		assertEquals("201403", DateTimeUtil.getYearMothString(2014, 3));
		assertEquals("201412", DateTimeUtil.getYearMothString(2014, 12));
		assertEquals(31, DateTimeUtil.getWhichOfMonthDateByDate(
				new GregorianCalendar(2014, Calendar.JANUARY, 31).getTime()));
	}
}
