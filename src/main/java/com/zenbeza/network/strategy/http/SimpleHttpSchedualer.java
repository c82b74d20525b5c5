/*
 * Sends a session's params as a POST form and routes the reply back to the session on the main
 * thread; the client is returned so callers can reuse it.
 */
package com.zenbeza.network.strategy.http;

import android.content.Context;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 发送一次BaseAdapterSession请求(POST表单)，结果在主线程回调给session。
 */
public class SimpleHttpSchedualer {

	public static AsyncHttpClient ansycSchedual(Context context, BaseAdapterSession session) {
		return ansycSchedual(context, session, null);
	}

	/**
	 * @param client 要复用的AsyncHttpClient，为null时新建一个
	 */
	public static AsyncHttpClient ansycSchedual(Context context, final BaseAdapterSession session, AsyncHttpClient client) {
		// A passed client keeps its own settings; only a new one gets the system proxy.
		if (client == null) {
			client = new AsyncHttpClient();
			// 系统设置了http代理时，通过代理访问
			String proxyHost = System.getProperty("http.proxyHost");
			String proxyPort = System.getProperty("http.proxyPort");
			if (proxyHost != null && proxyHost.length() > 0) {
				// An empty or missing port means 80; a port that is not a number throws
				// NumberFormatException here.
				client.setProxy(proxyHost, proxyPort == null || proxyPort.length() == 0 ? 80 : Integer.parseInt(proxyPort));
			}
		}
		client.post(context, session.getUrl(), session.getRequestParams(), new AsyncHttpResponseHandler(Looper.getMainLooper()) {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The body bytes are decoded with the handler's charset before the session parses
				// them.
				session.onSuccess(TextHttpResponseHandler.getResponseString(responseBody, getCharset()));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				session.onFailure(error);
			}
		});
		return client;
	}
}
