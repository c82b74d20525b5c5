/*
 * Gson target for the login response: an error string and the user's profile fields, from id and
 * names to registration type and times, each kept as a String. Apart from error, the fields are
 * private with getters only, so Gson fills them by reflection from keys named exactly like the
 * fields. Renaming a field leaves its getter returning null without any error.
 */
package com.zenbeza.business.http.pojo;

public class LoginUserGson {
	private String error;
	private String user_id;
	private String user_name_en;
	private String user_name_ch;
	private String sex;
	private String short_user_id;
	private String mobile;
	/**
	 * QQ keeps its upper-case name, so the JSON key it reads is also QQ.
	 */
	private String QQ;
	private String email;
	private String head_pic;
	private String prov_id;
	private String city_id;
	private String user_flag;
	private String person_sign;
	private String reg_type;
	private String crt_time;
	private String chg_time;

	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	public String getUser_id() {
		return user_id;
	}
	public String getUser_name_en() {
		return user_name_en;
	}
	public String getUser_name_ch() {
		return user_name_ch;
	}
	public String getSex() {
		return sex;
	}
	public String getShort_user_id() {
		return short_user_id;
	}
	public String getMobile() {
		return mobile;
	}
	public String getQQ() {
		return QQ;
	}
	public String getEmail() {
		return email;
	}
	public String getHead_pic() {
		return head_pic;
	}
	public String getProv_id() {
		return prov_id;
	}
	public String getCity_id() {
		return city_id;
	}
	public String getUser_flag() {
		return user_flag;
	}
	public String getPerson_sign() {
		return person_sign;
	}
	public String getReg_type() {
		return reg_type;
	}
	public String getCrt_time() {
		return crt_time;
	}
	public String getChg_time() {
		return chg_time;
	}
}
