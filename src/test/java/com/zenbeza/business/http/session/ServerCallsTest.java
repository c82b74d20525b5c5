/*
 * Robolectric tests that run session objects through SimpleHttpSchedualer.ansycSchedual against an
 * in-process BackendServer and collect what gets posted on the default EventBus in a Replies
 * subscriber. setUp starts the server and registers the subscriber; tearDown unregisters it,
 * clears stored host preferences, stops the server and restores the user id, so handed-out
 * addresses and the logged-in id don't leak into other tests. The tests cover host switching after
 * the IP lookup, crowd pages stored in the account database, user details and a failed lookup, and
 * the report's fields.
 */
package com.zenbeza.business.http.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zenbeza.account.controller.AccountHolder;
import com.zenbeza.account.controller.DataBaseManager;
import com.zenbeza.account.data.UsrInfo;
import com.zenbeza.account.database.entity.CrowdInfo;
import com.zenbeza.account.share.LoginAccountInfo;
import com.zenbeza.business.http.HostProperties;
import com.zenbeza.business.http.pojo.AppReportGson;
import com.zenbeza.business.http.pojo.FriendDetialGson;
import com.zenbeza.business.http.pojo.GetCrowdGson;
import com.zenbeza.business.http.pojo.UserIPGson;
import com.zenbeza.network.strategy.http.Await;
import com.zenbeza.network.strategy.http.Await.Replies;
import com.zenbeza.network.strategy.http.HttpPollManager;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.backend.BackendServer;
import standin.backend.Extras;

/** The platform calls (business.http.session) through SimpleHttpSchedualer against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {

	private BackendServer server;
	private Context ctx;
	private final Replies replies = new Replies();
	/**
	 * Read when the instance is built, before any test changes it, so tearDown can restore it.
	 */
	private final long userBefore = LoginAccountInfo.getUser_id();

	@Before
	public void setUp() throws Exception {
		server = BackendServer.start();
		server.useAsProxy();
		ctx = RuntimeEnvironment.getApplication();
		EventBus.getDefault().register(replies);
	}

	@After
	public void tearDown() {
		EventBus.getDefault().unregister(replies);
		HostProperties.getInstance(ctx).clearPreferences();
		server.stop();
		LoginAccountInfo.setUser_id(userBefore);
	}

	@Test
	public void serverAddressesAreKeptAndPreferredToTheConfiguredHosts() {
		// Before any addresses are stored, hosts come from the configured host list.
		assertEquals("http://plat.example:8800/version/getLatest", HostProperties.getHost("GetLatest"));
		SimpleHttpSchedualer.ansycSchedual(ctx, new GetUserIPSession(ctx, "-1"));
		// first() hands back the earliest reply posted; the cast expects the parsed IP lookup.
		UserIPGson ip = (UserIPGson) replies.first();
		assertEquals(Extras.PUSHS, ip.pushs);
		// Once the handed-out addresses are stored, getHost builds URLs from them instead of the
		// configured hosts.
		HostProperties.getInstance(ctx).persistentUserIP(ip);
		assertEquals("http://" + Extras.WEBS + "/version/getLatest", HostProperties.getHost("GetLatest"));
		assertEquals(Extras.SIPS, HostProperties.getHost("SIP_SERVER"));
		// SOCKET_SERVER comes back as a bare host name, with no scheme.
		assertEquals("push.standin.example", HostProperties.getHost("SOCKET_SERVER"));
		// calls then go to the address handed out
		SimpleHttpSchedualer.ansycSchedual(ctx, new AppReportSession("7", null, null, null, null, "via web host"));
		// Two replies, the IP lookup and this report; waiting for both means the server has
		// recorded the report before Extras.reports is read.
		Await.until(() -> replies.got.size() == 2);
		assertEquals("via web host", Extras.reports.get(0).get("content"));
	}

	@Test
	public void allPagesOfTheUsersCrowdsReachTheAccountDatabase() {
		LoginAccountInfo.setUser_id(100001L);
		DataBaseManager.init(ctx);
		// Setting the user, opening that user's database and loading it must come in this order
		// before crowds can be stored.
		AccountHolder.LoadAllData(ctx);
		GetCrowdSession session = new GetCrowdSession("100001", null, null);
		// The PollRunnable task is attached before scheduling; the single reply checked below
		// holds all three crowds.
		session.task = new HttpPollManager.PollRunnable(ctx, session);
		SimpleHttpSchedualer.ansycSchedual(ctx, session);
		GetCrowdGson crowds = (GetCrowdGson) replies.first();
		assertEquals(3, crowds.getCrowd().size());

		AccountHolder.updateCrowdInfoList(crowds);
		assertTrue(DataBaseManager.getInstance().waitForCompletion(5000));
		List<Long> ids = new ArrayList<Long>();
		for (CrowdInfo crowd : DataBaseManager.getInstance().getAllCrowds()) {
			ids.add(crowd.getId());
		}
		// Sorted into natural order, since the database order is not asserted.
		ids.sort(null);
		assertEquals("[900, 901, 902]", ids.toString());
		assertEquals("Weekend hikers", AccountHolder.getCrowdInfo(902L).getCrowdName());
		assertEquals(2, AccountHolder.getCrowdMemberList(900L).size());
	}

	@Test
	public void userDetailsArriveAsUsrInfoAndAnUnknownUserAsAFailedRequest() {
		SimpleHttpSchedualer.ansycSchedual(ctx, new GetUserInfoSession("100001", GetUserInfoSession.PERSON, null));
		UsrInfo user = (UsrInfo) replies.first();
		assertEquals(Long.valueOf(100001), user.getId());
		assertEquals("anna", user.getName());
		assertEquals(Integer.valueOf(5001), user.getShortId());
		assertEquals(Integer.valueOf(4), user.getCity());
		assertEquals("anna@mail.example", user.getEmail());

		// Cleared so that first() returns the reply to the next call, not the earlier one.
		replies.got.clear();
		SimpleHttpSchedualer.ansycSchedual(ctx, new GetUserInfoSession("1", GetUserInfoSession.PERSON, null));
		// An unknown user gives no UsrInfo but a FriendDetialGson carrying the error code "-1000".
		assertEquals("-1000", ((FriendDetialGson) replies.first()).getError());
	}

	@Test
	public void theReportReachesTheServerWithoutItsBlankParts() {
		SimpleHttpSchedualer.ansycSchedual(ctx, new AppReportSession("42", " ", "a@mail.example", "15", "3", "crash at start"));
		assertEquals("0", ((AppReportGson) replies.first()).getError());
		Map<String, String> report = Extras.reports.get(0);
		// The expected text fixes both the entries and their order; the blank second argument left
		// no entry at all.
		assertEquals("{user_id=42, type=app_log, email=a@mail.example, osver=15, ver=3, content=crash at start}",
				report.toString());
	}
}
