/*
 * Builds a signed request for the bracelet firmware upgrade, sending a device type with the method
 * name, timestamp, app key and version.
 */
package com.zenbeza.healthy.business.http.session;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.zenbeza.healthy.business.http.pojo.GetBraceletRomReponse;
import com.zenbeza.healthy.business.http.server.ServerUrl;

import java.util.HashMap;

public class HealthyGetNewRomSession extends HealthyCommentSession {

	private static final long serialVersionUID = 4594098557977308435L;

	/**
	 * Always "0" here; the same value is both signed and sent.
	 */
	private String device_type = "0";

	public HealthyGetNewRomSession(Context context) {
		super(GetBraceletRomReponse.class);

	}

	@Override
	public String getUrl() {
		return "http://q.service.example/rest";
	}

	@Override
	public RequestParams getRequestParams() {
		RequestParams requeparams = new RequestParams();
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("deviceType", device_type);
		paramsMap.put("method", "bracelet.firmwareupgrade");
		// A single timestamp is shared by the signature and the timestamp parameter so they always
		// agree.
		String time = createTimeStamp();
		requeparams.put("method", "bracelet.firmwareupgrade");
		requeparams.put("sign",
				ServerUrl.getSHASignValue(ServerUrl.getPrimarySign(paramsMap,
						time)));
		requeparams.put("timestamp", time);
		requeparams.put("app_key", ServerUrl.APP_KEY);
		requeparams.put("v", ServerUrl.VERSION);
		requeparams.put("deviceType", device_type);
		return requeparams;
	}

}
