/*
 * Builds a signed change-password request. uid, the new and old passwords and the method name are
 * signed together with a timestamp, and the same values are then sent as plain parameters beside
 * the sign, timestamp, app key and version. The uid and password fields are inherited from
 * HealthyCommentSession.
 */
package com.zenbeza.healthy.business.http.session;

import com.loopj.android.http.RequestParams;
import com.zenbeza.healthy.business.http.pojo.ChangePassWordResponse;
import com.zenbeza.healthy.business.http.server.ServerUrl;

import java.util.HashMap;

public class HealthyChangePasswordSession extends HealthyCommentSession {

	public HealthyChangePasswordSession(String uid, String newPassword,
			String oldPassword) {
		super(ChangePassWordResponse.class);
		this.uid = uid;
		this.newPassword = newPassword;
		this.oldPassword = oldPassword;
	}

	@Override
	public String getUrl() {
		return "https://q.service.example/rest";
	}

	@Override
	public RequestParams getRequestParams() {
		RequestParams requeparams = new RequestParams();
		// paramsMap holds only the fields covered by the signature; app_key and v are sent but not
		// placed in it.
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("uid", uid);
		paramsMap.put("newPassword", newPassword);
		paramsMap.put("oldPassword", oldPassword);
		paramsMap.put("method", "user.changepassword");
		// One timestamp feeds both the signature and the timestamp parameter, so the two always
		// match within a request.
		String time = createTimeStamp();
		requeparams.put("method", "user.changepassword");
		requeparams.put("sign",
				ServerUrl.getSHASignValue(ServerUrl.getPrimarySign(paramsMap,
						time)));
		requeparams.put("timestamp", time);
		requeparams.put("app_key", ServerUrl.APP_KEY);
		requeparams.put("v", ServerUrl.VERSION);
		requeparams.put("uid", uid);
		requeparams.put("newPassword", newPassword);
		requeparams.put("oldPassword", oldPassword);
		return requeparams;
	}

}
