/*
 * Wraps an int network state that is set once at construction and read back through getNetState.
 */
package com.zenbeza.adapter;

/**
 * 网络状态事件
 * */
public class NetworkEvent {
	
	public static final int NWK_NONE = -1;
	public static final int NWK_WIFI = 0x01;
	public static final int NWK_MOBILE= 0x02;
	private int netState;
	public NetworkEvent(int netState){
		this.netState = netState;		
	}
	public int getNetState(){
		return netState;
	}
}
