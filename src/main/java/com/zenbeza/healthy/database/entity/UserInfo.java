/*
 * An immutable holder of ten strings set by the constructor and read only through getters; numbers
 * are kept as decimal strings.
 */
package com.zenbeza.healthy.database.entity;

/**
 * The local profile of an account, keyed by email: birthday "yyyyMMdd", height in cm, weight in
 * grams, sex "0"/"1".
 */
public class UserInfo {

	private String email;
	private String nickName;
	private String sex;
	/**
	 * The profile screen passes an empty constellation and null for provId, cityId and districtId.
	 */
	private String constellation;
	private String birthday;
	/**
	 * For example "170" here and "50500" in weight, as the profile screen writes them.
	 */
	private String height;
	private String weight;
	private String provId;
	private String cityId;
	private String districtId;

	public UserInfo(String email, String nickName, String sex,
			String constellation, String birthday, String height,
			String weight, String provId, String cityId, String districtId) {
		this.email = email;
		this.nickName = nickName;
		this.sex = sex;
		this.constellation = constellation;
		this.birthday = birthday;
		this.height = height;
		this.weight = weight;
		this.provId = provId;
		this.cityId = cityId;
		this.districtId = districtId;
	}

	public String getEmail() {
		return email;
	}

	public String getNickName() {
		return nickName;
	}

	public String getSex() {
		return sex;
	}

	public String getConstellation() {
		return constellation;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getHeight() {
		return height;
	}

	public String getWeight() {
		return weight;
	}

	public String getProvId() {
		return provId;
	}

	public String getCityId() {
		return cityId;
	}

	public String getDistrictId() {
		return districtId;
	}

}
