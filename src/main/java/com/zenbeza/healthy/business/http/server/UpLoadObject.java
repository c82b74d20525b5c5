/*
 * Pairs the sport and log lists for Gson, whose field names sport and log become the JSON keys, so
 * renaming them changes the upload format.
 */
package com.zenbeza.healthy.business.http.server;

import com.zenbeza.healthy.database.entity.LogObject;
import com.zenbeza.healthy.database.entity.SportData;

import java.util.List;

public class UpLoadObject {
	List<SportData> sport;
	List<LogObject> log;

	public UpLoadObject(List<SportData> spList, List<LogObject> logList) {
		sport = spList;
		log = logList;
	}

}
