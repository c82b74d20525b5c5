/*
 * Keeps an id together with a count as a mutable serializable bean. Both fields are boxed and
 * start as null, and nothing here increments or checks the count, so callers set it directly.
 */
package com.zenbeza.account.database.entity;

import java.io.Serializable;

/**
 * 好友最新消息
 * 
 * 
 */
public class FriendNewMsg implements Serializable {

	// Fields

	private Long id;
	private Integer Count;

	// Constructors

	/** default constructor */
	public FriendNewMsg() {
	}

	/** minimal constructor */
	public FriendNewMsg(Long id) {
		this.id = id;
	}

	/** full constructor */
	public FriendNewMsg(Long id, Integer Count) {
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
