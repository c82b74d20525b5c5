/*
 * Builds a signed reset-password-by-email request: email, new password and method name are signed
 * with a timestamp and sent with the app key and version. Its reply is parsed as
 * RegisterbyemailResponse, the same type the register request uses.
 */
package com.zenbeza.healthy.business.http.session;

import com.loopj.android.http.RequestParams;
import com.zenbeza.healthy.business.http.pojo.RegisterbyemailResponse;
import com.zenbeza.healthy.business.http.server.ServerUrl;

import java.util.HashMap;

public class HealthyResetPassWordSession extends HealthyCommentSession {

	private static final long serialVersionUID = -4322739577796724129L;

	public HealthyResetPassWordSession(String email, String newPassword) {
		super(RegisterbyemailResponse.class);
		this.email = email;
		this.newPassword = newPassword;
	}

	@Override
	public String getUrl() {
		return "https://q.service.example/rest";
	}

	@Override
	public RequestParams getRequestParams() {
		RequestParams requeparams = new RequestParams();
		// Only the signed fields go into paramsMap; app_key and v are sent without being part of
		// it.
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("email", email);
		paramsMap.put("newPassword", newPassword);
		paramsMap.put("method", "user.resetpasswordbyemail");
		// The same timestamp feeds both the sign and the timestamp parameter so they cannot drift
		// apart.
		String time = createTimeStamp();
		requeparams.put("method", "user.resetpasswordbyemail");
		requeparams.put("sign",
				ServerUrl.getSHASignValue(ServerUrl.getPrimarySign(paramsMap,
						time)));
		requeparams.put("timestamp", time);
		requeparams.put("app_key", ServerUrl.APP_KEY);
		requeparams.put("v", ServerUrl.VERSION);
		requeparams.put("email", email);
		requeparams.put("newPassword", newPassword);
		return requeparams;
	}
}
