package com.zenbeza.healthy.business.http.session;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.zenbeza.healthy.business.http.pojo.ChangePassWordResponse;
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

/** Change password has no screen: the session, scheduled as a caller would, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HealthyChangePasswordSessionTest {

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

	@Test
	public void changeNeedsTheOldPasswordAndReplacesIt() {
		send(new HealthyRegisterSession("c@d.cn", Encodes.MD5("secret1")));
		Accounts.activate(server, "c@d.cn");
		LoginResponse login = send(new HealthyLoginSession("c@d.cn", Encodes.MD5("secret1")));
		ChangePassWordResponse wrong = send(new HealthyChangePasswordSession(login.getUserId(), Encodes.MD5("secret2"), Encodes.MD5("nope")));
		assertEquals("1", wrong.getError());
		ChangePassWordResponse changed = send(new HealthyChangePasswordSession(login.getUserId(), Encodes.MD5("secret2"), Encodes.MD5("secret1")));
		assertEquals("0", changed.getError());
		LoginResponse old = send(new HealthyLoginSession("c@d.cn", Encodes.MD5("secret1")));
		assertEquals("-1", old.getSubErrors().get(0).getCode());
		assertEquals("0", ((LoginResponse) send(new HealthyLoginSession("c@d.cn", Encodes.MD5("secret2")))).getError());
	}
}
