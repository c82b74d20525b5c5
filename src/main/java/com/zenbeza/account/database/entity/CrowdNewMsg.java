/*
 * Pairs an id with a count as a mutable serializable bean. Both are boxed, so either can be null,
 * and the getters return exactly what the constructor or setters last stored.
 */
package com.zenbeza.account.database.entity;

import java.io.Serializable;

/**
 * 
 * 群消息
 * 
 * 
 */
public class CrowdNewMsg implements Serializable {

	// Fields

	private Long id;
	private Integer Count;

	// Constructors

	/** default constructor */
	public CrowdNewMsg() {
	}

	/** minimal constructor */
	public CrowdNewMsg(Long id) {
		this.id = id;
	}

	/** full constructor */
	public CrowdNewMsg(Long id, Integer Count) {
		this.id = id;
		this.Count = Count;
	}

	// Property accessors

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getCount() {
		return this.Count;
	}

	public void setCount(Integer Count) {
		this.Count = Count;
	}

}
