package com.zenbeza.network.strategy.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.zenbeza.healthy.account.HealthyAccountHolder;
import com.zenbeza.healthy.business.http.pojo.ChangePassWordResponse;
import com.zenbeza.healthy.business.http.pojo.DeleteBraceleteDataReponse;
import com.zenbeza.healthy.business.http.pojo.LoginResponse;
import com.zenbeza.healthy.business.http.pojo.LogoutResponse;
import com.zenbeza.healthy.business.http.pojo.RegisterbyemailResponse;
import com.zenbeza.healthy.business.http.pojo.UpdateUserInfoResponse;
import com.zenbeza.healthy.business.http.session.HealthyChangePasswordSession;
import com.zenbeza.healthy.business.http.session.HealthyDeleteDataSession;
import com.zenbeza.healthy.business.http.session.HealthyLoginSession;
import com.zenbeza.healthy.business.http.session.HealthyLogoutSession;
import com.zenbeza.healthy.business.http.session.HealthyRegisterSession;
import com.zenbeza.healthy.business.http.session.HealthyUpdateUserInfoSession;
import com.zenbeza.healthy.database.entity.UserInfo;
import com.zenbeza.string.Encodes;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.backend.Accounts;
import standin.backend.BackendServer;

/** The sessions the settings and target screens send, through the scheduler, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SimpleHttpSchedualerTest {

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
		assertSame(Looper.getMainLooper(), Looper.myLooper());
		return (T) replies.got.get(0);
	}

	/** Registers, activates and logs in; the account holder keeps the session as LoginActivity does. */
	private LoginResponse logIn(String email, String password) {
		RegisterbyemailResponse registered = send(new HealthyRegisterSession(email, Encodes.MD5(password)));
		assertEquals("0", registered.getError());
		Accounts.activate(server, email);
		LoginResponse login = send(new HealthyLoginSession(email, Encodes.MD5(password)));
		assertEquals("0", login.getError());
		HealthyAccountHolder.saveLoginResponse(context, login);
		return login;
	}

	@Test
	public void logoutEndsTheSession() {
		LoginResponse login = logIn("a@b.cn", "secret1");
		LogoutResponse out = send(new HealthyLogoutSession(login.getUserId(), login.getSessionId()));
		assertEquals("0", out.getError());
		out = send(new HealthyLogoutSession(login.getUserId(), login.getSessionId()));
		assertEquals("isv.invalid-session", out.getSubErrors().get(0).getCode());
	}

	@Test
	public void changePasswordNeedsTheOldOne() {
		LoginResponse login = logIn("c@d.cn", "secret1");
		ChangePassWordResponse wrong = send(new HealthyChangePasswordSession(login.getUserId(), Encodes.MD5("secret2"), Encodes.MD5("nope")));
		assertEquals("1", wrong.getError());
		ChangePassWordResponse changed = send(new HealthyChangePasswordSession(login.getUserId(), Encodes.MD5("secret2"), Encodes.MD5("secret1")));
		assertEquals("0", changed.getError());
		LoginResponse old = send(new HealthyLoginSession("c@d.cn", Encodes.MD5("secret1")));
		assertEquals("-1", old.getSubErrors().get(0).getCode());
		assertEquals("0", ((LoginResponse) send(new HealthyLoginSession("c@d.cn", Encodes.MD5("secret2")))).getError());
	}

	@Test
	public void profileReachesTheNextLogin() {
		logIn("e@f.cn", "secret1");
		UserInfo info = new UserInfo("e@f.cn", "Ann", "1", "", "19801221", "170", "65000", null, null, null);
		assertEquals("0", ((UpdateUserInfoResponse) send(new HealthyUpdateUserInfoSession(context, info))).getError());
		LoginResponse again = send(new HealthyLoginSession("e@f.cn", Encodes.MD5("secret1")));
		assertEquals("Ann", again.getNickName());
		assertEquals(65000, again.getWeight());
		assertEquals("19801221", again.getBirthday());
	}

	@Test
	public void deleteDataNeedsALiveSession() {
		logIn("g@h.cn", "secret1");
		assertEquals("0", ((DeleteBraceleteDataReponse) send(new HealthyDeleteDataSession(context))).getError());
		HealthyAccountHolder.logOut(context);
		DeleteBraceleteDataReponse refused = send(new HealthyDeleteDataSession(context));
		assertEquals("isv.invalid-session", refused.getSubErrors().get(0).getCode());
	}

	@Test
	public void serverDownPostsRequestFailed() {
		server.stop();
		LogoutResponse out = send(new HealthyLogoutSession("1", "x"));
		assertEquals("-1000", out.getError());
		assertNull(out.getSubErrors());
	}
}
