/*
 * Event carrying a transport name and integer status, built by NewMessageReceiver from STAT
 * broadcasts.
 */
package com.zenbeza.pushclient.pojo;

public class EndPointStatus {

	public EndPointStatus(String trans,int state){
		mTransName = trans;
		mStatus = state;
	}
	
	public String mTransName;
	
	public int mStatus;
	
}
