/*
 * Turns raw text into a typed object, or returns null when the text or endpoint is not its format,
 * so the next parser is tried.
 */
package com.zenbeza.pushclient;

import com.zenbeza.transport.endpoint.MEndPoint;

public interface MParser {
    public Object parseString(String message, MEndPoint endPoint);
}
