/*
 * Stores one province id and name as a mutable serializable bean. Both values are nullable and
 * pass through the constructors, setters and getters unchanged.
 */
package com.zenbeza.account.database.entity;

import java.io.Serializable;

/**
 * 
 * 省信息，与城市信息之间是1对多的关系
 * 
 * 
 */
public class ProvInfo implements Serializable {

	// Fields

	private Integer ProvId;
	private String ProvName;

	// Constructors

	/** default constructor */
	public ProvInfo() {
	}

	/** minimal constructor */
	public ProvInfo(Integer ProvId) {
		// Only the id is assigned, so ProvName stays null until setProvName is called.
		this.ProvId = ProvId;
	}

	/** full constructor */
	public ProvInfo(Integer ProvId, String ProvName) {
		this.ProvId = ProvId;
		this.ProvName = ProvName;
	}

	// Property accessors

	public Integer getProvId() {
		return this.ProvId;
	}

	public void setProvId(Integer ProvId) {
		this.ProvId = ProvId;
	}

	public String getProvName() {
		return this.ProvName;
	}

	public void setProvName(String ProvName) {
		this.ProvName = ProvName;
	}

}
