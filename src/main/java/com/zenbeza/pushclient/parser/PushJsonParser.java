/*
 * Turns JSON push text arriving on a "tcp" endpoint into one of the pojo classes. The top-level
 * object's "type" value picks the target class from mapTagClass, that key is removed, and Gson
 * binds the remaining keys to fields of the same name. Any other endpoint, a missing, empty or
 * unknown type, or malformed input yields null, so NewMessageReceiver moves on to the next parser.
 */
package com.zenbeza.pushclient.parser;

import com.google.gson.Gson;
import com.zenbeza.pushclient.MParser;
import com.zenbeza.pushclient.pojo.CareWarring;
import com.zenbeza.pushclient.pojo.DeviceDescription;
import com.zenbeza.pushclient.pojo.DeviceStatus;
import com.zenbeza.pushclient.pojo.FenceWarring;
import com.zenbeza.pushclient.pojo.Location;
import com.zenbeza.pushclient.pojo.LowBatteryWarring;
import com.zenbeza.transport.endpoint.MEndPoint;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PushJsonParser implements MParser {

	private static final String TYPE_TAG = "type";
	/**
	 * Public and mutable, so entries added elsewhere extend the recognised types; two tags map to
	 * Location.
	 */
	public static Map<String, Class<?>> mapTagClass = new HashMap<String, Class<?>>();

	static {
		mapTagClass.put("eq_loc", Location.class);
		mapTagClass.put("eq_wle", LowBatteryWarring.class);
		mapTagClass.put("eq_wcar", CareWarring.class);
		mapTagClass.put("eq_wfen", FenceWarring.class);
		mapTagClass.put("eq_stat", DeviceStatus.class);
		mapTagClass.put("eq_info", DeviceDescription.class);

		mapTagClass.put("single-ind", Location.class);
	}

	@Override
	public Object parseString(String strMsg, MEndPoint endPoint) {
		Object parsedMsg = null;
		// Without an endpoint and transport type the message can't be checked, so null is returned
		// before strMsg is read.
		if (endPoint == null || endPoint.getTransType() == null) {
			return parsedMsg;
		}
		if (!endPoint.getTransType().equalsIgnoreCase("tcp")) {
			return parsedMsg;
		}
		try {
			JSONTokener tokener = new JSONTokener(strMsg);
			// A top-level array or scalar makes this cast fail; the ClassCastException is caught
			// below and null is returned.
			JSONObject jsonMsg = (JSONObject) tokener.nextValue();
			if (jsonMsg == null) {
				return parsedMsg;
			}
			// getString throws JSONException when "type" is absent, which also ends in null.
			String type = jsonMsg.getString(TYPE_TAG);
			if (type == null || type.length() == 0) {
				return parsedMsg;
			}
			// Because "type" is removed before binding, Location.type is never filled by this
			// parser.
			jsonMsg.remove(TYPE_TAG);
			Class<?> clazz = mapTagClass.get(type);
			if (clazz != null) {
				Gson gson = new Gson();
				// Gson ignores JSON keys with no matching field and leaves fields whose key is
				// absent at their defaults.
				parsedMsg = gson.fromJson(jsonMsg.toString(), clazz);
			}
		} catch (JSONException | ClassCastException e) {
			e.printStackTrace();
		}
		return parsedMsg;
	}

}
