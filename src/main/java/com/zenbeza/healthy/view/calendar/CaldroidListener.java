/*
 * Callbacks from CaldroidFragment. Only onSelectDate must be implemented; the other two do nothing
 * by default.
 */
package com.zenbeza.healthy.view.calendar;

import android.view.View;

import java.util.Date;

/**
 * 日历的回调: 选中日期, 切换月份, 日历视图创建完成
 */
public abstract class CaldroidListener {
	public abstract void onSelectDate(Date date, View view);

	/** month 为 1 - 12 */
	public void onChangeMonth(int month, int year) {
	}

	public void onCaldroidViewCreated() {
	}
}
