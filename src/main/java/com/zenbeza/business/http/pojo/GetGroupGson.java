/*
 * Gson target for a group list: an error string and Groups, each with id, name, atti and remark
 * strings and its own list of Users holding a friend id, name and type. Fields are private and
 * exposed only through getters, so they are set solely by Gson's reflection; every value, ids
 * included, arrives as a String.
 */
package com.zenbeza.business.http.pojo;

import java.util.ArrayList;

public class GetGroupGson {
	private String error;
	/**
	 * Empty by default, so getGroups returns an empty list when the key is missing.
	 */
	private ArrayList<Group> groups = new ArrayList<Group>();

	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	public ArrayList<Group> getGroups() {
		return groups;
	}
	public class Group{
		private String group_id;
		private String group_name;
		private String group_atti;
		private String group_remark;
		private ArrayList<User> users = new ArrayList<User>();

		public String getGroup_id() {
			return group_id;
		}
		public String getGroup_name() {
			return group_name;
		}
		public String getGroup_atti() {
			return group_atti;
		}
		public String getGroup_remark() {
			return group_remark;
		}
		public ArrayList<User> getUsers() {
			return users;
		}
		public class User{
			private String friend_id;
			private String friend_name;
			private String friend_type;

			public String getFriend_id() {
				return friend_id;
			}
			public String getFriend_name() {
				return friend_name;
			}
			public String getFriend_type() {
				return friend_type;
			}
		}
	}
}
