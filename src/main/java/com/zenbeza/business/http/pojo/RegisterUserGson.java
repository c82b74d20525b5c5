/*
 * Public fields that Gson fills directly from the registration response keys, all as Strings.
 */
package com.zenbeza.business.http.pojo;

public class RegisterUserGson {
	public String error;
	public String user_id;
	public String user_name;
	public String user_short_id;
	public String mobile;
	public String qq;
	public String email;
	public String reg_type;
}
