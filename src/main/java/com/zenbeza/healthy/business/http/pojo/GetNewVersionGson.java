/*
 * Holds only the error string of a version reply, with a toString for logging.
 */
package com.zenbeza.healthy.business.http.pojo;

public class GetNewVersionGson {
	private String error;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	@Override
	public String toString() {
		return "GetNewVersionGson [error=" + error + "]";
	}
}
