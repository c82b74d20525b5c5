/*
 * Builds a log report once, in the constructor: the non-blank user id, qq, email, osver, ver and
 * content values and a fixed type are joined into a query-style string, which is logged and
 * Base64-encoded. getRequestParams sends that encoding as its single parameter, to the report
 * host.
 */
package com.zenbeza.business.http.session;

import android.util.Base64;

import com.loopj.android.http.RequestParams;
import com.zenbeza.business.http.HostProperties;
import com.zenbeza.business.http.pojo.AppReportGson;
import com.zenbeza.network.strategy.http.BaseAdapterSession;
import com.zenbeza.tracer.Tracer;

public class AppReportSession extends BaseAdapterSession{
	private static final String tag_content = "content";
	private static final String tag_osver = "osver";
	private static final String tag_ver = "ver";
	private static final String tag_email = "email";
	private static final String tag_type = "type";
	private static final String tag_qq = "qq";
	private static final String tag_user_id = "user_id";
	private static final String reqContent = "c";
	
	private static final String TYPE_APP = "app_log";
	/**
	 * Set only in the constructor, so every getRequestParams call sends the same payload.
	 */
	private String base64Content = "";
	
	public AppReportSession(String user_id,String qq,String email,String osver,String ver,String content) {
		super(AppReportGson.class);
		StringBuilder stb = new StringBuilder();
		stb.append(populateIfNotEmpty(tag_user_id, user_id, "&"));
		stb.append(populateIfNotEmpty(tag_qq, qq, "&"));
		stb.append(populateIfNotEmpty(tag_type, TYPE_APP, "&"));
		stb.append(populateIfNotEmpty(tag_email, email, "&"));
		stb.append(populateIfNotEmpty(tag_osver, osver, "&"));
		stb.append(populateIfNotEmpty(tag_ver, ver, "&"));
		// content comes last and takes no separator. For example, user_id "7", blank qq and email,
		// osver "9", ver "1.2" and content "x" give
		// user_id=7&type=app_log&osver=9&ver=1.2&content=x.
		stb.append(populateIfNotEmpty(tag_content, content, ""));
		
		Tracer.i("AppReportSession", stb.toString());
		// No = padding and no line breaks, so the value is a single unbroken token.
		base64Content = Base64.encodeToString(stb.toString().getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
	}
	
	private String populateIfNotEmpty(String type,String content,String posfix){
		// Whitespace-only values drop the whole pair, key included; other values are kept
		// untrimmed.
		if ( content != null && content.trim().length() > 0) {
			return type + "=" + content + posfix;
		} else {
			return "";
		}
	}

	@Override
	public String getUrl() {
		return HostProperties.getHost("ReportHost");
	}

	@Override
	public RequestParams getRequestParams() {
		RequestParams params = new RequestParams();
		params.put(reqContent, base64Content);
		return params;
	}

}
