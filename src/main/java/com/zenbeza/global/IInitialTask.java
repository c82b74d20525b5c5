/*
 * Task contract: initial reports success as a boolean, and deinitial undoes it.
 */
package com.zenbeza.global;

public interface IInitialTask {
    public boolean initial();
    public void deinitial();
}
