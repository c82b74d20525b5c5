/*
 * Gson target holding an error string and three strings, webs, sips and pushs, all shown by
 * toString.
 */
package com.zenbeza.business.http.pojo;

public class UserIPGson {
	private String error;
	public String webs;
	public String sips;
	public String pushs;
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	@Override
	public String toString() {
		return "UserIPGson [error=" + error + ", webs=" + webs + ", sips=" + sips + ", pushs=" + pushs + "]";
	}
}
