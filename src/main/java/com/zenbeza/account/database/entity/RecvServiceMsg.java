/*
 * Holds one received server message as a mutable serializable bean, filled by the full constructor
 * or the setters and read back through the getters as stored. Every field is a boxed type, so each
 * one starts as null and any of them may be null.
 */
package com.zenbeza.account.database.entity;

import java.io.Serializable;

/**
 * 
 * 接收到的服务器回包(群申请，好友申请等)
 * 
 * 
 */
public class RecvServiceMsg implements Serializable {

	// Fields

	private Long id;
	private String Content;
	/**
	 * CrowdId is a Long and keeps the full long range, which matches how CrowdMember types its
	 * group id.
	 */
	private Long CrowdId;
	private Integer CrtTime;
	/**
	 * flag and ServerFlag are two separate Integers, and nothing in this class links them or
	 * derives one from the other.
	 */
	private Integer flag;
	private Integer MsgType;
	private String MsgUrl;
	private String HandlerContent;
	private Integer OwerId;
	private Integer ServerFlag;
	/**
	 * UserId, FriendId and OwerId are Integer, unlike the long user ids in CrowdInfo and
	 * FriendComment. Copying such an id in needs a narrowing cast, which wraps values above
	 * 2147483647.
	 */
	private Integer UserId;
	private Integer FriendId;

	// Constructors

	/** default constructor */
	public RecvServiceMsg() {
	}

	/** minimal constructor */
	public RecvServiceMsg(Long id) {
		// Sets only id, so the message has no content, type or sender until the setters run.
		this.id = id;
	}

	/** full constructor */
	public RecvServiceMsg(Long id, String Content, Long CrowdId,
			Integer CrtTime, Integer flag, Integer MsgType, String MsgUrl,
			String HandlerContent, Integer OwerId, Integer ServerFlag,
			Integer UserId, Integer FriendId) {
		this.id = id;
		this.Content = Content;
		this.CrowdId = CrowdId;
		this.CrtTime = CrtTime;
		this.flag = flag;
		this.MsgType = MsgType;
		this.MsgUrl = MsgUrl;
		this.HandlerContent = HandlerContent;
		this.OwerId = OwerId;
		this.ServerFlag = ServerFlag;
		this.UserId = UserId;
		this.FriendId = FriendId;
	}

	// Property accessors

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getContent() {
		return this.Content;
	}

	public void setContent(String Content) {
		this.Content = Content;
	}

	public Long getCrowdId() {
		return this.CrowdId;
	}

	public void setCrowdId(Long CrowdId) {
		this.CrowdId = CrowdId;
	}

	public Integer getCrtTime() {
		return this.CrtTime;
	}

	public void setCrtTime(Integer CrtTime) {
		this.CrtTime = CrtTime;
	}

	public Integer getFlag() {
		return this.flag;
	}

	public void setFlag(Integer flag) {
		this.flag = flag;
	}

	public Integer getMsgType() {
		return this.MsgType;
	}

	public void setMsgType(Integer MsgType) {
		this.MsgType = MsgType;
	}

	public String getMsgUrl() {
		return this.MsgUrl;
	}

	public void setMsgUrl(String MsgUrl) {
		this.MsgUrl = MsgUrl;
	}

	public String getHandlerContent() {
		return this.HandlerContent;
	}

	public void setHandlerContent(String HandlerContent) {
		this.HandlerContent = HandlerContent;
	}

	public Integer getOwerId() {
		return this.OwerId;
	}

	public void setOwerId(Integer OwerId) {
		this.OwerId = OwerId;
	}

	public Integer getServerFlag() {
		return this.ServerFlag;
	}

	public void setServerFlag(Integer ServerFlag) {
		this.ServerFlag = ServerFlag;
	}

	public Integer getUserId() {
		return this.UserId;
	}

	public void setUserId(Integer UserId) {
		this.UserId = UserId;
	}

	public Integer getFriendId() {
		return this.FriendId;
	}

	public void setFriendId(Integer FriendId) {
		this.FriendId = FriendId;
	}

}
