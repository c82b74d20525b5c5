/*
 * Sends a statistics report, made up of an optional uin and a content string, to the statistics
 * hosts in order. A failure advances urlIndex and reschedules this session, and getUrl reads that
 * index. Only when the last host fails does the base class report the failure. A successful reply
 * is parsed into UpStatisticsGson, tagged with the install flag given at construction, and posted
 * as an event.
 */
package com.zenbeza.healthy.business.http.session;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.zenbeza.business.http.HostProperties;
import com.zenbeza.healthy.business.http.pojo.UpStatisticsGson;
import com.zenbeza.network.strategy.http.BaseAdapterSession;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;
import com.zenbeza.tracer.Tracer;

public class UpStatisticsSession extends BaseAdapterSession {

	public static final String UIN = "uin";
	public static final String CONTENT = "content";

	private static final long serialVersionUID = 585423980672801112L;
	/**
	 * The order sets the retry order, and the array length sets how many hosts are tried.
	 */
	private static final String[] candidateUrls = {
			HostProperties.getHost("Statistics"),
			HostProperties.getHost("Statistics_domain") };

	private String uin;
	private String content;
	private Context mContext;
	private int urlIndex = 0;
	/**
	 * Not sent to the server; it is copied into the parsed reply so listeners can tell which kind
	 * of report it answers.
	 */
	private boolean isInstall = false;

	public UpStatisticsSession(Context context, String uin, String content,
			boolean isInstall) {
		super(UpStatisticsGson.class);
		this.uin = uin;
		this.content = content;
		this.mContext = context;
		urlIndex = 0;
		this.isInstall = isInstall;
	}

	@Override
	public void onFailure(Throwable error) {
		// fall back to the next candidate url before reporting the failure
		if (urlIndex >= 0 && urlIndex < candidateUrls.length - 1) {
			++urlIndex;
			SimpleHttpSchedualer.ansycSchedual(mContext, this, null);
		} else {
			super.onFailure(error);
		}
	}

	@Override
	public String getUrl() {
		String url = null;
		// An out-of-range index is logged and falls back to the first host.
		if (urlIndex >= 0 && urlIndex < candidateUrls.length) {
			url = candidateUrls[urlIndex];
		} else {
			Log.e("UpStatisticsSession",
					"Shuold not run here, url index is invaldi");
			url = candidateUrls[0];
		}
		return url;
	}

	@Override
	public RequestParams getRequestParams() {
		RequestParams params = new RequestParams();
		// uin is optional, while content is always added.
		putParamIfNotEmpty(params, UIN, uin);
		params.put(CONTENT, content);

		return params;
	}

	@Override
	public void onSuccess(String responce) {
		try {
			// The raw reply passes through onSuccessBefore before parsing.
			responce = onSuccessBefore(responce);
			Gson gson = new Gson();
			// Gson returns null for a null or empty reply; the next line then throws, and the
			// catch block turns that into a network error result.
			UpStatisticsGson obj = (UpStatisticsGson) gson.fromJson(responce, mRespClazz);
			obj.isInstall = isInstall;
			this.postEvent(obj);
		} catch (Exception e) {
			// Any parse or tagging failure posts a network error for the reply type and traces the
			// url, parameters and raw reply.
			this.postNetErrorResult(mRespClazz);
			String ext = "BaseAdapterSession:" + getUrl() + "|"
					+ getRequestParams() + "|" + responce;
			Tracer.debugException(e, ext);
		}
	}

}
