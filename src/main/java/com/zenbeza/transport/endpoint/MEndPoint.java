/*
 * Holds a transport type name and a target string, fixed at construction and checked by each
 * transport.
 */
package com.zenbeza.transport.endpoint;

public class MEndPoint {
	private String strTransType;
	private String strTarget;

	public String getTransType() {
		return strTransType;
	}

	public String getTarget() {
		return strTarget;
	}

	public MEndPoint(String transType, String target) {
		super();
		strTransType = transType;
		strTarget = target;
	}

}
