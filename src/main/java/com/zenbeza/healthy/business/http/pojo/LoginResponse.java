/*
 * Holds a login reply: error and subErrors, the account ids, the session id, and the profile as
 * numbers. It uses the same units that UserInfo keeps as strings. Only the error, sub-error and
 * profile fields have setters; the ids and the session id are read-only.
 */
package com.zenbeza.healthy.business.http.pojo;

import java.util.List;

public class LoginResponse {
	private String error;
	private List<SubError> subErrors;
	private String userId;
	private String username;
	private String email;
	private String sessionId;
	private String nickName;
	/**
	 * Sex is an int here, while UserInfo stores it as a string such as "0" or "1".
	 */
	private int sex;
	/** yyyyMMdd */
	private String birthday;
	/** 厘米 */
	private int height;
	/** 克 */
	private int weight;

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

	public String getUserId() {
		return userId;
	}

	public String getUsername() {
		return username;
	}

	public String getEmail() {
		return email;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	@Override
	public String toString() {
		// The session id is printed too, so a logged LoginResponse shows it.
		return "LoginResponse [error=" + error + ", subErrors=" + subErrors + ", userId=" + userId + ", username="
				+ username + ", email=" + email + ", sessionId=" + sessionId + ", nickName=" + nickName + ", sex="
				+ sex + ", birthday=" + birthday + ", height=" + height + ", weight=" + weight + "]";
	}
}
