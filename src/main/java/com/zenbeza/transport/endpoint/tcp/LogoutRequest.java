/*
 * Builds the logout message as JSON through Gson from type, userId and msgId, after logging the
 * user id with the current time. With Gson defaults, a null userId is left out of the JSON.
 */
package com.zenbeza.transport.endpoint.tcp;

import com.google.gson.Gson;
import com.zenbeza.healthy.util.Constant;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

public class LogoutRequest {
	String type = "logout";
	String userId;
	String msgId = "2000";

	public LogoutRequest(String userId) {
		super();
		this.userId = userId;
	}

	@Override
	public String toString() {
		Tracer.d(Constant.DEBUG, "Health", StringUtil
				.formatCurrDate("yyyy-MM-dd HH:mm:ss")
				+ ":"
				+ "Logouot user id is " + userId);
		Gson gson = new Gson();
		return gson.toJson(this);
	}

}
