/*
 * Serializable holder for one friend's profile: a nullable id, the GroupId it belongs to, names,
 * contact data, sex, province and city values, signature and head picture. Every field is a
 * wrapper or String, so any of them may be null, and nothing is validated or copied. The full
 * constructor takes all fifteen values in declaration order; the minimal one sets only the id.
 */
package com.zenbeza.account.database.entity;

import java.io.Serializable;

/**
 * 友人信息
 * 
 * 
 */
public class FriendInfo implements Serializable {
	private Long id;
	/**
	 * GroupId is a Long, the same type as FriendGroup's id.
	 */
	private Long GroupId;
	private String Name;
	private String NameEn;
	private String NameCh;
	private Integer Type;
	/**
	 * ShortId is an Integer held apart from the Long id.
	 */
	private Integer ShortId;
	private String Mobile;
	private String QQ;
	private Integer Sex;
	private String Email;
	/**
	 * Province and City are Integer values, not text.
	 */
	private Integer Province;
	private Integer City;
	private String Sign;
	private String HeadPic;

	// Constructors

	/** default constructor */
	public FriendInfo() {
	}

	/** minimal constructor */
	public FriendInfo(Long id) {
		this.id = id;
	}

	/** full constructor */
	public FriendInfo(Long id, Long GroupId, String Name, String NameEn, String NameCh, Integer Type, Integer ShortId, String Mobile, String QQ, Integer Sex, String Email, Integer Province, Integer City, String Sign, String HeadPic) {
		this.id = id;
		this.GroupId = GroupId;
		this.Name = Name;
		this.NameEn = NameEn;
		this.NameCh = NameCh;
		this.Type = Type;
		this.ShortId = ShortId;
		this.Mobile = Mobile;
		this.QQ = QQ;
		this.Sex = Sex;
		this.Email = Email;
		this.Province = Province;
		this.City = City;
		this.Sign = Sign;
		this.HeadPic = HeadPic;
	}

	// Property accessors

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getGroupId() {
		return this.GroupId;
	}

	public void setGroupId(Long GroupId) {
		this.GroupId = GroupId;
	}

	public String getName() {
		return this.Name;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	public String getNameEn() {
		return this.NameEn;
	}

	public void setNameEn(String NameEn) {
		this.NameEn = NameEn;
	}

	public String getNameCh() {
		return this.NameCh;
	}

	public void setNameCh(String NameCh) {
		this.NameCh = NameCh;
	}

	public Integer getType() {
		return this.Type;
	}

	public void setType(Integer Type) {
		this.Type = Type;
	}

	public Integer getShortId() {
		return this.ShortId;
	}

	public void setShortId(Integer ShortId) {
		this.ShortId = ShortId;
	}

	public String getMobile() {
		return this.Mobile;
	}

	public void setMobile(String Mobile) {
		this.Mobile = Mobile;
	}

	public String getQQ() {
		return this.QQ;
	}

	public void setQQ(String QQ) {
		this.QQ = QQ;
	}

	public Integer getSex() {
		return this.Sex;
	}

	public void setSex(Integer Sex) {
		this.Sex = Sex;
	}

	public String getEmail() {
		return this.Email;
	}

	public void setEmail(String Email) {
		this.Email = Email;
	}

	public Integer getProvince() {
		return this.Province;
	}

	public void setProvince(Integer Province) {
		this.Province = Province;
	}

	public Integer getCity() {
		return this.City;
	}

	public void setCity(Integer City) {
		this.City = City;
	}

	public String getSign() {
		return this.Sign;
	}

	public void setSign(String Sign) {
		this.Sign = Sign;
	}

	public String getHeadPic() {
		return this.HeadPic;
	}

	public void setHeadPic(String HeadPic) {
		this.HeadPic = HeadPic;
	}

}
