/*
 * Signs and sends user.login. getRequestParams hashes a map of email, password and method through
 * ServerUrl. It then sends the same values plus sign, timestamp, app_key and v, so the server can
 * rebuild the same source string.
 */
package com.zenbeza.healthy.business.http.session;

import com.loopj.android.http.RequestParams;
import com.zenbeza.healthy.business.http.pojo.LoginResponse;
import com.zenbeza.healthy.business.http.server.ServerUrl;

import java.util.HashMap;

public class HealthyLoginSession extends HealthyCommentSession {

	private static final long serialVersionUID = 2817304617364120937L;

	public HealthyLoginSession(String email, String password) {
		super(LoginResponse.class);
		this.email = email;
		this.password = password;
	}

	@Override
	public String getUrl() {
		return "https://q.service.example/rest";
	}

	@Override
	public RequestParams getRequestParams() {
		RequestParams requeparams = new RequestParams();
		// The map holds only this call's own parameters; ServerUrl adds timestamp, app_key and v
		// before hashing.
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("email", email);
		paramsMap.put("password", password);
		paramsMap.put("method", "user.login");
		// One timestamp serves both the sign and the sent field; taking a second one could differ
		// by a second and break the sign.
		String time = createTimeStamp();
		requeparams.put("method", "user.login");
		requeparams.put("sign",
				ServerUrl.getSHASignValue(ServerUrl.getPrimarySign(paramsMap,
						time)));
		requeparams.put("timestamp", time);
		requeparams.put("app_key", ServerUrl.APP_KEY);
		requeparams.put("v", ServerUrl.VERSION);
		requeparams.put("email", email);
		requeparams.put("password", password);
		return requeparams;
	}
}
