/*
 * Base class for one HTTP request whose outcome reaches subscribers as a single event type,
 * mRespClazz, whether parsed from the reply or built for a failure. Subclasses give the URL and
 * params, may rewrite the raw reply in onSuccessBefore, and may override postEvent to change
 * delivery.
 */
package com.zenbeza.network.strategy.http;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

/**
 * 一次http请求：子类给出url和参数，SimpleHttpSchedualer发送后回调onSuccess/onFailure，
 * 默认将返回的json解析为mRespClazz并通过EventBus发出，失败时发出error为"-1000"的mRespClazz实例。
 */
public abstract class BaseAdapterSession implements Serializable {

	private static final long serialVersionUID = -2960437437316046725L;

	protected Class<?> mRespClazz;

	public BaseAdapterSession(Class<?> respClazz) {
		this.mRespClazz = respClazz;
	}

	public abstract String getUrl();

	public abstract RequestParams getRequestParams();

	public void onSuccess(String responce) {
		try {
			responce = onSuccessBefore(responce);
			Object obj = new Gson().fromJson(responce, mRespClazz);
			// Gson gives null for an empty reply, which is handled as a failure.
			if (obj == null) {
				postNetErrorResult(mRespClazz);
			} else {
				postEvent(obj);
			}
		} catch (Exception e) {
			// A parse error also posts the failure object, then logs the reply text.
			postNetErrorResult(mRespClazz);
			Tracer.debugException(e, "BaseAdapterSession:" + getUrl() + "|" + responce);
		}
	}

	public void onFailure(Throwable error) {
		Tracer.e("BaseAdapterSession", getUrl() + " failed: " + error);
		postNetErrorResult(mRespClazz);
	}

	protected String onSuccessBefore(String responce) {
		return responce;
	}

	protected void postEvent(Object event) {
		EventBus.getDefault().post(event);
	}

	/**
	 * 请求失败：发出一个error为"-1000"(请求失败)的结果对象
	 */
	protected void postNetErrorResult(Class<?> clazz) {
		try {
			// Needs a public no-argument constructor and a public setError(String); otherwise only
			// a log line results and no event is posted.
			Object result = clazz.newInstance();
			clazz.getMethod("setError", String.class).invoke(result, "-1000");
			postEvent(result);
		} catch (Exception e) {
			Tracer.debugException(e, "BaseAdapterSession:postNetErrorResult " + clazz);
		}
	}

	protected void putParamIfNotEmpty(RequestParams params, String key, String value) {
		if (value != null && value.length() > 0) {
			params.put(key, value);
		}
	}
}
