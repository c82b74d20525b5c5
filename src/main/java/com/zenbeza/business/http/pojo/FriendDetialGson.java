/*
 * Gson target for a friend detail response: an error string, a total and a list of Person records
 * whose field names match the JSON keys, with every value kept as a String.
 */
package com.zenbeza.business.http.pojo;

import java.util.ArrayList;

public class FriendDetialGson {
	private String error;
	/**
	 * Starts as an empty list, so getPerson returns an empty list rather than null when the
	 * response has no person key.
	 */
	private ArrayList<Person> person = new ArrayList<Person>();
	public String total;

	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	public ArrayList<Person> getPerson() {
		return person;
	}
	public class Person{
		public String friend_id;
		public String friend_name;
		public String user_name_en;
		public String user_name_ch;
		public String person_sign;
		public String head_pic;
		public String short_user_id;
		public String mobile;
		public String QQ;
		public String sex;
		public String email;
		public String prov_id;
		public String city_id;
	}
}
