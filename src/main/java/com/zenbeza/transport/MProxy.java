/*
 * Static hub that routes MMessages to transport points chosen by their transport type. initial
 * must run first: it keeps the application context, creates the cache, registers the JSON and
 * tracker-SMS serializers and registers the SMS and TCP transport points. sendMessage serializes
 * the payload by protocol name when no transmittable is set, caches the message and hands it to
 * its transport point. If that point is disabled, it only triggers connection setup. Cached
 * messages are delivered again when onTransPointEnable reports the type enabled, and removed when
 * onMessageSent reports completion, which also sends an ACK broadcast.
 */
package com.zenbeza.transport;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.zenbeza.business.http.HostProperties;
import com.zenbeza.transport.endpoint.MEndPoint;
import com.zenbeza.transport.endpoint.MTransPoint;
import com.zenbeza.transport.endpoint.sms.SmsTransPoint;
import com.zenbeza.transport.endpoint.tcp.TcpTransPoint;
import com.zenbeza.transport.serializer.JsonSerializer;
import com.zenbeza.transport.serializer.TrackerSmsSerializer;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MProxy {

    private static final String ACTION_ACK = "zenbeza.provider.push.ACK";

    private static final String ACTION_STAT = "zenbeza.provider.push.STAT";

    private static final String TAG_TRANSTYPE = "trans";
    private static final String TAG_MSGID = "id";
    private static final String TAG_MSG = "msg";
    private static final String TAG_TARGET = "target";
    private static final String TAG_STAT = "stat";

    public static final int STAT_ESTABLISH = 0;
    public static final int STAT_DISCONNECT = 1;

    public static final String THIS_FILE = "MProxy";
    /**
     * Keyed by each point's getTypeName and read with MEndPoint.getTransType, so the two strings
     * must match.
     */
    private static Map<String, MTransPoint> mapTransPoint = new HashMap<String, MTransPoint>();
    /**
     * Keyed by serializer getName and read with the message's protocol name.
     */
    private static Map<String, MSerializer> mapSerializers = new HashMap<String, MSerializer>();
    private static MCache mCache;
    private static Context mContext;
    /**
     * Stops initial from running twice; deinitial resets it.
     */
    private static boolean m_isInited = false;
    
    public static void initial(Context context)
    {
    	if(!m_isInited)
    	{
    		// The application context outlives any Activity passed in, so the static field does
    		// not keep that Activity alive.
    		mContext = context.getApplicationContext();
    		mCache = new MCache();
    	
    		addSerializer(new JsonSerializer());
    		addSerializer(new TrackerSmsSerializer());
    	
    		// initial transport point: the push server is a setting (a saved address first, else
    		// hosts.properties)
    		InetSocketAddress addrServer = new InetSocketAddress(
    				HostProperties.getHost(HostProperties.SOCKET_SERVER_ADDRESS),
    				Integer.parseInt(HostProperties.getHost(HostProperties.SOCKET_SERVER_PORT)));
    		// registerTransPoint calls initital on each point before storing it.
    		registerTransPoint(new SmsTransPoint(context));
    		registerTransPoint(new TcpTransPoint(context, mCache, addrServer));
    		
    		// Set only after every registration succeeds, so an exception above leaves it false.
    		m_isInited = true;
    	}
    }
    
    public static void deinitial()
    {
        // Each registered point is deinitialized before the maps are cleared; afterwards initial
        // can run again.
        synchronized (mapTransPoint)
        {
            Iterator<MTransPoint> iter = mapTransPoint.values().iterator();
            MTransPoint mtp;
            while(iter.hasNext())
            {
                mtp = iter.next();
                mtp.deinitial();
            }
            
            mapTransPoint.clear();
            mapSerializers.clear();
            mCache = null;
            mContext = null;
            m_isInited = false;
        }
    }
    
    /**
     * With no transport point for the type, the message just stays cached. With a disabled point,
     * establishTrigger is called, and the message waits in cache until onTransPointEnable delivers
     * it.
     */
    private static void delevery(MMessage msg)
    {
        MTransPoint mtp = getTransPoint(msg.getEndPoint());
        if (mtp == null)
        {
        }
        else
        {
            if (mtp.isEnable())
            {
                mtp.sendMessage(msg);
            }
            else
            {
            	mtp.establishTrigger();
            }
        }
    }
    /**
     * to make this library work, you have to call the method to send message.
     * Transmittables can be set into the MMessage and this library will use this
     * instead of parsing.
     * 
     * @param msg
     * @return
     */
    public static long sendMessage(MMessage msg)
    {
        // Return codes: -4 for a null message or null payload, -3 when no transport point matches
        // the endpoint type, -5 when there is no protocol name. Otherwise the message id is
        // returned as a long.
        if (msg == null)
        {
            Log.e(THIS_FILE, "Sending message without transpoint !!!");
            return -4;
        }
        else
        {
            MTransPoint mtp = getTransPoint(msg.getEndPoint());
            if (mtp == null)
            {
                Log.e(THIS_FILE, "Sending message without transpoint !!!");
                return -3;
            }
            else
            {
                String ts = msg.getTransmittable();
                MSerializer serializer = null;
                if (ts == null)
                {
                    if (msg.getProtocolName() == null)
                    {
                        return -5;
                    }
                    else
                    {
                        if (msg.getMessageObject() == null)
                        {
                            return -4;
                        }
                        else
                        {
                            // The serialized result is stored on the message, so later deliveries
                            // and the ACK broadcast reuse the same string.
                            serializer = getSerializer(msg.getProtocolName());
                            ts = serializer.getTransmittable(msg.getMessageObject());
                            msg.setTransmittable(ts);
                        }
                    }
                }
                // put message into cache first.
                inCache(msg);
                // The message is cached before delivery, so a point that is not enabled yet still
                // finds it when onTransPointEnable runs.
                delevery(msg);
            }

            // The id must be a decimal string by now; Long.parseLong throws NumberFormatException
            // on null or non-numeric ids.
            return Long.parseLong(msg.getMsgId());
        }
    }
    
    private static void resend(MMessage msg)
    {
        MTransPoint mtp = getTransPoint(msg.getEndPoint());
    }
    
    public static MSerializer getSerializer(String strName)
    {
        return mapSerializers.get(strName);
    }
    
    /**
     * Null, nameless or empty-named serializers are ignored. The first serializer registered under
     * a name is kept, and later duplicates are only logged.
     */
    public static void addSerializer(MSerializer serializer)
    {
        if (serializer == null || serializer.getName() == null || serializer.getName().length() == 0)
        {
        }
        else
        {
            if (mapSerializers.get(serializer.getName()) == null)
            {
                mapSerializers.put(serializer.getName(), serializer);
            }
            else
            {
                Log.w(THIS_FILE, "Duplicated serializer !!!!!!");
            }
        }
    }

    public static MTransPoint getTransPoint(MEndPoint ep)
    {
        return (ep == null ? null : getTransPoint(ep.getTransType()));
    }
    
    public static MTransPoint getTransPoint(String strTypeName)
    {
        if(strTypeName == null || strTypeName.length() == 0)
        {
            return null;
        }
        return mapTransPoint.get(strTypeName);
    }
    
    /**
     * The first point per type name is kept, and later ones are ignored silently. initital runs
     * only on the kept point, before it becomes visible in the map.
     */
    public static void registerTransPoint(MTransPoint mtp)
    {
        if(mtp == null || mtp.getTypeName() == null || mtp.getTypeName().length() == 0)
        {
        }
        else
        {
            if(mapTransPoint.get(mtp.getTypeName()) == null)
            {
                mtp.initital();
                mapTransPoint.put(mtp.getTypeName(), mtp);
            }
        }
    }
    
    /**
     * The point is removed from the map before deinitial, so lookups stop finding it first.
     */
    public static void unregisterTransPoint(MTransPoint mtp)
    {
        if(mtp == null || mtp.getTypeName() == null || mtp.getTypeName().length() == 0)
        {
        }
        else
        {
            if(mapTransPoint.get(mtp.getTypeName()) != null)
            {
                mapTransPoint.remove(mtp.getTypeName());
                mtp.deinitial();
            }
        }
    }
    
    /**
     * Counts send attempts on the cached message; ids not in the cache are ignored.
     */
    public static void onMessageStartTransmite(String strMsgId)
    {
        MMessage message = getCachedMessage(strMsgId);
        if (message != null)
        {
            message.incTransTimes();
        }
    }
    
    /**
     * Posted to the main looper because Toast needs a looper thread, while this can be called from
     * a transport's thread. mContext is read when the Runnable runs.
     */
    private static void showToast(final String msg)
    {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
			}
		});
    }
    
    /**
     * Sent as an ordered broadcast carrying the transport type and STAT_ESTABLISH or
     * STAT_DISCONNECT; nothing is sent while mContext is null, before initial or after deinitial.
     */
    public static void broadcastStatus(String strName, int status)
    {
    	Intent intent = new Intent(ACTION_STAT);
    	intent.putExtra(TAG_TRANSTYPE, strName);
    	intent.putExtra(TAG_STAT, status);
    	if(mContext != null)
    	{
    		mContext.sendOrderedBroadcast(intent, null);
    	}
    }
    
    public static void broadcastACK(String msgId, String strTrans, String strTarget, String strMsg)
    {
    	Intent intent = new Intent(ACTION_ACK);
    	intent.putExtra(TAG_MSGID, msgId);
    	intent.putExtra(TAG_TRANSTYPE, strTrans);
    	intent.putExtra(TAG_TARGET, strTarget);
    	intent.putExtra(TAG_MSG, strMsg);
    	if(mContext != null)
    	{
    		mContext.sendOrderedBroadcast(intent, null);
    	}
    }
    
    /**
     * The ACK broadcast goes out even for an id missing from the cache, with null transport,
     * target and text extras. The transmittable is read before outCache removes the message, and
     * errCode is only logged.
     */
    public static void onMessageSent(String msgId, int errCode)
    {
    	MMessage msg = getCacheMsg(msgId);
    	String transName = null;
    	String target = null;
    	String msgString = null;
    	if(msg != null)
    	{
    		if(msg.getAckToast())
    		{
	    		if(msg.getMessageObject() instanceof String)
	    		{
		    		showToast("message sent : " + msg.getMessageObject());
	    		}
	    		else
	    		{
		    		showToast("message sent, msgId : " + msgId);
	    		}
    		}
    		
    		msgString = msg.getTransmittable();
    		
    		MEndPoint ep = msg.getEndPoint();
    		if(ep != null)
    		{
    			transName = ep.getTransType();
    			target = ep.getTarget();
    		}
    	}
    	broadcastACK(msgId, transName, target, msgString);
    	outCache(msgId);
    	Log.i(THIS_FILE, "message " + msgId + " is sent, errCode is " + errCode 
    			+ ", cache size is " + (mCache != null ? mCache.getCount() : 0));
    }
    
    /**
     * When a type becomes enabled, every cached message of that type is delivered again. Each
     * stays cached until onMessageSent removes it.
     */
    public static void onTransPointEnable(String strTransName, boolean bEnable)
    {
    	broadcastStatus(strTransName, (bEnable ? STAT_ESTABLISH : STAT_DISCONNECT));
    	/// iterator the cache, find all the message with the transname=strTransName
    	/// and try to send all the message.
    	if(bEnable)
    	{
	    	List<MMessage> lstMsg = getCachedListSpecTrans(strTransName);
	    	for(MMessage msg : lstMsg)
	    	{
	    		delevery(msg);
	    	}
    	}
    }

    /**
     * Returns the key from the cache, or null before initial.
     */
    public static String inCache(MMessage msg) {
        return mCache != null ? mCache.inCache(msg) : null;
    }

    public static void outCache(String key) {
    	if(mCache != null)
    	{
    		mCache.outCache(key);
    	}
    }
    
    public static MMessage getCacheMsg(String key) {
    	return mCache != null ? mCache.getValue(key) : null;
    }
    
    /**
     * Unlike getCacheMsg, this returns null unless the cached value is an MMessage.
     */
    public static MMessage getCachedMessage(String key) {
    	if(mCache != null)
    	{
    		Object obj = mCache.getValue(key);
    		if(obj instanceof MMessage)
    		{
    			return (MMessage)obj;
    		}
    	}
    	return null;
    }
    
    public static List<MMessage> getCachedListSpecTrans(String name) {
    	return mCache != null ? mCache.getSpecTransList(name) : null;
    }

}
