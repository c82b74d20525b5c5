/*
 * String error codes for server replies: success, server unavailable, and a failed request.
 */
package com.zenbeza.healthy.business.http.pojo;

public class Errors {
	/**
	 * 无错误
	 */
	public static final String NO_ERROR = "0";
	/**
	 * 服务器无法使用
	 */
	public static final String SERVER_CANNOT_USE = "10";
	/**
	 * 请求失败
	 */
	public static final String REQUEST_FIAL = "-1000";
}
