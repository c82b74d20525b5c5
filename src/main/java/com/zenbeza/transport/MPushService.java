/*
 * Runs a background service that starts or stops the push transports through MProxy, based on the
 * intent actions sent by its static helpers or by a repeating alarm. onStartCommand turns each
 * action into a MainHandler message, so start and stop work runs one step at a time on the
 * handler's thread. The alarm is set in onCreate and restarts the service with the heartbeat
 * action every minute, which retries setup while an account is logged in. The release path cancels
 * the alarm before it stops the service.
 */
package com.zenbeza.transport;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zenbeza.account.share.LoginAccountInfo;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;
import com.zenbeza.transport.endpoint.tcp.LoginRequest;
import com.zenbeza.transport.endpoint.tcp.MinaTcpClientThread;

import java.io.Serializable;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

public class MPushService extends Service {
	private static final String TAG = "MPushService";
	public static final String ACT_VEC_PUSH_CMD = "ACTION_VEC_PUSH_CMD";
	public static final String ACT_VEC_PUSH_CLOSE = "ACTION_VEC_PUSH_CLOSE";
	public static final String ACT_VEC_PUSH_SEND = "ACTION_VEC_PUSH_SEND";
	public static final String ACT_ITEM_MMESSAGE = "ACTION_ITEM_MMESSAGE";

	private static final String ACTION_HEART = "wkl.push.ACTION_HEART";

	/**
	 * Heartbeat interval in milliseconds: 60 * 1000 = 60000, one minute.
	 */
	private static final int HEART_BEAT_TIME = 60 * 1000;

	static final int HANDLER_MAIN_INITIAL = 1;
	static final int HANDLER_MAIN_RELEASE = 2;
	static final int HANDLER_MAIN_SENDMESSAGE = 3;

	/**
	 * Static, so one TCP client thread outlives service instances and is reused by startMina.
	 */
	private static MinaTcpClientThread mTcpThread;

	/**
	 * The no-argument Handler constructor binds to the looper of the creating thread, which for a
	 * service is the main thread.
	 */
	private volatile MainHandler mMainHandler = new MainHandler();

	private AtomicInteger mFailedHeart = new AtomicInteger(0);

	private WakeLock wakeLock = null;

	public MPushService() {
		super();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		startHeartBeat();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent is treated as a start command.
		String acton = ACT_VEC_PUSH_CMD;
		if (intent != null) {
			acton = intent.getAction();
		}

		if (acton != null) {
			// The heartbeat alarm reuses the start path. When intent is null the first test is
			// already true, so the || stops before intent.getAction() is called.
			if (TextUtils.equals(acton, ACT_VEC_PUSH_CMD) || StringUtil.equalNoThrow(intent.getAction(), ACTION_HEART)) {
				mMainHandler.sendEmptyMessage(HANDLER_MAIN_INITIAL);
			} else if (TextUtils.equals(acton, ACT_VEC_PUSH_CLOSE)) {
				mMainHandler.sendEmptyMessage(HANDLER_MAIN_RELEASE);
			} else if (TextUtils.equals(acton, ACT_VEC_PUSH_SEND)) {
				// sendMessage stores a String here, and the handler casts it back.
				Serializable item = intent.getSerializableExtra(ACT_ITEM_MMESSAGE);

				Message msg = mMainHandler.obtainMessage(HANDLER_MAIN_SENDMESSAGE, item);
				msg.sendToTarget();
			}
		}

		// Asks the system to restart the service and redeliver the last intent if the process is
		// killed.
		return Service.START_REDELIVER_INTENT;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public static void startAllEndPoint(Context ctx) {
		Intent inVec = new Intent(ctx, MPushService.class);
		inVec.setAction(MPushService.ACT_VEC_PUSH_CMD);
		ctx.startService(inVec);
	}

	public static void stopAllEndPoint(Context ctx) {
		Intent inVec = new Intent(ctx, MPushService.class);
		inVec.setAction(MPushService.ACT_VEC_PUSH_CLOSE);
		ctx.startService(inVec);
	}

	public static void sendMessage(Context ctx, String strMsg) {
		Intent inVec = new Intent(ctx, MPushService.class);
		inVec.setAction(MPushService.ACT_VEC_PUSH_SEND);
		inVec.putExtra(MPushService.ACT_ITEM_MMESSAGE, strMsg);
		ctx.startService(inVec);
	}

	/**
	 * Creates the shared TCP thread once. Later calls start it if it is not alive, and otherwise
	 * ask it to connect again.
	 */
	private void startMina(String userName, String passwd) {
		InetSocketAddress address = new InetSocketAddress("192.168.0.44", 9999);

		if (mTcpThread == null) {
			mTcpThread = new MinaTcpClientThread(this, address, new LoginRequest(), new MCache());
		}

		if (!mTcpThread.isAlive()) {
			mTcpThread.startWork();
		} else {
			mTcpThread.connect(address);
		}
	}

	/**
	 * Takes a partial wake lock only once. While one is held, further calls do nothing until
	 * releaseWakeLock clears the field.
	 */
	private void acquireWakeLock() {
		if (null == wakeLock) {
			PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
					"PostLocationService");
			if (null != wakeLock) {
				wakeLock.acquire();
			}
		}
	}

	private void releaseWakeLock() {
		if (null != wakeLock) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	private final class MainHandler extends Handler {
		public MainHandler() {
		}

		@Override
		public void handleMessage(Message msg) {
			Tracer.d(TAG, "MainHandler -- msg:" + msg.what + " arg1:" + msg.arg1 + " arg2:" + msg.arg2);
			switch (msg.what) {
			case HANDLER_MAIN_INITIAL:
				// Transports are set up only for a logged-in account. Otherwise the next heartbeat
				// tries again.
				if (LoginAccountInfo.isLogined()) {
					MProxy.initial(getApplicationContext());
				}
				break;

			case HANDLER_MAIN_RELEASE:
				MProxy.deinitial();
				// The alarm is cancelled before stopSelf, otherwise the next heartbeat would start
				// the service again.
				stopHeartBeat();
				MPushService.this.stopSelf();
				break;

			case HANDLER_MAIN_SENDMESSAGE:
				String msgText = (String) msg.obj;
				break;

			default:
				break;
			}
		}
	}

	/**
	 * The first alarm fires at once, then every HEART_BEAT_TIME. Reusing the same PendingIntent
	 * replaces any earlier alarm instead of adding another one.
	 */
	private void startHeartBeat() {
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(this, MPushService.class);
		intent.setAction(ACTION_HEART);
		PendingIntent pi = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		long triggerAtTime = SystemClock.elapsedRealtime();

		am.setRepeating(AlarmManager.ELAPSED_REALTIME, triggerAtTime, HEART_BEAT_TIME, pi);
	}

	public void stopHeartBeat() {
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(this, MPushService.class);
		intent.setAction(ACTION_HEART);

		// Must match startHeartBeat's intent (component, action, request code 0) for cancel to
		// find the alarm.
		PendingIntent pi = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		am.cancel(pi);
	}
}
