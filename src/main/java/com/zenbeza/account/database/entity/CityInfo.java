/*
 * Holds one city row as a mutable serializable bean. Its three fields are filled by a constructor
 * or by the setters, and the getters read them back with no checks or conversion.
 */
package com.zenbeza.account.database.entity;

import java.io.Serializable;

/**
 * 
 * 城市信息
 * 
 * 
 */
public class CityInfo implements Serializable {

	// Fields

	private Integer CityId;
	private Integer ProvId;
	private String CityName;

	// Constructors

	/** default constructor */
	public CityInfo() {
	}

	/** minimal constructor */
	public CityInfo(Integer CityId) {
		// Only the id is set here, so ProvId and CityName stay null until their setters are
		// called.
		this.CityId = CityId;
	}

	/** full constructor */
	public CityInfo(Integer CityId, Integer ProvId, String CityName) {
		this.CityId = CityId;
		this.ProvId = ProvId;
		this.CityName = CityName;
	}

	// Property accessors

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

	public String getCityName() {
		return this.CityName;
	}

	public void setCityName(String CityName) {
		this.CityName = CityName;
	}

}
