/*
 * Drives the log-in screen against a BackendServer that each test starts and makes the proxy, so
 * every request the screen sends is answered by it. Accounts are created through the same register
 * session the app uses and then activated on the server before the screen is used. Results come
 * back asynchronously, so the helpers wait with Await for a started intent or a toast, and
 * server.on replaces one method's reply to force an error.
 */
package com.zenbeza.healthy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zenbeza.healthy.account.HealthyAccountHolder;
import com.zenbeza.healthy.business.http.session.HealthyRegisterSession;
import com.zenbeza.healthy.business.http.session.HealthyUpdateUserInfoSession;
import com.zenbeza.healthy.database.entity.UserInfo;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.backend.Accounts;
import standin.backend.BackendServer;

/** Log-in, sign-up and e-mail activation from their screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	private BackendServer server;
	private LoginActivity activity;

	@Before
	public void setUp() throws Exception {
		// A new server is started per test, and tearDown stops it even when
		// serverDownShowsRequestFailed has stopped it already.
		server = BackendServer.start();
		server.useAsProxy();
		activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** An activated account made through the register session, as the app's sign-up makes it. */
	private void account(String email, String password) {
		// Replies is registered on the EventBus before the session is scheduled, and its reply is
		// taken before the account is activated on the server; the password is sent as its MD5
		// through Encodes.
		Replies replies = new Replies();
		EventBus.getDefault().register(replies);
		SimpleHttpSchedualer.ansycSchedual(RuntimeEnvironment.getApplication(), new HealthyRegisterSession(email, Encodes.MD5(password)));
		replies.first();
		EventBus.getDefault().unregister(replies);
		Accounts.activate(server, email);
	}

	private void type(LoginActivity screen, String email, String password) {
		((EditText) screen.findViewById(R.id.login_edit_account)).setText(email);
		((EditText) screen.findViewById(R.id.login_edit_pwd)).setText(password);
	}

	private Intent awaitNextActivity() {
		// getNextStartedActivity removes the intent it returns, so the lambda keeps it in started;
		// otherwise an intent seen during a poll would be gone when the wait ends.
		List<Intent> started = new ArrayList<Intent>();
		Await.until(() -> {
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				started.add(next);
			}
			return !started.isEmpty();
		});
		return started.get(0);
	}

	private void awaitToast(String text) {
		// Waits for any toast, then checks the newest one. Once a toast exists the wait ends at
		// once, which is why wrongPasswordAndUnknownAccountShowTheirMessages resets ShadowToast
		// between its checks.
		Await.until(() -> ShadowToast.shownToastCount() > 0);
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginWithoutProfileSavesSessionAndOpensBmi() {
		account("u@v.cn", "secret1");
		type(activity, "u@v.cn", "secret1");
		((CheckBox) activity.findViewById(R.id.cb_remember_pwd)).setChecked(true);
		// With remember-password ticked, logging in to an account that has no profile leads to the
		// BMI screen with firstLogin true and saves the session.
		activity.findViewById(R.id.btn_login).performClick();
		Intent next = awaitNextActivity();
		assertEquals(SlidingMenuBMIActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("firstLogin", false));
		assertFalse(HealthyAccountHolder.isNeedLogin(activity));
		assertEquals("u@v.cn", HealthyAccountHolder.getEmail(activity));

		// remember password: the next log-in screen fills the password in for the account
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) again.findViewById(R.id.login_edit_account)).setText("u@v.cn");
		// Typing the account into a new screen is enough to fill in its remembered password.
		assertEquals("secret1", ((EditText) again.findViewById(R.id.login_edit_pwd)).getText().toString());
	}

	@Test
	public void loginWithServerProfileOpensMain() {
		account("p@q.cn", "secret1");
		type(activity, "p@q.cn", "secret1");
		activity.findViewById(R.id.btn_login).performClick();
		// The first log-in only sets up a session, and the screen it opens is discarded.
		awaitNextActivity();
		Replies replies = new Replies();
		EventBus.getDefault().register(replies);
		UserInfo info = new UserInfo("p@q.cn", "Pat", "0", "", "19901221", "180", "80000", null, null, null);
		// A profile is uploaded under that session, so the next log-in finds it on the server and
		// goes to the main screen.
		SimpleHttpSchedualer.ansycSchedual(activity, new HealthyUpdateUserInfoSession(activity, info));
		replies.first();
		EventBus.getDefault().unregister(replies);

		activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(activity, "p@q.cn", "secret1");
		activity.findViewById(R.id.btn_login).performClick();
		assertEquals(HealthyMainActivity.class.getName(), awaitNextActivity().getComponent().getClassName());
	}

	@Test
	public void inactiveAccountOpensActivationThenLogsInFromThere() {
		Replies replies = new Replies();
		EventBus.getDefault().register(replies);
		type(activity, "new@v.cn", "secret1");
		// Signing up with a new address goes straight to the BMI screen with the email extra, and
		// the account file's password key still reads as its default.
		activity.findViewById(R.id.btn_register).performClick();
		Intent bmi = awaitNextActivity();
		EventBus.getDefault().unregister(replies);
		assertEquals(SlidingMenuBMIActivity.class.getName(), bmi.getComponent().getClassName());
		assertEquals("new@v.cn", bmi.getStringExtra("email"));
		assertEquals("", activity.getSharedPreferences(HealthyAccountHolder.ACCOUNT_FILE_NAME, 0).getString(HealthyAccountHolder.KEY_PASSWORD, ""));

		activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(activity, "new@v.cn", "secret1");
		activity.findViewById(R.id.btn_login).performClick();
		// Before activation, logging in leads to the activation screen instead.
		Intent active = awaitNextActivity();
		assertEquals(ActiveEmailActivity.class.getName(), active.getComponent().getClassName());

		Accounts.activate(server, "new@v.cn");
		// firstLogin false is added to the activation intent before the activity is built.
		active.putExtra("firstLogin", false);
		ActiveEmailActivity activation = Robolectric.buildActivity(ActiveEmailActivity.class, active).setup().get();
		// Once the server has activated the address, tv_rigth starts the BMI screen and the
		// session is saved in the background, which the final wait checks.
		activation.findViewById(R.id.tv_rigth).performClick();
		assertEquals(SlidingMenuBMIActivity.class.getName(), shadowOf(activation).getNextStartedActivity().getComponent().getClassName());
		Await.until(() -> !HealthyAccountHolder.isNeedLogin(activation));
	}

	@Test
	public void signUpFailingWithNoSubErrorShowsRequestFailed() {
		// The register method's reply is replaced by an error with no sub-error; the screen
		// reports this as a failed request and stays where it is.
		server.on("user.registerbyemail", request -> "{\"error\":\"7\"}");
		type(activity, "x@v.cn", "secret1");
		activity.findViewById(R.id.btn_register).performClick();
		awaitToast(activity.getString(R.string.tip_login_request_failed));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void wrongPasswordAndUnknownAccountShowTheirMessages() {
		account("w@v.cn", "secret1");
		// The same account with the other password gives the user-name failure message; the reset
		// clears the toast so the next wait needs a new one.
		type(activity, "w@v.cn", "secret2");
		activity.findViewById(R.id.btn_login).performClick();
		awaitToast(activity.getString(R.string.tip_login_user_name_failed));
		ShadowToast.reset();
		type(activity, "nobody@v.cn", "secret1");
		activity.findViewById(R.id.btn_login).performClick();
		awaitToast(activity.getString(R.string.tip_login_user_unregisterd));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void fieldsAreCheckedBeforeSending() {
		// The checks run in this order: empty e-mail, empty password, malformed e-mail, and a
		// three-character password on sign-up.
		type(activity, "", "secret1");
		activity.findViewById(R.id.btn_login).performClick();
		awaitToast(activity.getString(R.string.tip_login_user_name_cant_null));
		type(activity, "u@v.cn", "");
		activity.findViewById(R.id.btn_login).performClick();
		awaitToast(activity.getString(R.string.tip_login_pwd_cant_null));
		type(activity, "not-an-email", "secret1");
		activity.findViewById(R.id.btn_login).performClick();
		awaitToast(activity.getString(R.string.tip_login));
		type(activity, "u@v.cn", "abc");
		activity.findViewById(R.id.btn_register).performClick();
		awaitToast(activity.getString(R.string.str_input_passwd_remind));
	}

	@Test
	public void serverDownShowsRequestFailed() {
		// With the server stopped the request fails, the failure toast appears and the log-in
		// button is enabled again.
		server.stop();
		type(activity, "u@v.cn", "secret1");
		activity.findViewById(R.id.btn_login).performClick();
		awaitToast(activity.getString(R.string.tip_login_request_failed));
		assertTrue(activity.findViewById(R.id.btn_login).isEnabled());
	}
}
