/*
 * Holds one crowd-list result as plain data: an error string, paging values and a list of Crowd
 * records, each carrying its own lists of CrowdAdmin and CrowdPerson entries. Nothing here
 * converts or validates values; ids, counts and times are all strings except page. The nested
 * types are inner, not static, classes, so creating one directly needs an enclosing GetCrowdGson
 * instance, as in outer.new Crowd().
 */
package com.zenbeza.business.http.pojo;

import java.util.ArrayList;

public class GetCrowdGson {
	private String error;
	/**
	 * Starts as an empty list, so getCrowd stays non-null unless setCrowd is passed null.
	 */
	private ArrayList<Crowd> crowd = new ArrayList<Crowd>();
	/**
	 * These are public fields with no accessors; total and count are strings, while page is an int
	 * that reads 0 when it was never set.
	 */
	public String total;
	public int page;
	public String count;
	public String user_id;
	public String crowd_id;
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	/**
	 * Returns the held list itself, so adding or removing through the result changes this object;
	 * setCrowd likewise keeps the caller's list instead of copying it.
	 */
	public ArrayList<Crowd> getCrowd() {
		return crowd;
	}
	public void setCrowd(ArrayList<Crowd> crowd) {
		this.crowd = crowd;
	}
	/**
	 * One crowd record; every field is a string and null means not set, and crown_cnt stays text,
	 * so any arithmetic needs parsing by the caller.
	 */
	public class Crowd{
		private String crowd_id;
		private String user_id;
		private String crowd_name;
		private String crowd_remark;
		private String prov_id;
		private String city_id;
		private String crown_cnt;
		private String file_name;
		private String pic_url;
		private String flag;
		private String crt_time;
		private String chg_time;
		private String version;
		private String auth;
		private String crowd_ad;
		
		public String getAuth() {
			return auth;
		}
		public void setAuth(String auth) {
			this.auth = auth;
		}
		public String getChg_time() {
			return chg_time;
		}
		public void setChg_time(String chg_time) {
			this.chg_time = chg_time;
		}
		public String getCity_id() {
			return city_id;
		}
		public void setCity_id(String city_id) {
			this.city_id = city_id;
		}
		public String getCrowd_ad() {
			return crowd_ad;
		}
		public void setCrowd_ad(String crowd_ad) {
			this.crowd_ad = crowd_ad;
		}
		public String getCrowd_id() {
			return crowd_id;
		}
		public void setCrowd_id(String crowd_id) {
			this.crowd_id = crowd_id;
		}
		public String getCrowd_name() {
			return crowd_name;
		}
		public void setCrowd_name(String crowd_name) {
			this.crowd_name = crowd_name;
		}
		public String getCrowd_remark() {
			return crowd_remark;
		}
		public void setCrowd_remark(String crowd_remark) {
			this.crowd_remark = crowd_remark;
		}
		public String getCrown_cnt() {
			return crown_cnt;
		}
		public void setCrown_cnt(String crown_cnt) {
			this.crown_cnt = crown_cnt;
		}
		public String getCrt_time() {
			return crt_time;
		}
		public void setCrt_time(String crt_time) {
			this.crt_time = crt_time;
		}
		public String getFile_name() {
			return file_name;
		}
		public void setFile_name(String file_name) {
			this.file_name = file_name;
		}
		public String getFlag() {
			return flag;
		}
		public void setFlag(String flag) {
			this.flag = flag;
		}
		public String getPic_url() {
			return pic_url;
		}
		public void setPic_url(String pic_url) {
			this.pic_url = pic_url;
		}
		public String getProv_id() {
			return prov_id;
		}
		public void setProv_id(String prov_id) {
			this.prov_id = prov_id;
		}
		public String getUser_id() {
			return user_id;
		}
		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}
		public String getVersion() {
			return version;
		}
		public void setVersion(String version) {
			this.version = version;
		}
		/**
		 * These are declared after the accessors but still initialised at construction like any
		 * field initialiser, so both lists start empty rather than null.
		 */
		private ArrayList<CrowdAdmin> crowd_admin = new ArrayList<GetCrowdGson.CrowdAdmin>();
		private ArrayList<CrowdPerson> crowd_person = new ArrayList<GetCrowdGson.CrowdPerson>();
		public ArrayList<CrowdAdmin> getCrowd_admin() {
			return crowd_admin;
		}
		public void setCrowd_admin(ArrayList<CrowdAdmin> crowd_admin) {
			this.crowd_admin = crowd_admin;
		}
		public ArrayList<CrowdPerson> getCrowd_person() {
			return crowd_person;
		}
		public void setCrowd_person(ArrayList<CrowdPerson> crowd_person) {
			this.crowd_person = crowd_person;
		}
		
	}
	/**
	 * Pairs a user_id with crt_time for one entry in a Crowd's crowd_admin list.
	 */
	public class CrowdAdmin{
		private String crt_time;
		private String user_id;
		public String getCrt_time() {
			return crt_time;
		}
		public void setCrt_time(String crt_time) {
			this.crt_time = crt_time;
		}
		public String getUser_id() {
			return user_id;
		}
		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}
	}
	/**
	 * One entry in a Crowd's crowd_person list; is_admin and flag are kept as strings and are not
	 * converted to booleans here.
	 */
	public class CrowdPerson{
		private String auto_id;
		private String crowd_id;
		private String friend_id;
		private String is_admin;
		private String crt_time;
		private String chg_time;
		private String flag;
		private String version;
		private String friend_name;
		
		public String getFriend_name() {
			return friend_name;
		}
		public void setFriend_name(String friend_name) {
			this.friend_name = friend_name;
		}
		public String getAuto_id() {
			return auto_id;
		}
		public void setAuto_id(String auto_id) {
			this.auto_id = auto_id;
		}
		public String getChg_time() {
			return chg_time;
		}
		public void setChg_time(String chg_time) {
			this.chg_time = chg_time;
		}
		public String getCrowd_id() {
			return crowd_id;
		}
		public void setCrowd_id(String crowd_id) {
			this.crowd_id = crowd_id;
		}
		public String getCrt_time() {
			return crt_time;
		}
		public void setCrt_time(String crt_time) {
			this.crt_time = crt_time;
		}
		public String getFlag() {
			return flag;
		}
		public void setFlag(String flag) {
			this.flag = flag;
		}
		public String getFriend_id() {
			return friend_id;
		}
		public void setFriend_id(String friend_id) {
			this.friend_id = friend_id;
		}
		public String getIs_admin() {
			return is_admin;
		}
		public void setIs_admin(String is_admin) {
			this.is_admin = is_admin;
		}
		public String getVersion() {
			return version;
		}
		public void setVersion(String version) {
			this.version = version;
		}
	}
}
