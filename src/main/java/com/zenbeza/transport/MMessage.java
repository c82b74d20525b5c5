/*
 * Holds one outgoing message: its endpoint (transport type plus target), the payload object, the
 * protocol name that picks a serializer, the serialized string and a message id. It also tracks
 * how often sending started, when the message was made, and whether completion shows a toast.
 * Being Serializable lets it be stored or passed on as a whole.
 */
package com.zenbeza.transport;

import com.zenbeza.transport.endpoint.MEndPoint;

import java.io.Serializable;

/**
 * 
 * @Description: 用于封装发送的消息内容
 *
 */

public class MMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String strProtoName;
    private MEndPoint epTarget;
    private Object msgObj;
    /**
     * Not set by any constructor, so it stays null until setMsgId is called.
     */
    private String strMsgId;
    /**
     * Starts at 0 and rises by one on each incTransTimes call.
     */
    private int transTimes;
    
    // message created time
    private long createTime;

    /**
     * Null until set; MProxy.sendMessage fills it from the serializer when null, and a value set
     * beforehand skips serialization.
     */
    private String transmittable;
    
    /**
     * When true, MProxy.onMessageSent shows a toast once the message is reported sent.
     */
    private boolean toast;

    public MMessage(String strTransType, String strTarget,
                    Object msg, String strProtoName)
    {
        // The transport type and target are wrapped into one MEndPoint, and the toast flag
        // defaults to false.
        this(new MEndPoint(strTransType, strTarget), msg, strProtoName, false);
    }
    
    public MMessage(String strTransType, String strTarget,
            Object msg, String strProtoName, boolean toast)
    {
    	this(new MEndPoint(strTransType, strTarget), msg, strProtoName, toast);
    }

    public MMessage(MEndPoint ep, Object msg, String strProtoName, boolean toast)
    {
        this.epTarget = ep;
        this.msgObj = msg;
        this.strProtoName = strProtoName;
        this.transTimes = 0;
        this.createTime = System.currentTimeMillis();
        this.toast = toast;
    }
    
    public MEndPoint getEndPoint()
    {
        return epTarget;
    }
    
    public String getProtocolName()
    {
        return strProtoName;
    }
    
    public String getTransmittable()
    {
        return transmittable;
    }
    
    public void setTransmittable(String ts)
    {
        transmittable = ts;
    }
    
    public Object getMessageObject()
    {
        return msgObj;
    }
    
    public String getMsgId()
    {
        return strMsgId;
    }
    
    public void setMsgId(String strMsgId)
    {
        this.strMsgId = strMsgId;
    }
    
    public void incTransTimes()
    {
        transTimes ++;
    }
    
    public int getTransTimes()
    {
        return transTimes;
    }
    
    /**
     * return message created time
     * @return
     */
    public long getCreateTime()
    {
    	return createTime;
    }
    
    public boolean getAckToast()
    {
    	return toast;
    }
    
    public void setAckToast(boolean toast)
    {
    	this.toast = toast;
    }
}
