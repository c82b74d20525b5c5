/*
 * Response object whose only data is an error string, which toString also prints.
 */
package com.zenbeza.business.http.pojo;

public class AppReportGson {
	private String error;
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	@Override
	public String toString() {
		return "AppReportGson [error=" + error + "]";
	}
}
