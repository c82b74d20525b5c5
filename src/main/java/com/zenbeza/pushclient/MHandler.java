/*
 * Handlers get a parsed message or event with its endpoint; returning 0 claims it and stops
 * further dispatch in NewMessageReceiver.
 */
package com.zenbeza.pushclient;

import com.zenbeza.transport.endpoint.MEndPoint;

public interface MHandler {
    int handleMessage(MEndPoint endPoint, Object message);
}
