/*
 * Declares a callback that receives one text message per call; no implementation of it is shown
 * here.
 */
package com.zenbeza.network.tcp;

public interface AsyncTcpListener {
    public void onReceive(String msg);
}
