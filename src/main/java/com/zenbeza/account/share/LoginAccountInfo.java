/*
 * Holds one logged-in account's profile in static fields, so every instance and every caller reads
 * and writes the same single record through static setters and getters. reset() puts that record
 * back to its unset values, and isLogined() tests user_id. For Parcelable, writeToParcel copies
 * the static values out. The Parcel constructor, reached through CREATOR, writes them back into
 * those same static fields, so unparcelling replaces whatever account data the receiving process
 * held.
 */
package com.zenbeza.account.share;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbeza.string.StringUtil;

public class LoginAccountInfo implements Parcelable {

	/**
	 * -1 until setUser_id() sets the logged-in account, so isLogined() is false before any log-in.
	 */
	private static long user_id = -1;
	private static String user_name_en = "";
	private static String user_name_ch = "";

	/**
	 * For the int and long fields -1 means unset, strings start empty and the GPS fields start at
	 * 0; these are the same values reset() restores.
	 */
	private static int sex = -1;
	private static long short_user_id = -1;
	private static String mobile = "";
	private static String QQ = "";
	private static String email = "";
	private static String head_pic = "";
	private static int prov_id = -1;
	private static int city_id = -1;
	private static int user_flag = -1;
	private static String person_sign = "";
	private static int reg_type = -1;

	private static long crt_time = -1;
	private static long chg_time = -1;
	private static int up_gps = 0;
	private static double gps_longtitude = 0;
	private static double gps_latitude = 0;
	
	private static String address = "";
	/**
	 * This flag is neither written to a parcel nor cleared by reset(), so it keeps its value
	 * across both.
	 */
	private static boolean isModifyPersonInfo = false;

	
	public static String getAddress() {
		return address;
	}

	public static void setAddress(String address) {
		LoginAccountInfo.address = address;
	}

	public static boolean isModifyPersonInfo() {
		return isModifyPersonInfo;
	}

	public static void setModifyPersonInfo(boolean isModifyPersonInfo) {
		LoginAccountInfo.isModifyPersonInfo = isModifyPersonInfo;
	}

	/**
	 * Only a strictly positive id counts as logged in, so 0 also returns false.
	 */
	public static boolean isLogined(){
		return user_id > 0;
	}
	
	public static String getLoginUserIdString(){
		return String.valueOf(user_id);
	}
	/**
	 * Prefers the English name; when StringUtil.emptyString reports it empty, falls back to
	 * short_user_id and then user_id, skipping -1. For example, an empty name with short_user_id
	 * 1234 gives "1234". With both ids at -1 the result is null.
	 */
	public static String getShowableLoginUserName(){
		String stUserName = null;
		if (!StringUtil.emptyString(user_name_en)) {
			stUserName = user_name_en;
		} else {
			if (short_user_id != -1) {
				stUserName = String.valueOf(short_user_id);
			} else if (user_id != -1) {
				stUserName = String.valueOf(user_id);
			}
		}
		return stUserName;
	}
	

	/**
	 * The instance carries no state of its own, so parcelling it writes out the current static
	 * values.
	 */
	public LoginAccountInfo() {

	}

	/**
	 * Fields must be read in exactly the order writeToParcel writes them. Adding, removing or
	 * reordering one on either side shifts every later read.
	 */
	public LoginAccountInfo(Parcel parcel) {
		user_id = parcel.readLong();

		user_name_en = parcel.readString();
		user_name_ch = parcel.readString();
		sex = parcel.readInt();
		short_user_id = parcel.readLong();
		mobile = parcel.readString();
		QQ = parcel.readString();
		email = parcel.readString();
		head_pic = parcel.readString();
		prov_id = parcel.readInt();
		city_id = parcel.readInt();
		user_flag = parcel.readInt();
		person_sign = parcel.readString();
		reg_type = parcel.readInt();
		crt_time = parcel.readLong();
		chg_time = parcel.readLong();
		up_gps = parcel.readInt();
		gps_longtitude = parcel.readDouble();
		gps_latitude = parcel.readDouble();
		address = parcel.readString();
	}

	public static void setUser_id(long user_id) {
		LoginAccountInfo.user_id = user_id;
	}

	public static void setUser_name_en(String user_name_en) {
		LoginAccountInfo.user_name_en = user_name_en;
	}

	public static void setUser_name_ch(String user_name_ch) {
		LoginAccountInfo.user_name_ch = user_name_ch;
	}

	public static void setSex(int sex) {
		LoginAccountInfo.sex = sex;
	}

	public static void setShort_user_id(long short_user_id) {
		LoginAccountInfo.short_user_id = short_user_id;
	}

	public static void setMobile(String mobile) {
		LoginAccountInfo.mobile = mobile;
	}

	public static void setQQ(String qQ) {
		QQ = qQ;
	}

	public static void setEmail(String email) {
		LoginAccountInfo.email = email;
	}

	public static void setHead_pic(String head_pic) {
		LoginAccountInfo.head_pic = head_pic;
	}

	public static void setProv_id(int prov_id) {
		LoginAccountInfo.prov_id = prov_id;
	}

	public static void setCity_id(int city_id) {
		LoginAccountInfo.city_id = city_id;
	}

	public static void setUser_flag(int user_flag) {
		LoginAccountInfo.user_flag = user_flag;
	}

	public static void setPerson_sign(String person_sign) {
		LoginAccountInfo.person_sign = person_sign;
	}

	public static void setReg_type(int reg_type) {
		LoginAccountInfo.reg_type = reg_type;
	}

	public static void setCrt_time(long crt_time) {
		LoginAccountInfo.crt_time = crt_time;
	}

	public static void setChg_time(long chg_time) {
		LoginAccountInfo.chg_time = chg_time;
	}

	public static void setUp_Gps(int up_Gps) {
		LoginAccountInfo.up_gps = up_Gps;
	}

	public static void setGps_latitude(double gps_latitude) {
		LoginAccountInfo.gps_latitude = gps_latitude;
	}

	public static void setGps_longtitude(double gps_longtitude) {
		LoginAccountInfo.gps_longtitude = gps_longtitude;
	}

	/**
	 * Getters from here on box the primitive fields, so they never return null. An unset id comes
	 * back as -1.
	 */
	public static Long getUser_id() {
		return user_id;
	}

	public static String getUser_name_en() {
		return user_name_en;
	}

	public static String getUser_name_ch() {
		return user_name_ch;
	}

	public static Integer getSex() {
		return sex;
	}

	public static Long getShort_user_id() {
		return short_user_id;
	}

	public static String getMobile() {
		return mobile;
	}

	public static String getQQ() {
		return QQ;
	}

	public static String getEmail() {
		return email;
	}

	public static String getHead_pic() {
		return head_pic;
	}

	public static Integer getProv_id() {
		return prov_id;
	}

	public static Integer getCity_id() {
		return city_id;
	}

	public static Integer getUser_flag() {
		return user_flag;
	}

	public static String getPerson_sign() {
		return person_sign;
	}

	public static Integer getReg_type() {
		return reg_type;
	}

	public static Long getCrt_time() {
		return crt_time;
	}

	public static Long getChg_time() {
		return chg_time;
	}

	public static Integer getUp_Gps() {
		return up_gps;
	}

	public static double getGps_longtitude() {
		return gps_longtitude;
	}

	public static double getGps_latitude() {
		return gps_latitude;
	}
	
	/**
	 * Puts every parcelled field back to its unset value; user_id goes back to -1.
	 */
	public static void reset() {
		user_id = -1;

		user_name_en = "";
		user_name_ch = "";
		sex = -1;
		short_user_id = -1;
		mobile = "";
		QQ = "";
		email = "";
		head_pic = "";
		prov_id = -1;
		city_id = -1;
		user_flag = -1;
		person_sign = "";
		reg_type = -1;
		crt_time = -1;
		chg_time = -1;
		up_gps = 0;
		gps_longtitude = 0;
		gps_latitude = 0;
		address = "";
	}

	/**
	 * 0 signals that the parcel holds no special objects such as file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flag) {
		// The write order here is the read order the Parcel constructor depends on.
		parcel.writeLong(user_id);
		parcel.writeString(user_name_en);
		parcel.writeString(user_name_ch);
		parcel.writeInt(sex);
		parcel.writeLong(short_user_id);
		parcel.writeString(mobile);
		parcel.writeString(QQ);
		parcel.writeString(email);
		parcel.writeString(head_pic);
		parcel.writeInt(prov_id);
		parcel.writeInt(city_id);
		parcel.writeInt(user_flag);
		parcel.writeString(person_sign);
		parcel.writeInt(reg_type);
		parcel.writeLong(crt_time);
		parcel.writeLong(chg_time);
		parcel.writeInt(up_gps);
		parcel.writeDouble(gps_longtitude);
		parcel.writeDouble(gps_latitude);
		parcel.writeString(address);

	}

	/**
	 * Android looks up this public static CREATOR field to rebuild the object. Each
	 * createFromParcel call overwrites the shared static fields.
	 */
	public static final Parcelable.Creator<LoginAccountInfo> CREATOR = new Parcelable.Creator<LoginAccountInfo>() {

		@Override
		public LoginAccountInfo createFromParcel(Parcel source) {
			return new LoginAccountInfo(source);
		}

		@Override
		public LoginAccountInfo[] newArray(int size) {
			return new LoginAccountInfo[size];
		}

	};
}
