/*
 * One entry of a reply's error list, a code and a message. The response classes print it through
 * its toString.
 */
package com.zenbeza.healthy.business.http.pojo;

public class SubError {
	private String code;
	private String message;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return "SubError [code=" + code + ", message=" + message + "]";
	}
}
