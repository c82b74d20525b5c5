/*
 * Adapts a MinaTcpClientThread to the MTransPoint interface under the type name "tcp". The client
 * lives in a static field, so every instance uses the one built by the first initital, with that
 * instance's context, address and cache, until deinitial stops and clears it. Sends are wrapped
 * with the message id and queued, and establishTrigger either starts the client or nudges it to
 * reconnect or log in.
 */
package com.zenbeza.transport.endpoint.tcp;

import android.content.Context;

import com.zenbeza.transport.MCache;
import com.zenbeza.transport.MMessage;
import com.zenbeza.transport.endpoint.MEndPoint;
import com.zenbeza.transport.endpoint.MTransPoint;

import java.net.InetSocketAddress;

public class TcpTransPoint implements MTransPoint {
	/**
	 * A stopped HandlerThread cannot be started again, so deinitial drops it and the next initital
	 * builds a new one.
	 */
	private static MinaTcpClientThread mTcpThread = null;
	
	private InetSocketAddress mAddress;

	private Context mContext;
	private MCache mCache;

	public TcpTransPoint(Context context, MCache cache, InetSocketAddress address) {
		mContext = context;
		mCache = cache;
		mAddress = address;
	}

	@Override
	public MEndPoint genEndPoint(String description) {
		return null;
	}

	@Override
	public String getTypeName() {
		return "tcp";
	}

	/**
	 * Returns -2 for a null message, -1 while the shared client is not running and 0 once the
	 * message is queued. Delivery is confirmed later through MProxy.
	 */
	@Override
	public int sendMessage(MMessage message) {
		if (message == null)
			return -2;
		if (mTcpThread == null)
			return -1;
		mTcpThread.sendMessage(new MinaTcpClientThread.MinaMessage(message.getMsgId(), message.getTransmittable()));
		return 0;
	}

	@Override
	public boolean isValidEndPoint(MEndPoint endpoint) {
		return true;
	}

	@Override
	public void initital() {
		if (mTcpThread == null)
			mTcpThread = new MinaTcpClientThread(mContext, mAddress, new LoginRequest(), mCache);
		mTcpThread.startWork();
	}

	@Override
	public void deinitial() {
		if (mTcpThread != null)
			mTcpThread.stopWork();
		mTcpThread = null;
	}

	@Override
	public boolean isEnable() {
		return mTcpThread != null && mTcpThread.isAlive()
				&& mTcpThread.isEstablished();
	}

	@Override
	public void establishTrigger() {
		if (mTcpThread == null) {
			initital();
		} else {
			mTcpThread.keepEstablish();
		}
	}

}
