/*
 * Never claims a message: returning -1 lets dispatch continue to the next subscription.
 */
package com.zenbeza.pushclient.handler;

import com.zenbeza.pushclient.MHandler;
import com.zenbeza.transport.endpoint.MEndPoint;

public class TestHandler implements MHandler {

	@Override
	public int handleMessage(MEndPoint endPoint, Object message) {
		return -1;
	}

}
