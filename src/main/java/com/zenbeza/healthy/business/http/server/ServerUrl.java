/*
 * Builds request signatures for the health server. The source string is the parameters plus
 * timestamp, app key and version, wrapped in the app secret, and the sign is its SHA-1 in hex.
 * Sessions call getPrimarySign or getUploadDataPrimarySign and pass the result to getSHASignValue.
 */
package com.zenbeza.healthy.business.http.server;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 健康服务器请求的签名：参数按名字排序后以 名字+值 连接，加上时间戳、app_key和v，前后各加app secret，取SHA-1
 */
public class ServerUrl {

	public static final String APP_KEY = "YOUR_APP_KEY";
	public static final String APP_SECRET = "YOUR_APP_SECRET";
	public static final String VERSION = "2.0.0";

	public static String getPrimarySign(HashMap<String, String> paramsMap, String time) {
		// Works on a copy, so the caller's map is left unchanged; the added keys replace any
		// caller entries with the same names.
		HashMap<String, String> all = new HashMap<String, String>(paramsMap);
		all.put("timestamp", time);
		all.put("app_key", APP_KEY);
		all.put("v", VERSION);
		return APP_SECRET + joinSorted(all) + APP_SECRET;
	}

	/**
	 * 上传运动数据的签名原文(参数在http头中，没有v)
	 */
	public static String getUploadDataPrimarySign(HashMap<String, String> paramsMap, String time) {
		// Copies the map in the same way as getPrimarySign, so the caller's map is left unchanged.
		HashMap<String, String> all = new HashMap<String, String>(paramsMap);
		all.put("timestamp", time);
		all.put("app_key", APP_KEY);
		return APP_SECRET + joinSorted(all) + APP_SECRET;
	}

	/**
	 * SHA-1摘要，大写十六进制
	 */
	public static String getSHASignValue(String source) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(source.getBytes("UTF-8"));
			StringBuilder builder = new StringBuilder();
			for (byte b : digest) {
				// Masking and %02X give two digits for every byte, so -1 becomes "FF" and the 20
				// bytes give 40 characters.
				builder.append(String.format("%02X", b & 0xff));
			}
			return builder.toString();
		} catch (Exception e) {
			// Any failure gives an empty sign instead of an exception.
			return "";
		}
	}

	private static String joinSorted(HashMap<String, String> map) {
		List<String> keys = new ArrayList<String>(map.keySet());
		// Natural String order is case-sensitive, so uppercase keys sort before lowercase ones.
		Collections.sort(keys);
		StringBuilder builder = new StringBuilder();
		for (String key : keys) {
			String value = map.get(key);
			// A null value drops its key as well; for example, a=1, b=null, c=3 gives "a1c3".
			if (value != null) {
				builder.append(key).append(value);
			}
		}
		return builder.toString();
	}
}
