/*
 * Listener pair told when the network becomes available or unavailable.
 */
package com.zenbeza.healthy.interfaces;

public interface NetStatusInterface {
    void networkConnected();
    void networkDisconnected();
}
