/*
 * Builds a signed request announcing a bracelet data upload, signing the data type and method name
 * with a timestamp and sending them with the app key and version.
 */
package com.zenbeza.healthy.business.http.session;

import com.loopj.android.http.RequestParams;
import com.zenbeza.healthy.business.http.pojo.UploadBraceletResponse;
import com.zenbeza.healthy.business.http.server.ServerUrl;

import java.util.HashMap;

public class UploadBraceletDataSession extends HealthyCommentSession {

	private static final long serialVersionUID = 5242255494637965122L;

	/** 默认上传的json类型 **/
	private String dataType = "1";

	public UploadBraceletDataSession() {
		super(UploadBraceletResponse.class);
	}

	@Override
	public String getUrl() {
		return "https://dataq.service.example/Bracelet";
	}

	@Override
	public RequestParams getRequestParams() {
		RequestParams requeparams = new RequestParams();
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("data_type", dataType);
		paramsMap.put("method", "bracelet.receivebraceletdata");
		// One timestamp is used for both the sign and the timestamp parameter, so the two always
		// agree.
		String time = createTimeStamp();
		requeparams.put("method", "bracelet.receivebraceletdata");
		requeparams.put("sign",
				ServerUrl.getSHASignValue(ServerUrl.getPrimarySign(paramsMap,
						time)));
		requeparams.put("timestamp", time);
		requeparams.put("app_key", ServerUrl.APP_KEY);
		requeparams.put("v", ServerUrl.VERSION);
		requeparams.put("data_type", dataType);
		return requeparams;
	}

}
