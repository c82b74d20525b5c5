/*
 * Base for Runnable tasks whose run method, written by subclasses, needs the Android Context given
 * at construction.
 */
package com.zenbeza.tracer.export;

import android.content.Context;

/**
 * @ClassName: AfterCrashRunnable 
 * @Description:处理奔溃日志runnable
 *
 */

public abstract class AfterCrashRunnable implements Runnable {
	
	protected Context mContext;
	public AfterCrashRunnable(Context context)
	{
		this.mContext=context;
	}
}
