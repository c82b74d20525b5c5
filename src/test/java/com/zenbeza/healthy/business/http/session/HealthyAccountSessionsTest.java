package com.zenbeza.healthy.business.http.session;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.JsonObject;
import com.zenbeza.healthy.account.HealthyAccountHolder;
import com.zenbeza.healthy.business.http.pojo.ChangePassWordResponse;
import com.zenbeza.healthy.business.http.pojo.DeleteBraceleteDataReponse;
import com.zenbeza.healthy.business.http.pojo.LoginResponse;
import com.zenbeza.network.strategy.http.Await;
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

/** Sessions whose screens belong elsewhere or are missing, scheduled as their callers do, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HealthyAccountSessionsTest {

	public static class Replies {
		public final List<Object> got = new ArrayList<Object>();

		public void onEvent(Object reply) {
			got.add(reply);
		}
	}

	private BackendServer server;
	private final Replies replies = new Replies();
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		server = BackendServer.start();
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
		replies.got.clear();
		SimpleHttpSchedualer.ansycSchedual(context, session);
		Await.until(() -> !replies.got.isEmpty());
		return (T) replies.got.get(0);
	}

	private LoginResponse logIn(String email) {
		send(new HealthyRegisterSession(email, Encodes.MD5("secret1")));
		Accounts.activate(server, email);
		LoginResponse login = send(new HealthyLoginSession(email, Encodes.MD5("secret1")));
		HealthyAccountHolder.saveLoginResponse(context, login);
		return login;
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
		assertEquals(1, BraceletCloud.sport.size());
		assertEquals("someone else", BraceletCloud.sport.get(0).get("userId").getAsString());
	}

	@Test
	public void changeNeedsTheOldPasswordAndReplacesIt() {
		LoginResponse login = logIn("c@d.cn");
		ChangePassWordResponse wrong = send(new HealthyChangePasswordSession(login.getUserId(), Encodes.MD5("secret2"), Encodes.MD5("nope")));
		assertEquals("1", wrong.getError());
		ChangePassWordResponse changed = send(new HealthyChangePasswordSession(login.getUserId(), Encodes.MD5("secret2"), Encodes.MD5("secret1")));
		assertEquals("0", changed.getError());
		LoginResponse old = send(new HealthyLoginSession("c@d.cn", Encodes.MD5("secret1")));
		assertEquals("-1", old.getSubErrors().get(0).getCode());
		assertEquals("0", ((LoginResponse) send(new HealthyLoginSession("c@d.cn", Encodes.MD5("secret2")))).getError());
	}
}
