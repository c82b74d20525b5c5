/*
 * Serializable holder for one fan record whose only data is a nullable Long id, set by the
 * constructor or by setId.
 */
package com.zenbeza.account.database.entity;

import java.io.Serializable;

/**
 * 粉丝信息
 * 
 * 
 */
public class FansInfo implements Serializable {
	private Long id;

	// Constructors

	/** default constructor */
	public FansInfo() {
	}

	/** minimal constructor */
	public FansInfo(Long id) {
		this.id = id;
	}

	// Property accessors

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

}
