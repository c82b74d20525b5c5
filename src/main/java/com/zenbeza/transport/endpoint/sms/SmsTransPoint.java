/*
 * Sends messages as SMS text and reports each send outcome back to MProxy. initital registers
 * receivers for the sent and delivered broadcasts, and deinitial removes them, so the two calls
 * must come in pairs. sendMessage checks the endpoint, splits the text into SMS parts and attaches
 * broadcast intents that carry the message id. sentReceiver later turns that id into an
 * MProxy.onMessageSent call.
 */
package com.zenbeza.transport.endpoint.sms;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.widget.Toast;

import com.zenbeza.healthy.util.Constant;
import com.zenbeza.tracer.Tracer;
import com.zenbeza.transport.MMessage;
import com.zenbeza.transport.MProxy;
import com.zenbeza.transport.TransResult;
import com.zenbeza.transport.endpoint.MEndPoint;
import com.zenbeza.transport.endpoint.MTransPoint;

import java.util.List;

/**
 * An endpoint is valid here when its type equals "sms" in any case and its target is one or more
 * digits.
 */
public class SmsTransPoint implements MTransPoint {
	private Context context;
	String SENT_SMS_ACTION = "SENT_SMS_ACTION";
	String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";
	private static final String TAG_ID = "msgId";

	public SmsTransPoint(Context context) {
		super();
		this.context = context;
	}

	@Override
	public String getTypeName() {
		return "sms";
	}

	@Override
	public MEndPoint genEndPoint(String target) {
		// Returns no endpoint for any target.
		return null;
	}

	@Override
	public boolean isEnable() {
		return true;
	}

	@Override
	public void initital() {
		context.registerReceiver(sentReceiver, new IntentFilter(
				SENT_SMS_ACTION));
		context.registerReceiver(deliveredReceiver, new IntentFilter(
				DELIVERED_SMS_ACTION));
	}

	@Override
	public void deinitial() {
		// Unregistering a receiver that was never registered throws IllegalArgumentException, so
		// this call needs an earlier initital.
		context.unregisterReceiver(sentReceiver);
		context.unregisterReceiver(deliveredReceiver);
	}

	@Override
	public int sendMessage(MMessage msg) {
		// ERR_NORMAL only means the parts were handed to SmsManager. The real send outcome arrives
		// later through sentReceiver.
		int ret = TransResult.ERR_NORMAL;
		if (msg == null) {
			ret = TransResult.ERR_MESSAGE_EMPTY;
		} else {
			MEndPoint endPoint = msg.getEndPoint();
			if (!isValidEndPoint(endPoint)) {
				ret = TransResult.ERR_INVALID_ENDPOINT;
			} else {
				//消息发送
				Intent sendIntent = new Intent(SENT_SMS_ACTION);
				sendIntent.putExtra(TAG_ID,msg.getMsgId());
				sendIntent.putExtra("PHONE_NUM", endPoint.getTarget());
				// The request code comes from the message id, so each message keeps its own intents
				// and extras; FLAG_UPDATE_CURRENT only refreshes them when the same id is sent again.
				int requestCode = String.valueOf(msg.getMsgId()).hashCode();
				PendingIntent sentPI = PendingIntent.getBroadcast(context, requestCode,
						sendIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				
				//消息发送方接收成功
				Intent deliveredIntent = new Intent(DELIVERED_SMS_ACTION);
				deliveredIntent.putExtra(TAG_ID,msg.getMsgId());
				sendIntent.putExtra(TAG_ID,msg.getMsgId());
				// Uses the same request code as sentPI, but the different action makes this a
				// separate PendingIntent.
				PendingIntent deliverPI = PendingIntent.getBroadcast(context, requestCode,
						deliveredIntent, PendingIntent.FLAG_UPDATE_CURRENT);

				String number = endPoint.getTarget();
				SmsManager smsManager = SmsManager.getDefault();
				String message = msg.getTransmittable();
				// A null text sends nothing and still returns ERR_NORMAL.
				if (message != null) {
					List<String> divideContents = smsManager
							.divideMessage(message);
					for (String text : divideContents) {
						// Every part shares sentPI, so sentReceiver runs once per part and MProxy
						// can hear about one message several times.
						smsManager.sendTextMessage(number, null, text, sentPI,
								deliverPI);
					}
				}
			}
		}

		return ret;
	}

	private BroadcastReceiver sentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent!=null)
			{
			String msgId = intent.getStringExtra(TAG_ID);
			String phone_num = intent.getStringExtra("PHONE_NUM");
			// Any result code other than RESULT_OK is reported as -1.
			int err = -1;
			switch (getResultCode()) {
			case Activity.RESULT_OK:
				err = 0;
				Tracer.d(Constant.DEBUG, "Health",
						"SmsTransPoint -----------send message success--------------");
				Tracer.d(Constant.DEBUG, "Health",
						"SmsTransPoint---------devices phone num--:"
								+ phone_num);
				break;
			default:
				break;
			}
			// Broadcasts without a string message id are skipped.
			if(msgId!=null)MProxy.onMessageSent(msgId, err);
			}
		}
	};
	
	private BroadcastReceiver deliveredReceiver=new BroadcastReceiver() {//接收者收到
		
		@Override
		public void onReceive(Context context, Intent intent) {
		 // Only shows a long toast. The message id in the intent is not read.
		 Toast.makeText(context,"对方接收成功",Toast.LENGTH_LONG).show();
			
		}
	};
	
	
	
	/**
	 * Checks characters from the end. An empty string passes, which is why isValidEndPoint tests
	 * the length first. For example, "138" gives true and "+138" gives false, since '+' is not a
	 * digit. A null str would throw.
	 */
	public boolean isNumeric(String str) {
		for (int i = str.length(); --i >= 0;) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean isValidEndPoint(MEndPoint endPoint) {
		// The null and length checks come before isNumeric, so it never sees a null or empty
		// target.
		return (endPoint != null
				&& endPoint.getTransType() != null
				&& endPoint.getTransType().equalsIgnoreCase(getTypeName())
				&& endPoint.getTarget() != null && endPoint.getTarget().length() > 0
				&& isNumeric(endPoint.getTarget()));
	}

	@Override
	public void establishTrigger() {

	}
}
