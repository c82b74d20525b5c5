/*
 * Holds only the error string of an upload reply, with a toString for logging.
 */
package com.zenbeza.healthy.business.http.pojo;

public class UploadBraceletResponse {
	private String error;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	@Override
	public String toString() {
		return "UploadBraceletResponse [error=" + error + "]";
	}
}
