/*
 * Declares one callback, onTimeOut, for implementers to handle a timeout.
 */
package com.zenbeza.healthy.interfaces;

public interface BaseInterface {
    void onTimeOut();
}
