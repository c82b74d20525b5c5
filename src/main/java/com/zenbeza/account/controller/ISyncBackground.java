/*
 * Base for background sync tasks that each receive one EventBus event type and drive an
 * HttpPollManager poll runnable. The constructor registers for the event class; startSync must run
 * before runSynTask so mRunnable exists; cancelTask unregisters and cancels the poll. External
 * listeners are called under one lock, so adding or removing one waits for a notification in
 * progress to finish.
 */
package com.zenbeza.account.controller;

import android.content.Context;

import com.zenbeza.network.strategy.http.HttpPollManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public abstract class ISyncBackground<T> {
	private Object notifyLock = new Object();
	private ArrayList<IExtraPollListener> mExtListeners = new ArrayList<IExtraPollListener>();
	protected HttpPollManager.PollRunnable mRunnable;
	protected Context mContext;
	private final Class<?> mEventClazz;
	public ISyncBackground(Context context,Class<?> eventClazz) {
		mContext = context;
		mEventClazz = eventClazz;
		EventBus.getDefault().register(this, eventClazz);
	}	
	public abstract void onEvent( T event );
	protected void notifyObservers( Object msg ){
		synchronized(notifyLock){
			for( IExtraPollListener listener: mExtListeners){
				listener.onPollEvent(msg);
			}
		}
	}
	public void addExternalListener(IExtraPollListener listener){
		synchronized(notifyLock){
			mExtListeners.add(listener);
		}
	}
	public void removeExternalListener(IExtraPollListener listener){
		synchronized(notifyLock){
			if(mExtListeners.contains(listener)){
				mExtListeners.remove(listener);
			}
		}
	}
	public void runSynTask(){
		mRunnable.reschedule();
	}
	public ISyncBackground<T> startSync(String loginUserId) {
		mRunnable = startSyncInternal( loginUserId );
		return this;
	}
	/**
	 * 启动同步任务，返回runnable
	 */
	protected abstract HttpPollManager.PollRunnable startSyncInternal(String loginUserId);
	public void cancelTask(){
		EventBus.getDefault().unregister(this,mEventClazz);
		HttpPollManager.getInstance().cancelTask(mRunnable);
	}
}
