/*
 * Runs MPushService under Robolectric against a local PushServer and checks what reaches the app
 * and the server over TCP and SMS. Setup points the socket address at that server and logs in user
 * 4242. It registers one MHandler for the EVENTS classes, which appends every message to seen. It
 * then hands the intent queued by startAllEndPoint to a built service and waits for the first
 * EndPointStatus. Teardown undoes these steps in order, and tests look messages up by class
 * through of() and wait with Await.until.
 */
package com.zenbeza.transport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.SmsManager;

import com.android.internal.telephony.ISms;
import com.google.gson.Gson;
import com.zenbeza.account.controller.AccountHolder;
import com.zenbeza.account.share.LoginAccountInfo;
import com.zenbeza.business.http.HostProperties;
import com.zenbeza.business.http.pojo.LoginUserGson;
import com.zenbeza.network.strategy.http.Await;
import com.zenbeza.pushclient.MHandler;
import com.zenbeza.pushclient.NewMessageReceiver;
import com.zenbeza.pushclient.pojo.ACK;
import com.zenbeza.pushclient.pojo.EndPointStatus;
import com.zenbeza.pushclient.pojo.LowBatteryWarring;
import com.zenbeza.pushclient.pojo.SmsAS1;
import com.zenbeza.transport.endpoint.MEndPoint;
import com.zenbeza.transport.endpoint.MTransPoint;
import com.zenbeza.transport.endpoint.tcp.TcpTransPoint;
import com.zenbeza.transport.message.TrackerSmsAS1;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

import standin.push.PushServer;

@RunWith(RobolectricTestRunner.class)
public class MPushServiceTest {

	/**
	 * Setup registers the handler for exactly these classes and teardown removes it for them, so a
	 * message of any other class never lands in seen.
	 */
	private static final Class<?>[] EVENTS = { EndPointStatus.class, ACK.class, LowBatteryWarring.class,
			SmsAS1.class };

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Copy-on-write, so the iteration in of() works on a snapshot and cannot fail while the
	 * handler appends.
	 */
	private final List<Object> seen = new CopyOnWriteArrayList<Object>();
	private final MHandler handler = new MHandler() {
		@Override
		public int handleMessage(MEndPoint endPoint, Object message) {
			seen.add(message);
			return 0;
		}
	};
	/**
	 * Read when the test object is built, before setup logs in 4242, so teardown can put back the
	 * static user id.
	 */
	private final long userBefore = LoginAccountInfo.getUser_id();
	private PushServer server;
	private ServiceController<MPushService> service;

	@Before
	public void startPush() throws Exception {
		server = PushServer.start();
		new HostProperties(app);
		app.getSharedPreferences(HostProperties.SHAREDPREFERENS_NAME, 0).edit()
				.putString(HostProperties.SOCKET_SERVER_ADDRESS, "127.0.0.1")
				.putString(HostProperties.SOCKET_SERVER_PORT, String.valueOf(server.port())).commit();
		AccountHolder.login(app, new Gson().fromJson("{\"user_id\":\"4242\"}", LoginUserGson.class));
		for (Class<?> event : EVENTS) {
			NewMessageReceiver.addHandler(handler, event, 0);
		}
		MPushService.startAllEndPoint(app);
		// startAllEndPoint only queues a start intent on the shadow application; building the
		// service from that intent and calling startCommand with start id 1 is what runs it.
		service = Robolectric.buildService(MPushService.class, shadowOf(app).getNextStartedService()).create()
				.startCommand(0, 1);
		Await.until(10000, () -> !of(EndPointStatus.class).isEmpty());
	}

	@After
	public void stopPush() throws Exception {
		MPushService.stopAllEndPoint(app);
		// The stop intent likewise only waits in the queue until it is handed to the same
		// controller, here with start id 2.
		service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(server.nextOfType("logout", 5000));
		server.stop();
		for (Class<?> event : EVENTS) {
			NewMessageReceiver.removeHandler(handler, event);
		}
		AccountHolder.logout(app);
		LoginAccountInfo.setUser_id(userBefore);
	}

	@Test
	public void serviceConnectsAndLogsInTheAccount() {
		EndPointStatus status = (EndPointStatus) of(EndPointStatus.class).get(0);
		assertEquals("tcp", status.mTransName);
		assertEquals(MProxy.STAT_ESTABLISH, status.mStatus);
		assertEquals("4242", server.userId);
	}

	@Test
	public void sentMessageIsAckedAndLeavesTheCache() throws Exception {
		Map<String, String> query = new HashMap<String, String>();
		query.put("type", "eq_query");
		// sendMessage returns the id that must come back as the msgId on the wire and as the ACK's
		// mMsgId.
		long id = MProxy.sendMessage(MMessageUtil.getTcpJson(query));

		JSONObject line = server.nextOfType("eq_query", 5000);
		assertEquals(String.valueOf(id), line.getString("msgId"));
		// Waiting on the tcp cache as well checks that the ACK removes the sent message from it,
		// not only that an ACK came.
		Await.until(10000, () -> !of(ACK.class).isEmpty() && MProxy.getCachedListSpecTrans("tcp").isEmpty());
		assertEquals(String.valueOf(id), ((ACK) of(ACK.class).get(0)).mMsgId);
	}

	@Test
	public void pushReachesTheHandlerAsItsPojoAndIsAcked() throws Exception {
		// An eq_wle push must arrive as a LowBatteryWarring with its id and eqp, and the app must
		// answer with an ack line echoing msgId 77.
		server.push("{\"type\":\"eq_wle\",\"id\":\"861234\",\"eqp\":\"15\",\"msgId\":\"77\"}");

		Await.until(10000, () -> !of(LowBatteryWarring.class).isEmpty());
		LowBatteryWarring warning = (LowBatteryWarring) of(LowBatteryWarring.class).get(0);
		assertEquals("861234", warning.id);
		assertEquals("15", warning.eqp);
		assertEquals("77", server.nextOfType("ack", 5000).getString("msgId"));
	}

	@Test
	public void unparseableLineIsDroppedAndTheConnectionGoesOn() throws Exception {
		// The first line lacks its closing brace and cannot be parsed; the second must still be
		// delivered, and exactly one warning shows the broken line produced none.
		server.push("{\"type\":\"eq_wle\",\"msgId\":\"76\"");
		server.push("{\"type\":\"eq_wle\",\"id\":\"861234\",\"eqp\":\"9\",\"msgId\":\"78\"}");

		Await.until(10000, () -> !of(LowBatteryWarring.class).isEmpty());
		assertEquals(1, of(LowBatteryWarring.class).size());
		// Expecting 78 from the next ack line checks that the broken line with msgId 76 was not
		// answered before it.
		assertEquals("78", server.nextOfType("ack", 5000).getString("msgId"));
	}

	@Test
	public void plainTextMessageIsDroppedAndTheNextOneIsStillSentAndAcked() throws Exception {
		// getTcpJson is given a bare string here instead of a map; that message must not hold up
		// the query sent after it.
		MProxy.sendMessage(MMessageUtil.getTcpJson("hello"));
		Map<String, String> query = new HashMap<String, String>();
		query.put("type", "eq_query");
		long id = MProxy.sendMessage(MMessageUtil.getTcpJson(query));

		assertEquals(String.valueOf(id), server.nextOfType("eq_query", 5000).getString("msgId"));
		Await.until(10000, () -> !of(ACK.class).isEmpty());
		assertEquals(String.valueOf(id), ((ACK) of(ACK.class).get(0)).mMsgId);
	}

	@Test
	public void pushTextThatIsNoJsonObjectIsDroppedByTheReceiver() throws Exception {
		// the receiver is exported, so such a text can come from any app
		for (String text : new String[] { "hello", "[\"eq_wle\"]" }) {
			// A non-JSON text and a JSON array are each broadcast, with the looper run before the
			// next; a real push afterwards must still reach the handler, so the receiver survived
			// both.
			app.sendOrderedBroadcast(new Intent("zenbeza.provider.push.RECEIVE_MSG").putExtra("msg", text), null);
			shadowOf(Looper.getMainLooper()).idle();
		}
		server.push("{\"type\":\"eq_wle\",\"id\":\"861234\",\"eqp\":\"9\"}");

		Await.until(10000, () -> !of(LowBatteryWarring.class).isEmpty());
	}

	@Test
	public void refusedLoginIsTriedAgainOnTheNextTick() throws Exception {
		server.refuseNextLogin = true;
		MProxy.deinitial();
		MProxy.initial(app);

		// one ESTABLISH came at the start; the second needs a login after the refused one

		Await.until(10000, () -> {
			// A tick is broadcast on each poll, about every 20 ms, because the retry only happens
			// on a tick; the broadcast is delivered when Await next runs the main looper.
			app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
			return established() == 2;
		});
	}

	@Test
	public void tcpPointShutDownRefusesSendsAndShutsDownOnce() {
		MTransPoint tcp = MProxy.getTransPoint("tcp");
		// The TCP client is read by reflection before the stop, so its connector can still be
		// reached after the two deinitial calls.
		Object client = ReflectionHelpers.getStaticField(TcpTransPoint.class, "mTcpThread");
		tcp.deinitial();
		tcp.deinitial();

		assertEquals(TransResult.ERR_INVALID_TRANSTYPE, tcp.sendMessage(MMessageUtil.getTcpJson("{}")));
		// the stop ends the connection library's selector and I/O threads too
		NioSocketConnector connector = ReflectionHelpers.getField(client, "mConnector");
		Await.until(10000, connector::isDisposed);
	}

	/** SmsManager.divideMessage asks the phone's SMS service, which Robolectric does not provide. */
	private static void addSmsService() {
		// createDelegatingProxy routes each ISms call to the method of the same signature on the
		// delegate object, and that object defines only asBinder, which returns a fresh Binder.
		ShadowServiceManager.addBinderService("isms", ISms.class, ReflectionHelpers.createDelegatingProxy(ISms.class,
				new Object() {
					public IBinder asBinder() {
						return new Binder();
					}
				}));
	}

	@Test
	public void twoSmsCommandsGiveOneAckEach() throws Exception {
		addSmsService();
		long first = MProxy.sendMessage(MMessageUtil.getSmsAs1(TrackerSmsAS1.getBatteryWarn(5), "13800138000"));
		shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent().send(app, Activity.RESULT_OK, null);
		// The first ACK is awaited before the second send, so the two ACKs must come in the order
		// of sending.
		Await.until(10000, () -> of(ACK.class).size() == 1);
		long second = MProxy.sendMessage(MMessageUtil.getSmsAs1(TrackerSmsAS1.getBatteryWarn(5), "13800138001"));
		shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent().send(app, Activity.RESULT_OK, null);
		Await.until(10000, () -> of(ACK.class).size() >= 2);
		// One more looper run after two ACKs gives a surplus third ACK the chance to show up
		// before the size is checked.
		shadowOf(Looper.getMainLooper()).idle();

		List<Object> acks = of(ACK.class);
		assertEquals(2, acks.size());
		assertEquals(String.valueOf(first), ((ACK) acks.get(0)).mMsgId);
		assertEquals(String.valueOf(second), ((ACK) acks.get(1)).mMsgId);
	}

	@Test
	public void twoSmsCommandsSentBeforeTheirResultsAckTheirOwnIds() throws Exception {
		addSmsService();
		long first = MProxy.sendMessage(MMessageUtil.getSmsAs1(TrackerSmsAS1.getBatteryWarn(5), "13800138000"));
		// Kept before the second send replaces the last-sent params; firing it afterwards checks
		// that the ACK carries the first id, not the latest one.
		PendingIntent firstSent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent();
		MProxy.sendMessage(MMessageUtil.getSmsAs1(TrackerSmsAS1.getBatteryWarn(5), "13800138001"));
		firstSent.send(app, Activity.RESULT_OK, null);

		Await.until(10000, () -> !of(ACK.class).isEmpty());
		assertEquals(String.valueOf(first), ((ACK) of(ACK.class).get(0)).mMsgId);
	}

	@Test
	public void smsCommandGoesToSmsManagerAndItsSentResultIsAcked() throws Exception {
		addSmsService();
		long id = MProxy.sendMessage(MMessageUtil.getSmsAs1(TrackerSmsAS1.getBatteryWarn(5), "13800138000"));

		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("13800138000", sms.getDestinationAddress());
		// getBatteryWarn(5) must put the level zero-padded to three digits, 5 giving 005, after
		// the G_ONE,SV1.0,BLV prefix.
		assertEquals("G_ONE,SV1.0,BLV,005", sms.getText());
		sms.getSentIntent().send(app, Activity.RESULT_OK, null);
		Await.until(10000, () -> !of(ACK.class).isEmpty());
		assertEquals(String.valueOf(id), ((ACK) of(ACK.class).get(0)).mMsgId);
		assertTrue(MProxy.getCachedListSpecTrans("sms").isEmpty());
	}

	@Test
	public void smsToAnEmptyOrNonDigitNumberIsNotSent() {
		addSmsService();
		// Cleared first, so a null afterwards means that neither the number with a letter nor the
		// empty one reached SmsManager.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		MProxy.sendMessage(MMessageUtil.getSmsAs1(TrackerSmsAS1.getFactory(), "1380013800x"));
		MProxy.sendMessage(MMessageUtil.getSmsAs1(TrackerSmsAS1.getFactory(), ""));

		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
	}

	@Test
	public void incomingTrackerSmsReachesTheHandlerAsSmsAS1() {
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		// The receiver must split "G_ONE,SV1.0,BLV, 015" into cmd BLV and params ["015"], without
		// the space before 015.
		sms.putExtra("pdus", new Object[] { deliverPdu("13800138000", "G_ONE,SV1.0,BLV, 015") });
		app.sendOrderedBroadcast(sms, null);

		Await.until(10000, () -> !of(SmsAS1.class).isEmpty());
		SmsAS1 as1 = (SmsAS1) of(SmsAS1.class).get(0);
		assertEquals("BLV", as1.cmd);
		assertArrayEquals(new String[] { "015" }, as1.params);
	}

	private int established() {
		int count = 0;
		for (Object status : of(EndPointStatus.class)) {
			count += ((EndPointStatus) status).mStatus == MProxy.STAT_ESTABLISH ? 1 : 0;
		}
		return count;
	}

	/**
	 * Filters seen with isInstance in arrival order, so get(0) is the earliest match and
	 * subclasses also count; the result is a new list that later arrivals leave unchanged.
	 */
	private List<Object> of(Class<?> type) {
		List<Object> list = new CopyOnWriteArrayList<Object>();
		for (Object o : seen) {
			if (type.isInstance(o)) {
				list.add(o);
			}
		}
		return list;
	}

	/** A GSM SMS-DELIVER PDU in UCS-2, as a tracker's text arrives. */
	private static byte[] deliverPdu(String from, String text) {
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		// An odd count of digits is padded with F to fill the last byte, so 13800138000 becomes
		// 13800138000F.
		String digits = from.length() % 2 == 0 ? from : from + "F";
		// 4 header bytes, the packed digits, then 10 bytes for the protocol id, coding, 7-byte
		// timestamp and length, then the body: for 13800138000 and the 20-character tracker text,
		// 4 + 6 + 10 + 40 = 60.
		byte[] pdu = new byte[4 + digits.length() / 2 + 10 + body.length];
		int i = 0;
		pdu[i++] = 0x00; // no SMSC
		pdu[i++] = 0x04; // SMS-DELIVER
		pdu[i++] = (byte) from.length();
		pdu[i++] = (byte) 0x81;
		for (int d = 0; d < digits.length(); d += 2) {
			// Each digit pair is stored swapped: 13 becomes byte 0x31, and the final 0F becomes
			// 0xF0.
			pdu[i++] = (byte) Integer.parseInt("" + digits.charAt(d + 1) + digits.charAt(d), 16);
		}
		pdu[i++] = 0x00; // protocol id
		pdu[i++] = 0x08; // UCS-2
		byte[] timestamp = { 0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00 };
		System.arraycopy(timestamp, 0, pdu, i, 7);
		i += 7;
		pdu[i++] = (byte) body.length;
		System.arraycopy(body, 0, pdu, i, body.length);
		return pdu;
	}
}
