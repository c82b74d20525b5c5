/*
 * Application subclass whose onCreate runs once per process, before any activity, to prepare the
 * shared environment and the host settings.
 */
package com.zenbeza.healthy;

import android.app.Application;

import com.zenbeza.business.http.HostProperties;
import com.zenbeza.global.InitialWatcher;

/**
 * The app's Application: prepares the environment (logging, crash handler, files, databases,
 * request scheduler) and the host settings before any activity starts.
 */
public class BaseApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// The environment is set up first, before the host settings are loaded.
		InitialWatcher.initialEnvironment(this);
		// 保存的地址优先于hosts.properties
		HostProperties.getInstance(this);
	}
}
