/*
 * Serializes sport and log records into one JSON object and zlib-compresses its bytes to form an
 * upload body.
 */
package com.zenbeza.healthy.business.http.server;

import com.google.gson.Gson;
import com.zenbeza.healthy.database.entity.LogObject;
import com.zenbeza.healthy.database.entity.SportData;
import com.zenbeza.healthy.util.ZLibUtils;

import java.util.List;

public class UpLoadBraceleteDataUtil {

	public static byte[] createUploadContent(List<SportData> spList,
			List<LogObject> logList) {
		Gson gson = new Gson();
		UpLoadObject upLoadObject = new UpLoadObject(spList, logList);
		String uploadContent = gson.toJson(upLoadObject);
		// getBytes() with no argument uses the platform default charset, so the compressed bytes
		// depend on the device encoding.
		return ZLibUtils.compress(uploadContent.getBytes());
	}
}
