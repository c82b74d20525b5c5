/*
 * The list holds the raw records behind the totals, so one callback lets an implementer show both.
 */
package com.zenbeza.healthy.task;

import com.zenbeza.healthy.database.entity.SportData;

import java.util.HashMap;
import java.util.List;

/**
 * 查询任务结束后的回调: result 为按字符串资源文字取值的总量, list 为查询到的原始数据
 */
public interface QueryTaskOverCallBack {
	void doTaskOver(HashMap<String, String> result, List<SportData> list);
}
