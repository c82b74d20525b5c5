/*
 * Runs the HTTP sessions against a local BackendServer that the app's requests are proxied to, and
 * checks both the replies and what the server stored. Every test goes through send, which
 * schedules a session the way the app does and blocks until the EventBus subscriber has received
 * the reply. logIn registers, activates and logs in an account, then saves the login into the
 * account holder, because sessions built from a Context read the user from there. takeDown swaps
 * an address's handler so the fallback paths can be counted through downHits.
 */
package com.zenbeza.healthy.business.http.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.zenbeza.healthy.account.HealthyAccountHolder;
import com.zenbeza.healthy.business.http.pojo.ChangePassWordResponse;
import com.zenbeza.healthy.business.http.pojo.DeleteBraceleteDataReponse;
import com.zenbeza.healthy.business.http.pojo.GetNewVersionGson;
import com.zenbeza.healthy.business.http.pojo.LoginResponse;
import com.zenbeza.healthy.business.http.pojo.RegisterbyemailResponse;
import com.zenbeza.healthy.business.http.pojo.UpStatisticsGson;
import com.zenbeza.healthy.business.http.pojo.UploadBraceletResponse;
import com.zenbeza.network.strategy.http.Await.Replies;
import com.zenbeza.network.strategy.http.BaseAdapterSession;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;
import com.zenbeza.string.Encodes;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.backend.Accounts;
import standin.backend.BackendServer;
import standin.backend.BraceletCloud;
import standin.backend.Extras;

/**
 * Sessions whose screens belong elsewhere or are missing, scheduled as their callers do, against the backend stand-in;
 * version check and statistics fall back to their second address.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthyAccountSessionsTest {

	private BackendServer server;
	/**
	 * EventBus subscriber that collects session replies. It is registered before each test and
	 * unregistered after, so replies never leak from one test into the next.
	 */
	private final Replies replies = new Replies();
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Every request that reaches a taken-down address is appended here, so a test can count how
	 * many attempts each session made.
	 */
	private final List<String> downHits = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		server = BackendServer.start();
		// Routes the app's HTTP traffic to this server, so no session reaches a real host.
		server.useAsProxy();
		EventBus.getDefault().register(replies);
	}

	@After
	public void tearDown() {
		EventBus.getDefault().unregister(replies);
		server.stop();
	}

	@SuppressWarnings("unchecked")
	private <T> T send(BaseAdapterSession session) {
		// Cleared before scheduling, so first() can only return the reply to this session and not
		// one left over from an earlier send.
		replies.got.clear();
		SimpleHttpSchedualer.ansycSchedual(context, session);
		return (T) replies.first();
	}

	private LoginResponse logIn(String email) {
		send(new HealthyRegisterSession(email, Encodes.MD5("secret1")));
		// Activation happens on the server directly, between registering and logging in, because
		// the login check in changeNeedsTheOldPasswordAndReplacesIt expects an activated account.
		Accounts.activate(server, email);
		LoginResponse login = send(new HealthyLoginSession(email, Encodes.MD5("secret1")));
		// Later sessions such as HealthyDeleteDataSession take only the Context, so they depend on
		// this saved login.
		HealthyAccountHolder.saveLoginResponse(context, login);
		return login;
	}

	/** The address answers 404 from now on. */
	private void takeDown(String hostPath) {
		// A handler that returns null produces the 404. It still logs the hit, which is what lets
		// a test tell a retry apart from no attempt at all.
		server.on(hostPath, request -> {
			downHits.add(hostPath);
			return null;
		});
	}

	private static JsonObject record(String userId) {
		JsonObject record = new JsonObject();
		record.addProperty("userId", userId);
		record.addProperty("deviceId", "d");
		return record;
	}

	@Test
	public void deleteDataClearsOnlyTheUsersRecords() {
		LoginResponse login = logIn("g@h.cn");
		BraceletCloud.sport.add(record(login.getUserId()));
		BraceletCloud.sport.add(record("someone else"));
		DeleteBraceleteDataReponse reply = send(new HealthyDeleteDataSession(context));
		assertEquals("0", reply.getError());
		// Two records were added and only the logged-in user's record goes, so exactly one is
		// left.
		assertEquals(1, BraceletCloud.sport.size());
		assertEquals("someone else", BraceletCloud.sport.get(0).get("userId").getAsString());
	}

	@Test
	public void changeNeedsTheOldPasswordAndReplacesIt() {
		LoginResponse login = logIn("c@d.cn");
		// The arguments are user id, new hash, then old hash. A wrong old hash gives error "1",
		// and the stored password stays unchanged.
		ChangePassWordResponse wrong = send(new HealthyChangePasswordSession(login.getUserId(), Encodes.MD5("secret2"), Encodes.MD5("nope")));
		assertEquals("1", wrong.getError());
		ChangePassWordResponse changed = send(new HealthyChangePasswordSession(login.getUserId(), Encodes.MD5("secret2"), Encodes.MD5("secret1")));
		assertEquals("0", changed.getError());
		LoginResponse old = send(new HealthyLoginSession("c@d.cn", Encodes.MD5("secret1")));
		// After the change, the old password is refused with sub-error "-1" rather than a
		// top-level error.
		assertEquals("-1", old.getSubErrors().get(0).getCode());
		assertEquals("0", ((LoginResponse) send(new HealthyLoginSession("c@d.cn", Encodes.MD5("secret2")))).getError());
	}

	@Test
	public void versionCheckTriesTheDomainAddressWhenTheFirstFailsAndFailsWhenBothDo() {
		takeDown("plat.example/version/getLatest");
		assertEquals("0", ((GetNewVersionGson) send(new GetNewVersionSession(context, "healthy"))).getError());
		// A single hit means the first address was tried once and the domain address answered.
		assertEquals(1, downHits.size());

		takeDown("update.example/version/getLatest");
		assertEquals("-1000", ((GetNewVersionGson) send(new GetNewVersionSession(context, "healthy"))).getError());
		// The count goes from 1 to 3, so a failing check costs one more attempt on each address
		// before the session reports -1000.
		assertEquals(3, downHits.size());
	}

	@Test
	public void statisticsGoToTheSecondAddressWhenTheFirstFails() {
		takeDown("plat.example/cgi-bin/statistics");
		UpStatisticsGson reply = send(new UpStatisticsSession(context, "42", "steps=7000", true));
		assertEquals("0", reply.getError());
		assertTrue(reply.isInstall);
		// Only the second address stored the upload. The taken-down first one kept nothing.
		assertEquals(1, Extras.statistics.size());
		assertEquals("steps=7000", Extras.statistics.get(0).get("content"));
		assertEquals("42", Extras.statistics.get(0).get("uin"));
	}

	@Test
	public void passwordsSessionIdsAndBraceletDataGoOnlyOverTls() {
		LoginResponse login = logIn("t@l.cn");
		assertEquals("0", login.getError());
		assertEquals("0", ((ChangePassWordResponse) send(new HealthyChangePasswordSession(login.getUserId(), Encodes.MD5("secret2"), Encodes.MD5("secret1")))).getError());
		assertEquals("0", ((RegisterbyemailResponse) send(new HealthyResetPassWordSession("t@l.cn", Encodes.MD5("secret3")))).getError());
		send(new HealthyDeleteDataSession(context));
		send(new UploadBraceletDataSession());
		// Every request in this test used sessions that carry passwords, session ids or bracelet
		// data, and the server's plain list must still be empty.
		assertEquals(new ArrayList<String>(), server.plain);
	}

	@Test
	public void braceletDataFormIsAccepted() {
		// Runs with no login, so the upload form is accepted on its own.
		assertEquals("0", ((UploadBraceletResponse) send(new UploadBraceletDataSession())).getError());
	}
}
