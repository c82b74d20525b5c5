/*
 * Holds one user-information result as plain data: an error string plus lists of Person, Card,
 * Car, Person_pic and Car_pic records, all reached through getter and setter pairs on the outer
 * class. Unlike GetCrowdGson, none of the lists is initialised, so each getter returns null until
 * its setter is called or the field is otherwise filled. The record types are inner, not static,
 * classes, so each instance needs an enclosing UserInfoGson. Person exposes public fields, while
 * the others keep private fields behind accessors.
 */
package com.zenbeza.business.http.pojo;

import java.util.ArrayList;

public class UserInfoGson {
	/**
	 * All five lists default to null, so callers must check getPerson and the other getters before
	 * iterating.
	 */
	private ArrayList<Person> person;
	private ArrayList<Card> card;
	private ArrayList<Car> car;
	private ArrayList<Person_pic> person_pic;
	/**
	 * Holds Car_pic items despite its card_pic name; its accessors getCard_pic and setCard_pic
	 * follow the field name, not the element type.
	 */
	private ArrayList<Car_pic> card_pic;
	private String error;
	
	public ArrayList<Person> getPerson() {
		return person;
	}


	/**
	 * Like every setter here, this stores the caller's list reference directly, so later changes
	 * to that list show through getPerson.
	 */
	public void setPerson(ArrayList<Person> person) {
		this.person = person;
	}


	public ArrayList<Card> getCard() {
		return card;
	}


	public void setCard(ArrayList<Card> card) {
		this.card = card;
	}


	public ArrayList<Car> getCar() {
		return car;
	}


	public void setCar(ArrayList<Car> car) {
		this.car = car;
	}


	public ArrayList<Person_pic> getPerson_pic() {
		return person_pic;
	}


	public void setPerson_pic(ArrayList<Person_pic> person_pic) {
		this.person_pic = person_pic;
	}
	
	public ArrayList<Car_pic> getCard_pic() {
		return card_pic;
	}


	public void setCard_pic(ArrayList<Car_pic> card_pic) {
		this.card_pic = card_pic;
	}


	/**
	 * Stays null unless set; nothing in this class relates it to whether the lists are filled.
	 */
	public String getError() {
		return error;
	}


	public void setError(String error) {
		this.error = error;
	}
	/**
	 * The only record type here with public fields and no accessors; every value, including
	 * birthday and the times, is a string left unparsed.
	 */
	public class Person{
		public String short_user_id;
		public String user_name_ch;
		public String user_name_en;
		public String user_flag;
		public String head_pic;
		public String reg_type;
		public String industry_category;
		public String sex;
		public String QQ;
		public String email;
		public String mobile;
		public String capricorn;
		public String birthday;
		public String home_prov_id;
		public String home_city_id;
		public String prov_id;
		public String city_id;
		public String person_sign;
		public String crt_time;
		public String chg_time;
		public String ver;
	}
	/**
	 * Card details keyed by vec_card_id; Car carries a field with the same name, vec_card_no.
	 */
	public class Card{
		private String vec_card_id;
		private String vec_card_no;
		private String buy_time;
		private String buy_way;
		private String buy_addr;
		private String crt_time;
		private String chg_time;
		private String flag;
		
		public String getVec_card_id() {
			return vec_card_id;
		}

		public void setVec_card_id(String vec_card_id) {
			this.vec_card_id = vec_card_id;
		}

		public String getVec_card_no() {
			return vec_card_no;
		}

		public void setVec_card_no(String vec_card_no) {
			this.vec_card_no = vec_card_no;
		}

		public String getBuy_time() {
			return buy_time;
		}

		public void setBuy_time(String buy_time) {
			this.buy_time = buy_time;
		}

		public String getBuy_way() {
			return buy_way;
		}

		public void setBuy_way(String buy_way) {
			this.buy_way = buy_way;
		}

		public String getBuy_addr() {
			return buy_addr;
		}

		public void setBuy_addr(String buy_addr) {
			this.buy_addr = buy_addr;
		}

		public String getCrt_time() {
			return crt_time;
		}

		public void setCrt_time(String crt_time) {
			this.crt_time = crt_time;
		}

		public String getChg_time() {
			return chg_time;
		}

		public void setChg_time(String chg_time) {
			this.chg_time = chg_time;
		}

		public String getFlag() {
			return flag;
		}

		public void setFlag(String flag) {
			this.flag = flag;
		}

		
		
	}
	/**
	 * Car, Person_pic and Car_pic have package access, so code outside this package can receive
	 * their lists from the public getters but cannot name the element types.
	 */
	class Car{
		private String vec_id;
		private String vec_no;
		private String user_id;
		private String vec_brand;
		private String vec_model;
		private String vec_level;
		private String vec_color;
		private String vec_motor;
		private String vec_output;
		private String vec_card_no;
		private String crt_time;
		private String chg_time;
		
		public String getVec_id() {
			return vec_id;
		}
		public void setVec_id(String vec_id) {
			this.vec_id = vec_id;
		}
		
		public String getVec_no() {
			return vec_no;
		}
		public void setVec_no(String vec_no) {
			this.vec_no = vec_no;
		}
		public String getUser_id() {
			return user_id;
		}
		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}
		public String getVec_brand() {
			return vec_brand;
		}
		public void setVec_brand(String vec_brand) {
			this.vec_brand = vec_brand;
		}
		public String getVec_model() {
			return vec_model;
		}
		public void setVec_model(String vec_model) {
			this.vec_model = vec_model;
		}
		public String getVec_level() {
			return vec_level;
		}
		public void setVec_level(String vec_level) {
			this.vec_level = vec_level;
		}
		public String getVec_color() {
			return vec_color;
		}
		public void setVec_color(String vec_color) {
			this.vec_color = vec_color;
		}
		public String getVec_motor() {
			return vec_motor;
		}
		public void setVec_motor(String vec_motor) {
			this.vec_motor = vec_motor;
		}
		public String getVec_output() {
			return vec_output;
		}
		public void setVec_output(String vec_output) {
			this.vec_output = vec_output;
		}
		public String getVec_card_no() {
			return vec_card_no;
		}
		public void setVec_card_no(String vec_card_no) {
			this.vec_card_no = vec_card_no;
		}
		public String getCrt_time() {
			return crt_time;
		}
		public void setCrt_time(String crt_time) {
			this.crt_time = crt_time;
		}
		public String getChg_time() {
			return chg_time;
		}
		public void setChg_time(String chg_time) {
			this.chg_time = chg_time;
		}
		
	}
	/**
	 * Picture record for a user, carrying user_id; pic_type is a plain string, and no set of
	 * allowed values is defined here.
	 */
	class Person_pic{
		private String user_pic_id;
		private String user_id;
		private String pic_url;
		private String pic_type;
		private String file_name;
		private String crt_time;
		private String chg_time;
		public String getUser_pic_id() {
			return user_pic_id;
		}
		public void setUser_pic_id(String user_pic_id) {
			this.user_pic_id = user_pic_id;
		}
		public String getUser_id() {
			return user_id;
		}
		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}
		public String getPic_url() {
			return pic_url;
		}
		public void setPic_url(String pic_url) {
			this.pic_url = pic_url;
		}
		public String getPic_type() {
			return pic_type;
		}
		public void setPic_type(String pic_type) {
			this.pic_type = pic_type;
		}
		public String getFile_name() {
			return file_name;
		}
		public void setFile_name(String file_name) {
			this.file_name = file_name;
		}
		public String getCrt_time() {
			return crt_time;
		}
		public void setCrt_time(String crt_time) {
			this.crt_time = crt_time;
		}
		public String getChg_time() {
			return chg_time;
		}
		public void setChg_time(String chg_time) {
			this.chg_time = chg_time;
		}
	
	}
	/**
	 * Picture record for a vehicle, carrying vec_id, the same field name Car uses for its id, and
	 * keeping sys_file_name and file_name as separate strings.
	 */
	class Car_pic{
		private String vec_pic_id;
		private String vec_id;
		private String pic_url;
		private String sys_file_name;
		private String file_name;
		private String crt_time;
		private String chg_time;
		public String getVec_pic_id() {
			return vec_pic_id;
		}
		public void setVec_pic_id(String vec_pic_id) {
			this.vec_pic_id = vec_pic_id;
		}
		public String getVec_id() {
			return vec_id;
		}
		public void setVec_id(String vec_id) {
			this.vec_id = vec_id;
		}
		public String getPic_url() {
			return pic_url;
		}
		public void setPic_url(String pic_url) {
			this.pic_url = pic_url;
		}
		public String getSys_file_name() {
			return sys_file_name;
		}
		public void setSys_file_name(String sys_file_name) {
			this.sys_file_name = sys_file_name;
		}
		public String getFile_name() {
			return file_name;
		}
		public void setFile_name(String file_name) {
			this.file_name = file_name;
		}
		public String getCrt_time() {
			return crt_time;
		}
		public void setCrt_time(String crt_time) {
			this.crt_time = crt_time;
		}
		public String getChg_time() {
			return chg_time;
		}
		public void setChg_time(String chg_time) {
			this.chg_time = chg_time;
		}
		
		
		
	}
}
