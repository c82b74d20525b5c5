/*
 * Contract a transport follows: it names itself, validates endpoints, sets up and tears down, and
 * sends messages.
 */
package com.zenbeza.transport.endpoint;

import com.zenbeza.transport.MMessage;

public interface MTransPoint {
	String getTypeName();

	MEndPoint genEndPoint(String target);
	
	boolean isValidEndPoint(MEndPoint endPoint);

	boolean isEnable();

	void initital();

	void deinitial();

	int sendMessage(MMessage msg);

	void establishTrigger();
}
