/*
 * Event built from acknowledgement broadcasts, carrying a message id and optional text; the
 * one-argument constructor leaves mMsg null.
 */
package com.zenbeza.pushclient.pojo;

public class ACK {

	public String mMsgId;
	
	public String mMsg;
	
	public ACK(String msgId){
		this(msgId,null);
	}
	
	public ACK(String msgId,String transmittable){
		mMsgId = msgId;
		mMsg = transmittable;
	}
	
}
