/*
 * Drives the password-reset screen under Robolectric against a local backend that the app reaches
 * through a proxy. Each test types an e-mail and a new password, presses the screen's button, and
 * checks the toast it shows and whether the screen finishes. A fresh server and activity are built
 * before each test and torn down after it, so server state set in one test does not carry into the
 * next. Requests run off the main thread, so the tests wait on the toast counter or on replies
 * collected from the EventBus instead of asserting at once.
 */
package com.zenbeza.healthy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zenbeza.healthy.business.http.pojo.LoginResponse;
import com.zenbeza.healthy.business.http.session.HealthyLoginSession;
import com.zenbeza.healthy.business.http.session.HealthyRegisterSession;
import com.zenbeza.movnow.healthy.R;
import com.zenbeza.network.strategy.http.Await;
import com.zenbeza.network.strategy.http.Await.Replies;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;
import com.zenbeza.string.Encodes;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


import standin.backend.Accounts;
import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

	private BackendServer server;
	private ActivityController<ResetPasswordActivity> controller;
	private ResetPasswordActivity activity;

	@Before
	public void setUp() throws Exception {
		server = BackendServer.start();
		// The proxy route is set before the activity is built so that the screen's first request
		// already goes to this server.
		server.useAsProxy();
		controller = Robolectric.buildActivity(ResetPasswordActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void tearDown() {
		controller.destroy();
		server.stop();
	}

	private void submit(String email, String password) {
		((EditText) activity.findViewById(R.id.reg_edit_username)).setText(email);
		((EditText) activity.findViewById(R.id.reg_edit_pwd)).setText(password);
		activity.findViewById(R.id.btn_register).performClick();
	}

	/**
	 * The count is the total number of toasts shown so far, so a test that sends several requests
	 * has to raise it with each one.
	 */
	private void awaitToast(int count) {
		Await.until(() -> ShadowToast.shownToastCount() >= count);
	}

	@Test
	public void resetLetsTheNewPasswordLogIn() {
		Replies replies = new Replies();
		EventBus.getDefault().register(replies);
		// The account must exist, and be activated at 72, before the reset can succeed; the
		// password is sent as an MD5 hash because that is what the sessions take.
		SimpleHttpSchedualer.ansycSchedual(RuntimeEnvironment.getApplication(), new HealthyRegisterSession("r@s.cn", Encodes.MD5("oldpass1")));
		Await.until(() -> replies.got.size() == 1);
		Accounts.activate(server, "r@s.cn");
		submit("r@s.cn", "newpass2");
		awaitToast(1);
		assertEquals(activity.getString(R.string.str_reset_pwd_success), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());

		SimpleHttpSchedualer.ansycSchedual(RuntimeEnvironment.getApplication(), new HealthyLoginSession("r@s.cn", Encodes.MD5("newpass2")));
		// Register, reset and login each post one reply to the bus, so the login's reply is the
		// third and sits at index 2.
		Await.until(() -> replies.got.size() == 3);
		EventBus.getDefault().unregister(replies);
		// An error of "0" marks the login with the new password as accepted.
		assertEquals("0", ((LoginResponse) replies.got.get(2)).getError());
	}

	@Test
	public void unknownAccountShowsTheServerMessage() {
		submit("nobody@s.cn", "newpass2");
		awaitToast(1);
		// The server's own message is shown as it is, and the screen stays open for another try.
		assertEquals("This e-mail is not registered", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void aFailureWithNoSubErrorShowsRequestFailed() {
		// This handler answers the reset with an error code but no sub error, so the screen can
		// only report a generic failure.
		server.on("user.resetpasswordbyemail", request -> "{\"error\":\"7\"}");
		submit("r@s.cn", "newpass2");
		awaitToast(1);
		assertEquals(activity.getString(R.string.tip_login_request_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fieldsAreCheckedBeforeSending() {
		// Field checks send no request, so each toast is already shown and no wait is needed; each
		// call breaks exactly one rule, in the order the screen checks them.
		submit("", "newpass2");
		assertEquals(activity.getString(R.string.tip_login_user_name_cant_null), ShadowToast.getTextOfLatestToast());
		submit("r@s.cn", "");
		assertEquals(activity.getString(R.string.not_empty_for_new_password), ShadowToast.getTextOfLatestToast());
		submit("not-an-email", "newpass2");
		assertEquals(activity.getString(R.string.tip_email_invlid), ShadowToast.getTextOfLatestToast());
		submit("r@s.cn", "short");
		assertEquals(activity.getString(R.string.str_input_passwd_remind), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void serverDownShowsRequestFailed() {
		// With the server gone the request fails in transport, and the screen shows the same
		// generic failure toast as for an unexplained error code.
		server.stop();
		submit("r@s.cn", "newpass2");
		awaitToast(1);
		assertEquals(activity.getString(R.string.tip_login_request_failed), ShadowToast.getTextOfLatestToast());
	}
}
