package com.zenbeza.healthy.business.http.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zenbeza.healthy.business.http.pojo.GetNewVersionGson;
import com.zenbeza.healthy.business.http.pojo.UpStatisticsGson;
import com.zenbeza.healthy.business.http.pojo.UploadBraceletResponse;
import com.zenbeza.network.strategy.http.Await;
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

import standin.backend.BackendServer;
import standin.backend.Extras;

/** Version check and statistics fall back to their second address; the bracelet data form goes through. */
@RunWith(RobolectricTestRunner.class)
public class FallbackSessionsTest {

	public static class Replies {
		public final List<Object> got = new ArrayList<Object>();

		public void onEvent(Object reply) {
			got.add(reply);
		}
	}

	private BackendServer server;
	private Context ctx;
	private final Replies replies = new Replies();
	private final List<String> downHits = new ArrayList<String>();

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
		server.stop();
	}

	/** The address answers 404 from now on. */
	private void takeDown(String hostPath) {
		server.on(hostPath, request -> {
			downHits.add(hostPath);
			return null;
		});
	}

	private Object await() {
		Await.until(() -> !replies.got.isEmpty());
		return replies.got.get(0);
	}

	@Test
	public void versionCheckTriesTheDomainAddressWhenTheFirstFailsAndFailsWhenBothDo() {
		takeDown("plat.example/version/getLatest");
		SimpleHttpSchedualer.ansycSchedual(ctx, new GetNewVersionSession(ctx, "healthy"));
		assertEquals("0", ((GetNewVersionGson) await()).getError());
		assertEquals(1, downHits.size());

		replies.got.clear();
		takeDown("update.example/version/getLatest");
		SimpleHttpSchedualer.ansycSchedual(ctx, new GetNewVersionSession(ctx, "healthy"));
		assertEquals("-1000", ((GetNewVersionGson) await()).getError());
		assertEquals(3, downHits.size());
	}

	@Test
	public void statisticsGoToTheSecondAddressWhenTheFirstFails() {
		takeDown("plat.example/cgi-bin/statistics");
		SimpleHttpSchedualer.ansycSchedual(ctx, new UpStatisticsSession(ctx, "42", "steps=7000", true));
		UpStatisticsGson reply = (UpStatisticsGson) await();
		assertEquals("0", reply.getError());
		assertTrue(reply.isInstall);
		assertEquals(1, Extras.statistics.size());
		assertEquals("steps=7000", Extras.statistics.get(0).get("content"));
		assertEquals("42", Extras.statistics.get(0).get("uin"));
	}

	@Test
	public void braceletDataFormIsAccepted() {
		SimpleHttpSchedualer.ansycSchedual(ctx, new UploadBraceletDataSession());
		assertEquals("0", ((UploadBraceletResponse) await()).getError());
	}
}
