/*
 * Represents one link between a group and a member as a mutable serializable bean. It is filled by
 * a constructor or the setters and read back unchanged through the getters. CrowdId and MemberId
 * are primitive longs that default to 0, while the other values are boxed and default to null.
 */
package com.zenbeza.account.database.entity;

import java.io.Serializable;

/**
 * 
 * 群成员
 * 
 * 
 */
public class CrowdMember implements Serializable {

	// Fields

	private Long id;
	/**
	 * Because this is primitive, a 0 here cannot be told apart from an unset group id, so a bean
	 * made by the minimal constructor reads 0.
	 */
	private long CrowdId;
	private long MemberId;
	private String MemberRemark;
	private Integer Flag;
	private Integer version;
	private Integer CrtTime;
	private Integer MemberAtti;
	private Integer ChgTime;
	/**
	 * Stored as a nullable Integer rather than a boolean, and this class neither gives meaning to
	 * particular values nor rejects any of them.
	 */
	private Integer isAdmin; // 是否为管理者

	// Constructors

	/** default constructor */
	public CrowdMember() {
	}

	/** minimal constructor */
	public CrowdMember(Long id) {
		// Only id is assigned, so every other field keeps its default.
		this.id = id;
	}

	/** full constructor */
	public CrowdMember(Long id, long CrowdId, long MemberId,
			String MemberRemark, Integer Flag, Integer version,
			Integer CrtTime, Integer MemberAtti, Integer ChgTime,
			Integer isAdmin) {
		// Assigns the arguments in declaration order, with no copying or checks.
		this.id = id;
		this.CrowdId = CrowdId;
		this.MemberId = MemberId;
		this.MemberRemark = MemberRemark;
		this.Flag = Flag;
		this.version = version;
		this.CrtTime = CrtTime;
		this.MemberAtti = MemberAtti;
		this.ChgTime = ChgTime;
		this.isAdmin = isAdmin;
	}

	// Property accessors

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public long getCrowdId() {
		return this.CrowdId;
	}

	public void setCrowdId(long CrowdId) {
		this.CrowdId = CrowdId;
	}

	public long getMemberId() {
		return this.MemberId;
	}

	public void setMemberId(long MemberId) {
		this.MemberId = MemberId;
	}

	public String getMemberRemark() {
		return this.MemberRemark;
	}

	public void setMemberRemark(String MemberRemark) {
		this.MemberRemark = MemberRemark;
	}

	public Integer getFlag() {
		return this.Flag;
	}

	public void setFlag(Integer Flag) {
		this.Flag = Flag;
	}

	public Integer getVersion() {
		return this.version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public Integer getCrtTime() {
		return this.CrtTime;
	}

	public void setCrtTime(Integer CrtTime) {
		this.CrtTime = CrtTime;
	}

	public Integer getMemberAtti() {
		return this.MemberAtti;
	}

	public void setMemberAtti(Integer MemberAtti) {
		this.MemberAtti = MemberAtti;
	}

	public Integer getChgTime() {
		return this.ChgTime;
	}

	public void setChgTime(Integer ChgTime) {
		this.ChgTime = ChgTime;
	}

	public Integer getIsAdmin() {
		return this.isAdmin;
	}

	public void setIsAdmin(Integer isAdmin) {
		this.isAdmin = isAdmin;
	}

}
