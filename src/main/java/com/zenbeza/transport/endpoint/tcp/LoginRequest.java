/*
 * Builds the login message as JSON through Gson from type, userId, sessionId and msgId. Each
 * toString call first replaces userId with the logged-in account's id and logs it.
 */
package com.zenbeza.transport.endpoint.tcp;

import android.util.Log;

import com.google.gson.Gson;
import com.zenbeza.account.share.LoginAccountInfo;

public class LoginRequest {
	String type = "login";
	String userId = "100000038";
	String sessionId = "12345678901234567890123456789012";
	String msgId = "1000";

	@Override
	public String toString() {
		userId = String.valueOf(LoginAccountInfo.getUser_id());
		Log.e("LoginRequest", "Login user id is " + userId);
		Gson gson = new Gson();
		return gson.toJson(this);
	}

}
