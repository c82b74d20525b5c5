/*
 * Holds a firmware reply. version, url and token have getters but no setters, so nothing in this
 * class can change them.
 */
package com.zenbeza.healthy.business.http.pojo;

import java.util.List;

public class GetBraceletRomReponse {
	private String error;
	private String version;
	private String url;
	private String token;
	private List<SubError> subErrors;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getVersion() {
		return version;
	}

	public String getUrl() {
		return url;
	}

	public String getToken() {
		return token;
	}

	public List<SubError> getSubErrors() {
		return subErrors;
	}

	@Override
	public String toString() {
		// subErrors prints through List.toString, as a bracketed list of SubError strings, or as
		// "null" when absent.
		return "GetBraceletRomReponse [error=" + error + ", version=" + version
				+ ", url=" + url + ", token=" + token + ", subErrors="
				+ subErrors + "]";
	}
}
