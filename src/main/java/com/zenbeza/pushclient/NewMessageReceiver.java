/*
 * Receives Android broadcasts for incoming SMS, TCP push messages, acknowledgements and transport
 * status, turns them into typed objects and dispatches them to registered handlers. Text messages
 * go through the static parser list until one returns a non-null object, while ACK and status
 * broadcasts are wrapped directly into ACK and EndPointStatus objects. Handlers are registered per
 * exact event class in a shared static map guarded by its own lock, kept in priority order, and
 * called in that order until one returns 0. A 0 result from SMS or TCP dispatch aborts the
 * broadcast.
 */
package com.zenbeza.pushclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import com.zenbeza.pushclient.parser.PushJsonParser;
import com.zenbeza.pushclient.parser.SmsGOnePV1Parser;
import com.zenbeza.pushclient.pojo.ACK;
import com.zenbeza.pushclient.pojo.EndPointStatus;
import com.zenbeza.tracer.Tracer;
import com.zenbeza.transport.endpoint.MEndPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class NewMessageReceiver extends BroadcastReceiver{

	private static final String THIS_FILE = "NewMessageReceiver";
	/**
	 * Parsers are tried in insertion order and the first non-null result wins; the list is static,
	 * so all receiver instances share it.
	 */
	private static List<MParser> lstParser = new ArrayList<MParser>();
	/**
	 * Maps an event's exact runtime class to its subscriptions in ascending priority; every read
	 * and write locks on this map so callers never see a half-updated list.
	 */
	private static HashMap<Class<?>,List<Subscription>> lstHandlers = new HashMap<Class<?>,List<Subscription>>();
	static{
		lstParser.add(new PushJsonParser());
		lstParser.add(new SmsGOnePV1Parser());
	}
	
	/**
	 * A null handler is ignored, and registering the same instance again for the same class keeps
	 * the first subscription and its priority; lower priority values are called earlier.
	 */
	public static void addHandler(MHandler handler,Class<?> event,int priority){
		if(handler==null){
			return;
		}
		synchronized (lstHandlers) {
			List<Subscription> handlers = lstHandlers.get(event);
			if(handlers==null){
				handlers = new ArrayList<Subscription>();
				lstHandlers.put(event, handlers);
			}
			boolean alreadyExist = false;
			for(Subscription subsc:handlers){
				// Identity comparison, so two distinct but equal handler objects can both be
				// registered.
				if(subsc.handler==handler){
					alreadyExist = true;
					break;
				}			
			}
			if(alreadyExist==false){
				Subscription subscriber = new Subscription(handler, priority);
				// keep the list sorted by ascending priority, after entries of equal priority
				int i= 0 ;
				// With priorities [1, 5, 5] and a new 5 the loop stops at index 3, so it is
				// appended; a new 3 stops at index 1, between the 1 and the 5s.
				while ( i < handlers.size() && handlers.get(i).priority <= priority){
					i++;
				}
				handlers.add(i,subscriber);
			}
		}
	}

	/**
	 * Removes the first subscription whose handler equals the given one and drops the class entry
	 * once it is empty, so findHandlers returns null for it again.
	 */
	public static void removeHandler(MHandler handler,Class<?> event){
		if(handler==null || event==null){
			return;
		}
		synchronized (lstHandlers) {
			List<Subscription> handlers = lstHandlers.get(event);
			if(handlers!=null){
				Iterator<Subscription> iter = handlers.iterator();
				while(iter.hasNext()){
					Subscription subscription = iter.next();
					if(subscription.handler.equals(handler)){
						handlers.remove(subscription);
						// Stopping right after the list's own remove keeps the iterator from
						// advancing over a list changed outside it, which would throw
						// ConcurrentModificationException.
						break;
					}
				}
				if(handlers.size()==0){
					lstHandlers.remove(event);
				}
			}
		}
	}

	/**
	 * Intent actions this receiver dispatches on; any other action is ignored.
	 */
	private static final String ACTION_SMS = "android.provider.Telephony.SMS_RECEIVED";
	private static final String ACTION_TCP = "zenbeza.provider.push.RECEIVE_MSG";
	private static final String ACTION_STAT = "zenbeza.provider.push.STAT";
	private static final String ACTION_ACK = "zenbeza.provider.push.ACK";
	/**
	 * Extra keys read from the push broadcasts.
	 */
	private static final String TAG_TARGET = "target";
	private static final String TAG_TRANSTYPE = "trans";
	private static final String TAG_MSGID = "id";
	private static final String TAG_MSG = "msg";
	private static final String TAG_STAT = "stat";

	/**
	 * Lookup is by exact runtime class, so a subclass event does not reach handlers registered for
	 * its superclass; returns null when nothing is registered, and event must be non-null.
	 */
	public static List<Subscription> findHandlers(Object event){
		Class<?> clazz = event.getClass();
		synchronized (lstHandlers) {
			// a copy, so handlers added or removed during a dispatch don't disturb its loop
			List<Subscription> handlers = lstHandlers.get(clazz);
			return handlers==null ? null : new ArrayList<Subscription>(handlers);
		}
	}
	
	/**
	 * Returns 0 only when a handler claimed the message, and -1 when no parser recognised the
	 * text, no handler is registered for its class, or every handler returned non-zero.
	 */
	public static int processMessage(String textMsg,MEndPoint endPoint){
		int processed = -1;
		Object message = null;
		// Each shown parser rejects the other's transport type, so for an "sms" or "tcp" endpoint
		// at most one of them yields a result.
		for(MParser parser:lstParser){
			message = parser.parseString(textMsg,endPoint);
			if(message!=null){
				Log.i(THIS_FILE,message.toString());
				break;
			}
		}
		if(message==null){
			return processed;
		}
		List<Subscription> subscriptions = findHandlers(message);
		if(subscriptions!=null){
			for(int i=0;i<subscriptions.size();i++){
				// The first 0 ends dispatch, so handlers later in priority order never see the
				// message.
				if(subscriptions.get(i).handler.handleMessage(endPoint,message)==0){
					return 0;
				}
			}
		}else{
			return processed;
		}
		return processed;
	}

	/**
	 * Same dispatch and return codes as processMessage, but for an object that is already built,
	 * so parsing is skipped; a null event returns -1 before findHandlers would dereference it.
	 */
	public static int processEvent(Object event,MEndPoint endPoint){
		int processed = -1;
		if(event == null){
			return processed;
		}
		List<Subscription> subscriptions = findHandlers(event);
		if(subscriptions!=null){
			for(int i=0;i<subscriptions.size();i++){
				if(subscriptions.get(i).handler.handleMessage(endPoint,event)==0){
					return 0;
				}
			}
		}else{
			return processed;
		}
		return processed;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Tracer.e("cyTest", "+++++ NewMessageReceiver.onReceive +++++++");
		if(action == null){
			return;
		}
		if(action.equals(ACTION_SMS)){
			Bundle bundle = intent.getExtras();
			// "pdus" holds one PDU byte array per SMS part; each part is parsed and dispatched on
			// its own, with the sender address as the endpoint target.
			Object[] objects = (Object[])bundle.get("pdus");
			for(Object obj:objects){
				SmsMessage smsMessage = SmsMessage.createFromPdu((byte[])obj);
				String body = smsMessage.getDisplayMessageBody();
				String address = smsMessage.getDisplayOriginatingAddress();

				Log.i(THIS_FILE,"receive a sms new message " + body +" from " + address);
				if(processMessage(body,new MEndPoint("sms",address))==0){
				// abortBroadcast only takes effect for ordered broadcasts, where it keeps
				// lower-priority receivers from getting the SMS.
				this.abortBroadcast();
				}
			}
		}else if(action.equals(ACTION_TCP)){
			String msgStr = intent.getStringExtra(TAG_MSG);
			if(msgStr!=null){
				Log.i(THIS_FILE,"receive a tcp new message " + msgStr);
				// TCP messages carry no sender address, so the endpoint target is null.
				if(processMessage(msgStr,new MEndPoint("tcp",null))==0){
					this.abortBroadcast();
				}
			}
		}else if(action.equals(ACTION_ACK)){
			String msgId = intent.getStringExtra(TAG_MSGID);
			String trans = intent.getStringExtra(TAG_TRANSTYPE);
			String target = intent.getStringExtra(TAG_TARGET);
			String msg = intent.getStringExtra(TAG_MSG);
			// An ACK without an id extra is dropped; trans, target and msg may each be null.
			if(msgId!=null){
				ACK ack = new ACK(msgId,msg);
				processEvent(ack,new MEndPoint(trans,target));
			}
		}else if(action.equals(ACTION_STAT)){
			String trans = intent.getStringExtra(TAG_TRANSTYPE);
			// When the stat extra is missing, the status defaults to 1.
			int stat = intent.getIntExtra(TAG_STAT,1);
			EndPointStatus status = new EndPointStatus(trans,stat);
			processEvent(status,new MEndPoint(trans,null));
		}
	}

	/**
	 * Immutable pair of a handler and the priority that fixes its place in the per-class list.
	 */
	static final class Subscription{
		final MHandler handler;
		final int priority;
		public Subscription(MHandler handler,int priority){
			this.handler = handler;
			this.priority = priority;
		}
	} 
	
}
