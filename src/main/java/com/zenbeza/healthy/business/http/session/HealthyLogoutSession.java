/*
 * Signs and sends user.logout for a user id and session id. Its parameters go into both the signed
 * map and the request, with the same single timestamp, exactly as in the login session.
 */
package com.zenbeza.healthy.business.http.session;

import com.loopj.android.http.RequestParams;
import com.zenbeza.healthy.business.http.pojo.LogoutResponse;
import com.zenbeza.healthy.business.http.server.ServerUrl;

import java.util.HashMap;

public class HealthyLogoutSession extends HealthyCommentSession {

	private static final long serialVersionUID = -1960372553710648513L;

	/**
	 * Sent under the parameter name "session", both in the sign and in the request.
	 */
	private String sessionId;

	public HealthyLogoutSession(String userId, String sessionId) {
		super(LogoutResponse.class);
		this.uid = userId;
		this.sessionId = sessionId;
	}

	@Override
	public String getUrl() {
		return "https://q.service.example/rest";
	}

	@Override
	public RequestParams getRequestParams() {
		RequestParams requeparams = new RequestParams();
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("userId", uid);
		paramsMap.put("session", sessionId);
		paramsMap.put("method", "user.logout");
		// Taken once, so the signed and the sent timestamps match.
		String time = createTimeStamp();
		requeparams.put("method", "user.logout");
		requeparams.put("sign",
				ServerUrl.getSHASignValue(ServerUrl.getPrimarySign(paramsMap,
						time)));
		requeparams.put("timestamp", time);
		requeparams.put("app_key", ServerUrl.APP_KEY);
		requeparams.put("v", ServerUrl.VERSION);
		requeparams.put("userId", uid);
		requeparams.put("session", sessionId);
		return requeparams;
	}
}
