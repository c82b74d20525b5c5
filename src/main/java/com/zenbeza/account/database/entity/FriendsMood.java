/*
 * Holds one posted entry and its counters as a mutable serializable bean, filled by the full
 * constructor or the setters and read back as stored. UsrId, CrtTime, ChgTime and SourceId are
 * primitives that default to 0, while the other fields are boxed and default to null.
 */
package com.zenbeza.account.database.entity;

import java.io.Serializable;

/**
 * 好友动态(心情发表)
 */
public class FriendsMood implements Serializable {

	// Fields

	private Long id;
	private long UsrId;
	private String Content;
	private String Url;
	private int CrtTime;
	private Integer Flag;
	private Integer SzType;
	private int ChgTime;
	/**
	 * SourceId is a primitive int, so an entry with no source reads as 0, and callers cannot tell
	 * that apart from a stored 0.
	 */
	private int SourceId;
	/**
	 * UpNum, CommentNum and RelayNum are plain stored values that nothing here recounts when
	 * comments or relays change. A null counter throws NullPointerException if it is unboxed into
	 * an int for arithmetic.
	 */
	private Integer UpNum;
	private Integer CommentNum;
	private Integer RelayNum;
	private Integer Mark;

	// Constructors

	/** default constructor */
	public FriendsMood() {
	}

	/** minimal constructor */
	public FriendsMood(Long id) {
		// Leaves every field except id at its default, so the three counters are null rather than
		// 0.
		this.id = id;
	}

	/** full constructor */
	public FriendsMood(Long id, long UsrId, String Content, String Url,
			int CrtTime, Integer Flag, Integer SzType, int ChgTime,
			int SourceId, Integer UpNum, Integer CommentNum, Integer RelayNum,
			Integer Mark) {
		// Takes thirteen arguments in field order, and several neighbouring ones share the Integer
		// type, such as UpNum and CommentNum. Swapping two of them still compiles.
		this.id = id;
		this.UsrId = UsrId;
		this.Content = Content;
		this.Url = Url;
		this.CrtTime = CrtTime;
		this.Flag = Flag;
		this.SzType = SzType;
		this.ChgTime = ChgTime;
		this.SourceId = SourceId;
		this.UpNum = UpNum;
		this.CommentNum = CommentNum;
		this.RelayNum = RelayNum;
		this.Mark = Mark;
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

	public String getContent() {
		return this.Content;
	}

	public void setContent(String Content) {
		this.Content = Content;
	}

	public String getUrl() {
		return this.Url;
	}

	public void setUrl(String Url) {
		this.Url = Url;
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

	public int getSourceId() {
		return this.SourceId;
	}

	public void setSourceId(int SourceId) {
		this.SourceId = SourceId;
	}

	public Integer getUpNum() {
		return this.UpNum;
	}

	public void setUpNum(Integer UpNum) {
		this.UpNum = UpNum;
	}

	public Integer getCommentNum() {
		return this.CommentNum;
	}

	public void setCommentNum(Integer CommentNum) {
		this.CommentNum = CommentNum;
	}

	public Integer getRelayNum() {
		return this.RelayNum;
	}

	public void setRelayNum(Integer RelayNum) {
		this.RelayNum = RelayNum;
	}

	public Integer getMark() {
		return this.Mark;
	}

	public void setMark(Integer Mark) {
		this.Mark = Mark;
	}

}
