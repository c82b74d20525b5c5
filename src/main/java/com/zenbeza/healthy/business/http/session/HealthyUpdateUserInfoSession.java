/*
 * Builds a signed request updating the user's nickname, sex, birthday, height and weight. The
 * session id is read from HealthyAccountHolder at construction, and the profile values are read
 * from the given UserInfo each time parameters are built.
 */
package com.zenbeza.healthy.business.http.session;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.zenbeza.healthy.account.HealthyAccountHolder;
import com.zenbeza.healthy.business.http.pojo.UpdateUserInfoResponse;
import com.zenbeza.healthy.business.http.server.ServerUrl;
import com.zenbeza.healthy.database.entity.UserInfo;

import java.util.HashMap;

public class HealthyUpdateUserInfoSession extends HealthyCommentSession {

	private static final long serialVersionUID = 3120283318726155558L;

	private UserInfo userInfo;

	private String sessionId;

	/**
	 * userInfo must be non-null, since getRequestParams dereferences it without checking.
	 */
	public HealthyUpdateUserInfoSession(Context context, UserInfo userInfo) {
		super(UpdateUserInfoResponse.class);
		this.userInfo = userInfo;
		// Captured once, so a session change after construction is not picked up.
		sessionId = HealthyAccountHolder.getSessionId(context);
	}

	@Override
	public String getUrl() {
		return "https://q.service.example/rest";
	}

	@Override
	public RequestParams getRequestParams() {
		RequestParams requeparams = new RequestParams();
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		// Each getter is called twice, once for the signature and once for the sent value; the
		// sign matches only if UserInfo does not change between the two reads.
		paramsMap.put("nickName", userInfo.getNickName());
		paramsMap.put("sex", userInfo.getSex());
		paramsMap.put("birthday", userInfo.getBirthday());
		paramsMap.put("height", userInfo.getHeight());
		paramsMap.put("weight", userInfo.getWeight());
		paramsMap.put("session", sessionId);
		paramsMap.put("method", "user.updateuserinfo");
		// One timestamp is shared by the signature and the timestamp parameter.
		String time = createTimeStamp();
		requeparams.put("method", "user.updateuserinfo");
		requeparams.put("sign",
				ServerUrl.getSHASignValue(ServerUrl.getPrimarySign(paramsMap,
						time)));
		requeparams.put("timestamp", time);
		requeparams.put("app_key", ServerUrl.APP_KEY);
		requeparams.put("v", ServerUrl.VERSION);
		requeparams.put("nickName", userInfo.getNickName());
		requeparams.put("sex", userInfo.getSex());
		requeparams.put("birthday", userInfo.getBirthday());
		requeparams.put("height", userInfo.getHeight());
		requeparams.put("weight", userInfo.getWeight());
		requeparams.put("session", sessionId);
		return requeparams;
	}
}
