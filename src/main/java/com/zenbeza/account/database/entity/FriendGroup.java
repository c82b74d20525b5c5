/*
 * Serializable holder for one friend group: a nullable id plus name, GroupAtti and remark. It is
 * filled either field by field through setters or all at once by the full constructor; the minimal
 * constructor leaves everything but the id null.
 */
package com.zenbeza.account.database.entity;

import java.io.Serializable;

/**
 * 友人分组信息
 * 
 * 
 */
public class FriendGroup implements Serializable {
	private Long id;
	private String Name;
	private Integer GroupAtti;
	private String Remark;

	// Constructors

	/** default constructor */
	public FriendGroup() {
	}

	/** minimal constructor */
	public FriendGroup(Long id) {
		this.id = id;
	}

	/** full constructor */
	public FriendGroup(Long id, String Name, Integer GroupAtti, String Remark) {
		this.id = id;
		this.Name = Name;
		this.GroupAtti = GroupAtti;
		this.Remark = Remark;
	}

	// Property accessors

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return this.Name;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	public Integer getGroupAtti() {
		return this.GroupAtti;
	}

	public void setGroupAtti(Integer GroupAtti) {
		this.GroupAtti = GroupAtti;
	}

	public String getRemark() {
		return this.Remark;
	}

	public void setRemark(String Remark) {
		this.Remark = Remark;
	}

}
