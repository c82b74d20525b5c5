/*
 * Holds a statistics reply: the error string and a public isInstall flag that is read and written
 * directly and is false until set.
 */
package com.zenbeza.healthy.business.http.pojo;

public class UpStatisticsGson {
	private String error;
	public boolean isInstall;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	@Override
	public String toString() {
		return "UpStatisticsGson [error=" + error + ", isInstall=" + isInstall + "]";
	}
}
