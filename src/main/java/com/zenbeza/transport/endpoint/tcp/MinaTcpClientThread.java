/*
 * Keeps one text-line TCP connection to a push server, logs in over it, and exchanges JSON
 * messages. Public calls only post messages to this HandlerThread's looper. handleMessage then
 * runs the matching internal method there, so connects, closes and writes happen one at a time on
 * that thread. MINA I/O threads call the IoHandler methods, which parse incoming lines, move the
 * NetState shared under mStateLock, send acks and broadcast payloads inside the app. startWork
 * must run first; its receiver then calls keepEstablish on each clock tick or connectivity change.
 */
package com.zenbeza.transport.endpoint.tcp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;
import com.zenbeza.transport.MCache;
import com.zenbeza.transport.MProxy;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;

import com.google.gson.Gson;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.filterchain.IoFilter;
import org.apache.mina.core.future.CloseFuture;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.IoFuture;
import org.apache.mina.core.future.IoFutureListener;
import org.apache.mina.core.service.IoHandler;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Acts both as the looper thread, through Handler.Callback, and as MINA's IoHandler for the
 * connector it owns.
 */
public class MinaTcpClientThread extends HandlerThread implements Handler.Callback,
		IoHandler {
	private static final String THIS_FILE = "MinaTcpClientThread";

	private static final String THREAD_NAME = "mina-client";

	/**
	 * Action of the ordered broadcast that onReceiveMessage sends, limited to this app's package.
	 */
	public static final String TCP_PROVIDER = "zenbeza.provider.push.RECEIVE_MSG";

	/**
	 * One connector for the object's lifetime. The constructor adds its filters and handler before
	 * any connect, and stopWork disposes it.
	 */
	private final NioSocketConnector mConnector = new NioSocketConnector();
	/**
	 * Written by the handler thread and by MINA I/O threads (sessionClosed, messageReceived), so
	 * changes go through setState and checkState under mStateLock.
	 */
	private NetState mState = NetState.BROKEN;
	private final Object mStateLock = new Object();
	private String mSessionId = null;

	/**
	 * Set by connectInternal from the connect future and again by sessionOpened.
	 */
	private IoSession mIoSession;

	/**
	 * Bound to this thread's looper once it has started and null before that, so connect, login,
	 * logout, disconnect and sendMessage need the thread started first.
	 */
	private Handler mThreadHandler;
	private KeepAliveReceiver mReceiver;

	/**
	 * Consecutive what codes that handleMessage dispatches on.
	 */
	private static final int MSG_CONNECT = 0x00002711;
	private static final int MSG_RECONNECT = MSG_CONNECT + 1;
	private static final int MSG_SHUTDOWN = MSG_RECONNECT + 1;
	private static final int MSG_SEND = MSG_SHUTDOWN + 1;
	private static final int MSG_LOGIN = MSG_SEND + 1;
	private static final int MSG_LOGOUT = MSG_LOGIN + 1;

	/**
	 * Keep-alive timing in seconds: a ping goes out after 300 s with no reads or writes, and the
	 * session closes if no pong arrives within 5 s.
	 */
	private static final int HEART_INTERVAL = 300;
	private static final int HEART_TIMEOUT = 5;

	/**
	 * Carried in arg1 of MSG_SHUTDOWN to choose between close(true) and close(false).
	 */
	private static final int EXEC_IMMEDIATELY = 0;
	private static final int EXEC_DELAY = 1;

	/**
	 * Intent extra that holds the payload text in onReceiveMessage.
	 */
	public static final String MSG_TAG = "msg";
	/**
	 * Key added to outgoing messages and read back from acks and incoming server messages.
	 */
	public static final String MSGID_TAG = "msgId";
	public static final String ACK_TAG = "ack";

	/**
	 * Dispatch key of incoming messages; messageReceived trims its value and compares it ignoring
	 * case.
	 */
	public static final String TYPE_TAG = "type";
	public static final String TYPE_LOGIN = "login-response";
	public static final String TYPE_LOGOUT = "logout";

	/**
	 * Result key of login and logout replies; only the trimmed value "0" counts as success.
	 */
	public static final String ERR_TAG = "error";
	public static final String SUCC_VAL = "0";

	/**
	 * keepEstablish reconnects to this address and logs in with mLoginReq.
	 */
	private InetSocketAddress mAddress;
	private LoginRequest mLoginReq;

	private MCache mCache;
	private Context mContext;

	public MinaTcpClientThread(Context context, InetSocketAddress addr,
			LoginRequest loginReq, MCache cache) {
		super(THREAD_NAME);
		mAddress = addr;
		mLoginReq = loginReq;
		mCache = cache;
		mContext = context;

		// With BOTH_IDLE, a ping follows the interval with no traffic in either direction. CLOSE
		// ends the session when no pong comes in time, and sessionClosed then sets BROKEN.
		KeepAliveFilter filter = new KeepAliveFilter(new VecKeepAliveFactory(),
				IdleStatus.BOTH_IDLE, KeepAliveRequestTimeoutHandler.CLOSE,
				HEART_INTERVAL, HEART_TIMEOUT);
		// Each UTF-8 line becomes one String for messageReceived, and each outgoing String is
		// written as one line.
		IoFilter codec = new ProtocolCodecFilter(new TextLineCodecFactory(
				Charset.forName("UTF-8")));

		// A connect attempt gives up after 5 seconds.
		setConnectTimeout(5, 3);
		setState(NetState.BROKEN);
		setBufferSize(2048, 2048);
		// Added ahead of the codec, so it sees raw IoBuffers. That is why VecKeepAliveFactory
		// compares bytes and why its ping and pong carry their own line ending.
		addKeepAliveFilter(filter);
		addCodecFilter(codec);
		setHandler(this);
	}

	/**
	 * Proceeds only from BROKEN, so repeated connect messages from clock ticks are ignored once
	 * one has started or succeeded. It blocks the handler thread until the connect ends or times
	 * out. A failure shows up as a null session or as an exception, and both end in BROKEN.
	 */
	private void connectInternal(InetSocketAddress remoteAddr) {
		if (!checkState(NetState.BROKEN))
			return;
		setState(NetState.CONNECTING);
		try {
			ConnectFuture cf = mConnector.connect(remoteAddr);
			cf.awaitUninterruptibly();
			mIoSession = cf.getSession();

			if (mIoSession == null) {
				setState(NetState.BROKEN);
			} else {
				setState(NetState.CONNECTED);
			}
		} catch (Exception e) {
			setState(NetState.BROKEN);
		}

	}

	/**
	 * Closes the current session, then tries a fresh connect, which like any connect needs the
	 * state to be BROKEN.
	 */
	private void reconnectInternal(InetSocketAddress remoteAddr) {
		disconnectInternal(true);
		connectInternal(remoteAddr);
	}

	/**
	 * Does nothing if the state is already BROKEN or CLOSING. Otherwise it moves to CLOSING and
	 * starts the close, and sessionClosed sets BROKEN later on a MINA thread. With immediately
	 * true, pending writes are dropped; with false, they are flushed first.
	 */
	private void disconnectInternal(boolean immediately) {
		if (checkState(NetState.BROKEN) || checkState(NetState.CLOSING))
			return;
		setState(NetState.CLOSING);
		if (mIoSession != null && mIoSession.isConnected()
				&& !mIoSession.isClosing()) {
			CloseFuture cf = mIoSession.close(immediately);
			cf.addListener(new IoFutureListener<IoFuture>() {

				public void operationComplete(IoFuture future) {

				}
			});
		}
		checkState(NetState.BROKEN);
	}

	/**
	 * Writes only while ESTABLISH. Anything sent in another state, or with a non-String payload,
	 * is dropped, not queued. With a msg_id, the payload must be a JSON object and gets "msgId"
	 * added so the server's ack can be matched; any other text is dropped. For example, {"a":1}
	 * with id 7 is sent as {"a":1,"msgId":"7"}.
	 */
	private void sendInternal(Object message) {
		if (!checkState(NetState.ESTABLISH))
			return;
		if (message == null || mIoSession == null || !mIoSession.isConnected())
			return;

		// Only MinaMessage wrappers are accepted; any other object posted as MSG_SEND is ignored.
		if (!(message instanceof MinaMessage))
			return;

		MinaMessage minaMsg = (MinaMessage) message;
		if (minaMsg.message instanceof String) {
			String realTrans;
			try {
				if (minaMsg.msg_id == null) {
					realTrans = (String) minaMsg.message;
				} else {
					JSONTokener jsonParser = new JSONTokener(
							(String) minaMsg.message);
					JSONObject jsonObj = (JSONObject) jsonParser.nextValue();
					JSONObject idObj = jsonObj.put(MSGID_TAG,
							String.valueOf(minaMsg.msg_id));
					realTrans = idObj.toString();
				}
				// The write completes asynchronously. The server's ack, handled in
				// messageReceived, is what reports delivery to MProxy.
				mIoSession.write(realTrans);
			} catch (JSONException | ClassCastException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Proceeds only from CONNECTED. The state stays LOGINING until a login-response moves it to
	 * ESTABLISH on error "0", or back to CONNECTED on any other error.
	 */
	private void loginInternal(LoginRequest loginReq) {
		Log.e(THIS_FILE,
				StringUtil.formatCurrDate() + "Login internal ... ... ");
		if (!checkState(NetState.CONNECTED))
			return;
		setState(NetState.LOGINING);

		// The request's toString is the wire form and goes out as one line; messageReceived
		// handles the login-response.
		mIoSession.write(loginReq.toString());
	}

	/**
	 * Proceeds only from ESTABLISH. A successful logout reply later moves the state back to
	 * CONNECTED.
	 */
	private void logoutInternal(Object message) {
		if (!checkState(NetState.ESTABLISH))
			return;
		setState(NetState.LOGOUTING);

		mIoSession.write(message.toString());
	}

	/**
	 * Runs on this thread's looper. Returning false for unknown codes lets the Handler fall back
	 * to its own handleMessage.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		boolean proecessed = true;
		switch (msg.what) {

		case MSG_CONNECT:
			if (msg.obj instanceof InetSocketAddress)
				connectInternal((InetSocketAddress) msg.obj);
			break;

		case MSG_RECONNECT:
			if (msg.obj instanceof InetSocketAddress)
				reconnectInternal((InetSocketAddress) msg.obj);
			break;

		case MSG_SHUTDOWN:
			boolean immediately = false;
			// EXEC_IMMEDIATELY closes without flushing; any other arg1 value flushes pending
			// writes first.
			if (msg.arg1 == EXEC_IMMEDIATELY)
				immediately = true;
			disconnectInternal(immediately);
			break;

		case MSG_SEND:
			sendInternal(msg.obj);
			break;

		case MSG_LOGIN:
			if (msg.obj instanceof LoginRequest)
				loginInternal((LoginRequest) msg.obj);
			break;

		case MSG_LOGOUT:
			logoutInternal(msg.obj);
			break;

		default:
			proecessed = false;
			break;
		}
		return proecessed;
	}

	/**
	 * Read and send buffer sizes in bytes, applied to sessions the connector opens after this
	 * call.
	 */
	public void setBufferSize(int readBufSize, int writeBufSize) {
		mConnector.getSessionConfig().setReadBufferSize(readBufSize);
		mConnector.getSessionConfig().setSendBufferSize(writeBufSize);
	}

	public void addIOFilter(String name, IoFilter filter) {
		mConnector.getFilterChain().addLast(name, filter);
	}

	/**
	 * Appended after any filters already added, so the order of calls sets the order of the chain.
	 */
	public void addCodecFilter(IoFilter filter) {
		mConnector.getFilterChain().addLast("codec", filter);
	}

	public void addKeepAliveFilter(KeepAliveFilter filter) {
		// With forward-event on, idle events still reach sessionIdle after the filter has handled
		// them.
		filter.setForwardEvent(true);
		mConnector.getFilterChain().addLast("keep-alive", filter);
	}

	public void setHandler(IoHandler handler) {
		mConnector.setHandler(handler);
	}

	public void setConnectTimeout(int seconds, int reconnectTimes) {
		// Seconds become milliseconds, e.g. 5 becomes 5000.
		mConnector.setConnectTimeoutMillis(seconds * 1000);
	}

	/**
	 * Starts the thread on first use, then moves the link one step. BROKEN queues a connect,
	 * CONNECTED queues a login, and any other state does nothing. The receiver calls this every
	 * minute, so a dropped link is retried at that pace.
	 */
	public void keepEstablish() {
		if (!isAlive()) {
			start();
			// getLooper blocks until the started thread has its looper, so the handler can be used
			// at once.
			mThreadHandler = new Handler(getLooper(), this);
		}

		switch (mState) {
		case BROKEN:
			connect(mAddress);
			break;
		case CONNECTED:
			login(mLoginReq);
		}
	}

	/**
	 * Call once per instance, because a second start() throws IllegalThreadStateException.
	 * keepEstablish then finds the thread alive and only queues the connect.
	 */
	public void startWork() {
		start();
		mThreadHandler = new Handler(getLooper(), this);
		keepEstablish();
		mReceiver = new KeepAliveReceiver();
		IntentFilter filter = new IntentFilter();
		// ACTION_TIME_TICK arrives every minute and is delivered only to receivers registered in
		// code, like this one.
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

		mContext.registerReceiver(mReceiver, filter);
	}

	/**
	 * Logout and shutdown are queued before the quit runnable, and the handler runs messages in
	 * order, so both run first. The runnable then waits up to 5 s for the close to flush the
	 * logout and disposes the connector, which closes its selectors and ends its I/O threads.
	 */
	public void stopWork() {
		// Unregistering first stops the receiver from queuing a new connect while shutdown is
		// under way.
		if (mReceiver != null)
			mContext.unregisterReceiver(mReceiver);
		logout();
		disconnect(false);

		if (mThreadHandler != null)
			mThreadHandler.post(new Runnable() {

				public void run() {
					if (mIoSession != null)
						mIoSession.getCloseFuture().awaitUninterruptibly(5000);
					mConnector.dispose();
					getLooper().quit();
				}
			});
	}

	public void connect(InetSocketAddress remoteAddr) {
		mThreadHandler.obtainMessage(MSG_CONNECT, remoteAddr).sendToTarget();
	}

	public void disconnect(boolean immediately) {
		// the close mode travels in arg1, which is what handleMessage reads
		if (immediately)
			mThreadHandler.obtainMessage(MSG_SHUTDOWN, EXEC_IMMEDIATELY, 0)
					.sendToTarget();
		else
			mThreadHandler.obtainMessage(MSG_SHUTDOWN, EXEC_DELAY, 0)
					.sendToTarget();
	}

	public void sendMessage(MinaMessage minaMsg) {
		sendMessageDelay(minaMsg, 0);
	}

	/**
	 * A positive millSec delays the write by that many milliseconds. MProxy is told the id started
	 * once the message is queued, before the handler thread writes it.
	 */
	public void sendMessageDelay(MinaMessage minaMsg, int millSec) {
		if (millSec > 0) {
			Message msg = mThreadHandler.obtainMessage(MSG_SEND, minaMsg);
			mThreadHandler.sendMessageDelayed(msg, millSec);
		} else {
			mThreadHandler.obtainMessage(MSG_SEND, minaMsg).sendToTarget();
		}

		MProxy.onMessageStartTransmite(minaMsg.msg_id);
	}

	public void login(LoginRequest loginReq) {
		mThreadHandler.obtainMessage(MSG_LOGIN, loginReq).sendToTarget();
	}

	/**
	 * Builds the logout from the stored login's userId. It is written only if the state is still
	 * ESTABLISH when the handler runs it.
	 */
	public void logout() {
		mThreadHandler.obtainMessage(MSG_LOGOUT,
				new LogoutRequest(mLoginReq.userId)).sendToTarget();
	}

	/**
	 * Swaps the state under the lock, then tells MProxy only about moves into or out of ESTABLISH.
	 * For example, LOGINING to ESTABLISH reports true, ESTABLISH to LOGOUTING reports false, and
	 * CONNECTED to BROKEN reports nothing. The callback runs outside the lock, on whichever thread
	 * made the change.
	 */
	private void setState(NetState state) {
		NetState oriState;
		synchronized (mStateLock) {
			oriState = mState;
			mState = state;
		}
		if (oriState != NetState.ESTABLISH && state == NetState.ESTABLISH)
			MProxy.onTransPointEnable("tcp", true);
		else if (oriState == NetState.ESTABLISH && state != NetState.ESTABLISH)
			MProxy.onTransPointEnable("tcp", false);
	}

	public boolean isEstablished() {
		return mState == NetState.ESTABLISH;
	}

	private boolean checkState(NetState state) {
		synchronized (mStateLock) {
			return mState == state;
		}
	}

	/**
	 * The ordered broadcast carries the text in extra "msg", requires no receiver permission, and
	 * setPackage keeps it inside this app.
	 */
	public void onReceiveMessage(String message) {
		Log.i(THIS_FILE, StringUtil.formatCurrDate()
				+ "receive a new message : " + message);
		Intent intent = new Intent(TCP_PROVIDER);
		intent.setPackage(mContext.getPackageName());
		intent.putExtra(MSG_TAG, message);
		mContext.sendOrderedBroadcast(intent, null);
	}

	/**
	 * Runs on the main thread for clock ticks and connectivity changes. It calls keepEstablish
	 * only while mobile or Wi-Fi is connected, so reconnects wait for a network.
	 */
	class KeepAliveReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				Log.i(THIS_FILE, StringUtil.formatCurrDate()
						+ "receive a broadcast " + intent.getAction());
				String action = intent.getAction();
				if (action != null) {
					ConnectivityManager manager = (ConnectivityManager) context
							.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo gprs = manager
							.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					NetworkInfo wifi = manager
							.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
					if ((gprs != null && gprs.isConnected())
							|| (wifi != null && wifi.isConnected()))
						keepEstablish();
				}
			} catch (Exception e) {
				// Any failure here is logged and the broadcast is ignored.
				Tracer.debugException(e);
			}
		}

	}

	/**
	 * Queue item for MSG_SEND. A null msg_id sends the text unchanged; otherwise the id is merged
	 * into the JSON as msgId.
	 */
	static class MinaMessage {
		String msg_id;
		Object message;

		public MinaMessage(String msgId, Object message) {
			this.msg_id = msgId;
			this.message = message;
		}
	}

	/**
	 * Reply to a server message that carried msgId; Gson turns it into an object with type "ack"
	 * and that msgId.
	 */
	class ACK {
		String type;
		String msgId;

		public ACK(String msgId) {
			this.type = ACK_TAG;
			this.msgId = msgId;
		}
	}

	/**
	 * LOGOUTING returns to CONNECTED after a successful logout reply; CLOSING lasts until
	 * sessionClosed sets BROKEN.
	 */
	public enum NetState {
		BROKEN, CONNECTING, CONNECTED, LOGINING, ESTABLISH, LOGOUTING, CLOSING, CHAOS
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause)
			throws Exception {
	}

	/**
	 * Runs on a MINA I/O thread with one decoded line, and dispatches on type. A login-response
	 * sets ESTABLISH or CONNECTED, a successful logout sets CONNECTED, and an ack reports its id
	 * sent. Anything else is acked if it has msgId, then broadcast without that key. Text that is
	 * not a JSON object, or that lacks a key read with getString, is logged and dropped.
	 */
	@Override
	public void messageReceived(IoSession session, Object msg) throws Exception {
		Log.i(THIS_FILE, StringUtil.formatCurrDate() + "messageReceived");
		if (msg instanceof IoBuffer)
			Log.i(THIS_FILE, "msgObj instanceof IoBuffer");

		boolean parsed = false;

		if (msg instanceof String) {
			try {
				JSONTokener tokener = new JSONTokener((String) msg);
				JSONObject jsonMsg = (JSONObject) tokener.nextValue();
				if (jsonMsg == null) {
					Log.i(THIS_FILE, "Received not a valid json string!!!!");
				}
				String type = jsonMsg.getString(TYPE_TAG);
				if (type == null)
					throw new JSONException("Can not find type attribute!!!!!!!");
				if (type.trim().equalsIgnoreCase(TYPE_LOGIN)) {
					String error = jsonMsg.getString(ERR_TAG);
					if (error == null)
						throw new JSONException(
								"Can not find login response error code!!!!!!!!!!");

					if (error.trim().equals(SUCC_VAL)) {
						setState(NetState.ESTABLISH);
						Log.i(THIS_FILE, "Connection has established .");
					} else {
						// a refused login goes back to CONNECTED, so keepEstablish logs in again
						setState(NetState.CONNECTED);
					}
				} else if (type.trim().equalsIgnoreCase(TYPE_LOGOUT)) {
					String error = jsonMsg.getString(ERR_TAG);
					if (error == null)
						throw new JSONException(
								"Can not find logout response error code!!!!!!!!!!");
					if (error.trim().equals(SUCC_VAL)) {
						setState(NetState.CONNECTED);
						Log.i(THIS_FILE, StringUtil.formatCurrDate()
								+ "Connection has logouted .");
					}
				} else if (type.trim().equalsIgnoreCase(ACK_TAG)) {
					String msgId = jsonMsg.getString(MSGID_TAG);
					Log.i(THIS_FILE, StringUtil.formatCurrDate()
							+ "Receive a ack : " + msgId);
					// Confirms the message whose id sendInternal added on the way out.
					MProxy.onMessageSent(msgId, 0);
				} else {
					if (jsonMsg.has(MSGID_TAG)) {
						String msgId = jsonMsg.getString(MSGID_TAG);
						ACK ack = new ACK(msgId);
						// sendInternal writes Strings only, so the ack goes as its JSON line
						sendMessage(new MinaMessage(null, new Gson().toJson(ack)));
					}
					// Removed so receivers see only the payload; for
					// {"type":"chat","msgId":"9","t":"hi"}, only type and t are broadcast.
					jsonMsg.remove(MSGID_TAG);
					onReceiveMessage(jsonMsg.toString());
				}
				parsed = true;
			} catch (JSONException | ClassCastException e) {
				e.printStackTrace();
			}
			if (!parsed)
				Log.e(THIS_FILE, StringUtil.formatCurrDate()
						+ "Receive a message that can't parse. Message content : "
						+ msg);
		}
	}

	@Override
	public void messageSent(IoSession session, Object message) throws Exception {
		Log.i(THIS_FILE, StringUtil.formatCurrDate() + "messageSent");
	}

	/**
	 * A requested close, a keep-alive timeout and a drop by the peer all arrive here and set
	 * BROKEN. If the state was ESTABLISH, that also reports the tcp point disabled, and the next
	 * keepEstablish reconnects.
	 */
	public void sessionClosed(IoSession session) throws Exception {
		Log.i(THIS_FILE, StringUtil.formatCurrDate() + "sessionClosed");
		setState(NetState.BROKEN);
	}

	public void sessionCreated(IoSession session) throws Exception {
		Log.i(THIS_FILE, StringUtil.formatCurrDate() + "sessionCreated");
	}

	/**
	 * Receives the idle events the keep-alive filter forwards. The filter already sends the ping,
	 * so nothing more is done here.
	 */
	@Override
	public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
	}

	/**
	 * Runs on an I/O thread while connectInternal is still waiting on the handler thread. The
	 * login queued here is handled after connectInternal has set CONNECTED, which loginInternal
	 * requires.
	 */
	@Override
	public void sessionOpened(IoSession session) throws Exception {
		Log.i(THIS_FILE, StringUtil.formatCurrDate() + "sessionOpened");
		mIoSession = session;
		login(mLoginReq);
	}
}
