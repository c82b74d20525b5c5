/*
 * Holds one comment row as a mutable serializable bean, set by a constructor or the setters and
 * read unchanged through the getters. UsrId, ShareId, CrtTime and ChgTime are primitives that
 * default to 0, while Flag and SzType are boxed and may be null.
 */
package com.zenbeza.account.database.entity;

import java.io.Serializable;

/**
 * 
 * 好友动态评论表
 * 
 * 
 */
public class FriendComment implements Serializable {

	// Fields

	private Long id;
	private long UsrId;
	/**
	 * ShareId holds only the int range, so a long id above 2147483647 that is cast into it would
	 * wrap to a negative number.
	 */
	private int ShareId;
	private String Content;
	/**
	 * CrtTime and ChgTime are primitive ints, so a missing time reads as 0 instead of null.
	 */
	private int CrtTime;
	private Integer Flag;
	private Integer SzType;
	private int ChgTime;

	// Constructors

	/** default constructor */
	public FriendComment() {
	}

	/** minimal constructor */
	public FriendComment(Long id) {
		// Only id is set, so a comment built this way has UsrId and ShareId of 0 and a null
		// Content.
		this.id = id;
	}

	/** full constructor */
	public FriendComment(Long id, long UsrId, int ShareId, String Content,
			int CrtTime, Integer Flag, Integer SzType, int ChgTime) {
		this.id = id;
		this.UsrId = UsrId;
		this.ShareId = ShareId;
		this.Content = Content;
		this.CrtTime = CrtTime;
		this.Flag = Flag;
		this.SzType = SzType;
		this.ChgTime = ChgTime;
	}

	// Property accessors

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public long getUsrId() {
		return this.UsrId;
	}

	public void setUsrId(long UsrId) {
		this.UsrId = UsrId;
	}

	public int getShareId() {
		return this.ShareId;
	}

	public void setShareId(int ShareId) {
		this.ShareId = ShareId;
	}

	public String getContent() {
		return this.Content;
	}

	public void setContent(String Content) {
		this.Content = Content;
	}

	public int getCrtTime() {
		return this.CrtTime;
	}

	public void setCrtTime(int CrtTime) {
		this.CrtTime = CrtTime;
	}

	public Integer getFlag() {
		return this.Flag;
	}

	public void setFlag(Integer Flag) {
		this.Flag = Flag;
	}

	public Integer getSzType() {
		return this.SzType;
	}

	public void setSzType(Integer SzType) {
		this.SzType = SzType;
	}

	public int getChgTime() {
		return this.ChgTime;
	}

	public void setChgTime(int ChgTime) {
		this.ChgTime = ChgTime;
	}

}
