/*
 * Builds a request asking for the latest app version, sending the app name, installed version code
 * and device details. The hosts in candidateUrls are tried in order: onFailure advances urlIndex
 * and reschedules this same session, and getUrl reads that index for the next attempt. Only after
 * the last host fails is the failure handed to the base class.
 */
package com.zenbeza.healthy.business.http.session;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.loopj.android.http.RequestParams;
import com.zenbeza.business.http.HostProperties;
import com.zenbeza.healthy.business.http.pojo.GetNewVersionGson;
import com.zenbeza.network.strategy.http.BaseAdapterSession;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;
import com.zenbeza.string.StringUtil;

public class GetNewVersionSession extends BaseAdapterSession {

	public static final String APPNAME = "app_name";
	public static final String APPVER = "appver";
	public static final String OSVER = "osver";
	public static final String MANUFACTURER = "manufacturer";
	public static final String MODEL = "model";
	public static final String CUSTOM = "custom";

	private static final long serialVersionUID = 585423940678801112L;
	/**
	 * The order matters: the first entry is tried first, and the array length sets how many hosts
	 * are attempted before giving up.
	 */
	private static final String[] candidateUrls = {
			HostProperties.getHost("GetLatest"),
			HostProperties.getHost("GetLatest_domain") };

	private String app_name = null;
	private String app_version = null;
	private String os_version = null;
	private String manufacturer = null;
	private String model = null;
	private String custom = null;
	private Context mContext = null;
	private int urlIndex = 0;

	public GetNewVersionSession(Context context, String app_name) {
		super(GetNewVersionGson.class);
		this.app_name = app_name;

		try {
			// Any lookup failure is caught below and leaves app_version null.
			app_version = ""
					+ context.getPackageManager().getPackageInfo(
							context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Guarantees the always-sent appver parameter has a value; for example, a
		// NameNotFoundException leaves null here, which becomes "0".
		if (StringUtil.emptyString(app_version)) {
			app_version = "0";
		}

		os_version = Build.VERSION.RELEASE;
		manufacturer = Build.MANUFACTURER;
		model = Build.MODEL;
		this.mContext = context;
		this.urlIndex = 0;

	}

	public GetNewVersionSession(Context context, String app_name, String custom) {
		this(context, app_name);
		this.custom = custom;

	}

	@Override
	public void onFailure(Throwable error) {
		// fall back to the next candidate url before reporting the failure
		if ((urlIndex >= 0) && (urlIndex < (candidateUrls.length - 1))) {
			++urlIndex;
			SimpleHttpSchedualer.ansycSchedual(mContext, this);
		} else {
			super.onFailure(error);
		}
	}

	@Override
	public String getUrl() {
		// An out-of-range index falls back to the first host instead of throwing.
		if ((urlIndex >= 0) && (urlIndex < candidateUrls.length)) {
			return candidateUrls[urlIndex];
		} else {
			return candidateUrls[0];
		}
	}

	@Override
	public RequestParams getRequestParams() {
		RequestParams params = new RequestParams();
		// app_name and appver are always added, even when empty; the device fields and custom go
		// through putParamIfNotEmpty.
		params.put(APPNAME, app_name);
		params.put(APPVER, app_version);
		putParamIfNotEmpty(params, OSVER, os_version);
		putParamIfNotEmpty(params, MANUFACTURER, manufacturer);
		putParamIfNotEmpty(params, MODEL, model);
		putParamIfNotEmpty(params, CUSTOM, custom);
		return params;
	}
}
