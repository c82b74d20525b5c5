/*
 * Holds the change-password reply: an error string and a list of SubError entries. toString
 * flattens the list through getSubErrorsString for logging.
 */
package com.zenbeza.healthy.business.http.pojo;

import java.util.List;

public class ChangePassWordResponse {
	private String error;
	private List<SubError> subErrors;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public List<SubError> getSubErrors() {
		return subErrors;
	}

	public void setSubErrors(List<SubError> subErrors) {
		this.subErrors = subErrors;
	}

	@Override
	public String toString() {
		return "ChangePassWordResponse [error=" + error + ", subError="
				+ getSubErrorsString() + "]";
	}

	public String getSubErrorsString() {
		// Each SubError goes on its own line with a trailing newline; a null list gives an empty
		// string.
		StringBuilder builder = new StringBuilder();
		if (subErrors != null) {
			for (SubError error : subErrors) {
				builder.append(error.toString() + "\n");
			}
		}
		return builder.toString();
	}
}
