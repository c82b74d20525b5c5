/*
 * Carries one group record as a mutable serializable bean. Values go in through the full
 * constructor or the setters and come back unchanged through the getters, with no validation and
 * no derived values. Fields of boxed types start as null, while UserId and CrowdCnt are primitives
 * and start at 0.
 */
package com.zenbeza.account.database.entity;

import java.io.Serializable;

/**
 * 群信息
 * 
 * 
 */
public class CrowdInfo implements Serializable {
	private Long id;
	/**
	 * This is a primitive long, so it can never be null: a bean built by the minimal constructor
	 * reports 0 here rather than an unset value.
	 */
	private long UserId;
	private String CrowdName;
	private String CrowdAd;
	private String CrowdRemark;
	private Integer Flag;
	private String PicUrl;
	private String FileName;
	/**
	 * Like UserId, this is a primitive that defaults to 0, and setCrowdCnt stores any int as
	 * given, including negative ones.
	 */
	private int CrowdCnt;
	private Integer Version;
	private Integer CrtTime;
	private Integer ChgTime;
	private Integer Auth;

	/**
	 * CityId and ProvId are stored independently, and nothing here checks that the city belongs to
	 * the province, so callers must keep the pair consistent.
	 */
	private Integer CityId; // 城市关联ID
	private Integer ProvId; // 省份ID

	// Constructors

	/** default constructor */
	public CrowdInfo() {
	}

	/** minimal constructor */
	public CrowdInfo(Long id) {
		// Sets only id, so every other boxed field remains null and the two primitives remain 0.
		this.id = id;
	}

	/** full constructor */
	public CrowdInfo(Long id, long UserId, String CrowdName, String CrowdAd,
			String CrowdRemark, Integer Flag, String PicUrl, String FileName,
			int CrowdCnt, Integer Version, Integer CrtTime, Integer ChgTime,
			Integer Auth, Integer CityId, Integer ProvId) {
		// Copies each argument straight into its field, so a null passed for id or for any boxed
		// field is stored as null.
		this.id = id;
		this.UserId = UserId;
		this.CrowdName = CrowdName;
		this.CrowdAd = CrowdAd;
		this.CrowdRemark = CrowdRemark;
		this.Flag = Flag;
		this.PicUrl = PicUrl;
		this.FileName = FileName;
		this.CrowdCnt = CrowdCnt;
		this.Version = Version;
		this.CrtTime = CrtTime;
		this.ChgTime = ChgTime;
		this.Auth = Auth;

		this.CityId = CityId;
		this.ProvId = ProvId;
	}

	// Property accessors

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public long getUserId() {
		return this.UserId;
	}

	public void setUserId(long UserId) {
		this.UserId = UserId;
	}

	public String getCrowdName() {
		return this.CrowdName;
	}

	public void setCrowdName(String CrowdName) {
		this.CrowdName = CrowdName;
	}

	public String getCrowdAd() {
		return this.CrowdAd;
	}

	public void setCrowdAd(String CrowdAd) {
		this.CrowdAd = CrowdAd;
	}

	public String getCrowdRemark() {
		return this.CrowdRemark;
	}

	public void setCrowdRemark(String CrowdRemark) {
		this.CrowdRemark = CrowdRemark;
	}

	public Integer getFlag() {
		return this.Flag;
	}

	public void setFlag(Integer Flag) {
		this.Flag = Flag;
	}

	public String getPicUrl() {
		return this.PicUrl;
	}

	public void setPicUrl(String PicUrl) {
		this.PicUrl = PicUrl;
	}

	public String getFileName() {
		return this.FileName;
	}

	public void setFileName(String FileName) {
		this.FileName = FileName;
	}

	public int getCrowdCnt() {
		return this.CrowdCnt;
	}

	public void setCrowdCnt(int CrowdCnt) {
		this.CrowdCnt = CrowdCnt;
	}

	public Integer getVersion() {
		return this.Version;
	}

	public void setVersion(Integer Version) {
		this.Version = Version;
	}

	public Integer getCrtTime() {
		return this.CrtTime;
	}

	public void setCrtTime(Integer CrtTime) {
		this.CrtTime = CrtTime;
	}

	public Integer getChgTime() {
		return this.ChgTime;
	}

	public void setChgTime(Integer ChgTime) {
		this.ChgTime = ChgTime;
	}

	public Integer getAuth() {
		return this.Auth;
	}

	public void setAuth(Integer Auth) {
		this.Auth = Auth;
	}

	public Integer getCityId() {
		return this.CityId;
	}

	public void setCityId(Integer CityId) {
		this.CityId = CityId;
	}

	public Integer getProvId() {
		return this.ProvId;
	}

	public void setProvId(Integer ProvId) {
		this.ProvId = ProvId;
	}

}
