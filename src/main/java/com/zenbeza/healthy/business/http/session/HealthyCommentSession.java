/*
 * Common base of the health server sessions. It passes the expected response class to
 * BaseAdapterSession and holds the credential fields that subclasses fill in. createTimeStamp
 * gives the timestamp that a subclass must put into both the signed map and the sent parameters.
 */
package com.zenbeza.healthy.business.http.session;

import com.zenbeza.network.strategy.http.BaseAdapterSession;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 健康服务器(Rop)请求的公共部分：子类填写method、sign、timestamp、app_key、v及各自的参数
 */
public abstract class HealthyCommentSession extends BaseAdapterSession {

	private static final long serialVersionUID = -6391447713540212475L;

	/**
	 * Set by subclass constructors, and each subclass uses only what it needs; login uses email
	 * and password, logout uses uid.
	 */
	protected String uid;
	protected String email;
	protected String password;
	protected String newPassword;
	protected String oldPassword;

	public HealthyCommentSession(Class<?> respClazz) {
		super(respClazz);
	}

	/**
	 * 请求的时间戳 yyyy-MM-dd HH:mm:ss
	 */
	protected String createTimeStamp() {
		// Locale.US keeps the digits ASCII whatever the device language; the time is in the
		// device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}
}
