/*
 * Builds a signed request that deletes the user's bracelet sports data. The user id and session
 * are read from HealthyAccountHolder when the session is constructed, then signed with the method
 * name and a timestamp and sent with the app key and version.
 */
package com.zenbeza.healthy.business.http.session;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.zenbeza.healthy.account.HealthyAccountHolder;
import com.zenbeza.healthy.business.http.pojo.DeleteBraceleteDataReponse;
import com.zenbeza.healthy.business.http.server.ServerUrl;
import com.zenbeza.healthy.util.DateTimeUtil;

import java.util.Date;
import java.util.HashMap;

public class HealthyDeleteDataSession extends HealthyCommentSession {

	private static final long serialVersionUID = 1L;
	String userId;
	String deviceId;
	String endTime;
	String sessionId;
	String startTime;

	public HealthyDeleteDataSession(Context context) {
		super(DeleteBraceleteDataReponse.class);
		// Both ids are captured once here, so an account change after construction is not
		// reflected in this request.
		userId = HealthyAccountHolder.getUserId(context);
		// The device id is signed and sent as an empty value.
		deviceId = "";
		endTime = DateTimeUtil.getDateStringByDate(new Date());
		sessionId = HealthyAccountHolder.getSessionId(context);
		startTime = "";
	}

	@Override
	public String getUrl() {
		return "https://q.service.example/rest";
	}

	@Override
	public RequestParams getRequestParams() {
		RequestParams requeparams = new RequestParams();
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("userId", userId);
		paramsMap.put("deviceId", deviceId);
		paramsMap.put("session", sessionId);
		paramsMap.put("method", "bracelet.deletesportsdata");
		// The same time value goes into both the signature and the timestamp parameter; computing
		// it twice could make them differ.
		String time = createTimeStamp();
		requeparams.put("method", "bracelet.deletesportsdata");
		requeparams.put("sign",
				ServerUrl.getSHASignValue(ServerUrl.getPrimarySign(paramsMap,
						time)));
		requeparams.put("timestamp", time);
		requeparams.put("app_key", ServerUrl.APP_KEY);
		requeparams.put("v", ServerUrl.VERSION);
		// These must stay equal to the values placed in paramsMap, or the sign will not match the
		// sent fields.
		requeparams.put("userId", userId);
		requeparams.put("deviceId", deviceId);
		requeparams.put("session", sessionId);
		return requeparams;
	}
}
