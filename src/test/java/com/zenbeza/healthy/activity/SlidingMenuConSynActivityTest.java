/*
 * Runs the sync-and-upgrade screen against a simulated bracelet and a local backend, opening it
 * with a "syncdata" or "upgrade" extra set to true to choose the job. Each test stores a user id,
 * starts the server as the app's proxy, and creates a bracelet with a fixed address and firmware
 * version 1. The tests then power the bracelet on, give it days of records or a firmware image,
 * and wait for the status message the screen shows. Network loss is simulated through the
 * connectivity shadow, and pausing the controller checks what happens when the screen is left
 * partway through a task.
 */
package com.zenbeza.healthy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenbeza.global.data.share.SharedPreferencesUtils;
import com.zenbeza.healthy.account.HealthyAccountHolder;
import com.zenbeza.healthy.database.entity.SportData;
import com.zenbeza.healthy.database.op.HealthyDBOperate;
import com.zenbeza.healthy.util.DateTimeUtil;
import com.zenbeza.healthy.util.StorageUtil;
import com.zenbeza.healthy.view.BaseRemindDialog;
import com.zenbeza.healthy.view.SyncRemindDialog;
import com.zenbeza.movnow.healthy.R;
import com.zenbeza.network.strategy.http.Await;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import de.greenrobot.event.EventBus;

import standin.backend.BackendServer;
import standin.backend.BraceletCloud;
import standin.bracelet.Bracelet;

@RunWith(RobolectricTestRunner.class)
public class SlidingMenuConSynActivityTest {
	private static final String MAC = "C8:0F:10:00:00:01";
	private Application app;
	private BackendServer server;
	private Bracelet bracelet;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The user id 42 written here is the one the uploaded records must carry.
		app.getSharedPreferences(HealthyAccountHolder.ACCOUNT_FILE_NAME, Context.MODE_PRIVATE).edit()
				.putString(HealthyAccountHolder.KEY_USERID, "42").commit();
		server = BackendServer.start();
		server.useAsProxy();
		// The third argument is the bracelet's starting firmware version; a sync reports it as ROM
		// version "1", and upgrades start from it.
		bracelet = new Bracelet(app, MAC, 1);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private ActivityController<SlidingMenuConSynActivity> open(String mode) {
		Intent intent = new Intent(app, SlidingMenuConSynActivity.class).putExtra(mode, true);
		return Robolectric.buildActivity(SlidingMenuConSynActivity.class, intent).setup();
	}

	/**
	 * Runs the main looper's messages one at a time until the condition holds: once the screen is paused, its wave
	 * animation keeps the looper from going idle.
	 */
	private static void stepUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// A task is run only when one is queued; otherwise the loop just checks again, giving
			// background threads time to post the next one.
			if (!shadowOf(Looper.getMainLooper()).isIdle()) {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
		}
	}

	private static String message(Activity activity) {
		return ((TextView) activity.findViewById(R.id.connect_message)).getText().toString();
	}

	@Test
	public void syncStoresTheBraceletsRecordsWhichGoUpWhenTheNetworkIsBack() throws Exception {
		int[][] day = new int[48][];
		for (int k = 0; k < 48; k++) {
			// The first 16 half hours are sleep with values 0 to 15, and the other 32 are walking
			// with 100 + k steps, so k = 16 gives 116 and k = 47 gives 147.
			day[k] = k < 16 ? new int[] { Bracelet.SLEEP, k } : new int[] { Bracelet.WALK, 100 + k };
		}
		// The dates come back as yyyyMMdd strings and are split below into year, month and day for
		// the bracelet.
		String today = DateTimeUtil.getDateString(0);
		String yesterday = DateTimeUtil.getDateString(-1);
		bracelet.addDay(Integer.parseInt(yesterday.substring(0, 4)), Integer.parseInt(yesterday.substring(4, 6)),
				Integer.parseInt(yesterday.substring(6)), day);
		bracelet.addDay(Integer.parseInt(today.substring(0, 4)), Integer.parseInt(today.substring(4, 6)),
				Integer.parseInt(today.substring(6)), day);
		bracelet.powerOn();
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// Turning the network off before the screen opens keeps the upload from starting, so the
		// test can show the records are stored locally first.
		shadowOf(connectivity).setActiveNetworkInfo(null);

		Activity activity = open("syncdata").get();
		Await.until(30000, () -> app.getString(R.string.str_synchronous_done).equals(message(activity)));
		assertEquals(MAC, HealthyAccountHolder.getDeviceMacAddress(app));
		assertEquals("1", HealthyAccountHolder.getDeviceRomVersion(app));
		// what the main screen reads for today
		List<SportData> walk = HealthyDBOperate.loadOriginSportDataByDate(app, today);
		assertEquals(32, walk.size());
		int steps = 0;
		for (SportData data : walk) {
			steps += Integer.parseInt(data.getSportStep());
		}
		// 32 walks of 100 steps plus the sum of 16 to 47, which is (16 + 47) × 32 / 2 = 1008,
		// gives 4208 steps.
		assertEquals(32 * 100 + (16 + 47) * 32 / 2, steps);
		// Index 1 is slot k = 17 with 117 steps, stamped 0900, which is the end of that half hour
		// (18 × 30 minutes after midnight).
		assertEquals(today + "0900", walk.get(1).getSportTime());
		assertEquals("117", walk.get(1).getSportStep());
		// Only the 16 sleep slots are expected, and they are filed under yesterday's date.
		assertEquals(16, HealthyDBOperate.loadOriginDataOfSleepByDate(app, yesterday).size());
		// offline the records stay on the phone; the upload goes when the network comes back
		assertEquals(0, BraceletCloud.sport.size());
		shadowOf(connectivity).setActiveNetworkInfo(network);
		// The connectivity broadcast is what starts the pending upload once the network is back.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// 96 is the 48 records of each of the two days.
		Await.until(30000, () -> BraceletCloud.sport.size() == 96);
		assertEquals("42", BraceletCloud.sport.get(0).get("userId").getAsString());
		assertEquals(MAC, BraceletCloud.sport.get(0).get("deviceId").getAsString());
		assertTrue(BraceletCloud.log.size() > 0);
		// The proxy's plain-text log must not contain the upload host, so the upload has to go
		// over an encrypted connection.
		assertFalse("the health data went up in the clear", server.plain.contains("data.upload.example/Bracelet"));
	}

	@Test
	public void aPartialDayAfterAFullDayKeepsOnlyItsOwnRecords() throws Exception {
		int[][] full = new int[48][];
		for (int k = 0; k < 48; k++) {
			// Every half hour of the full day has 100 steps, so yesterday gets 48 walk records.
			full[k] = new int[] { Bracelet.WALK, 100 };
		}
		String today = DateTimeUtil.getDateString(0);
		String yesterday = DateTimeUtil.getDateString(-1);
		bracelet.addDay(Integer.parseInt(yesterday.substring(0, 4)), Integer.parseInt(yesterday.substring(4, 6)),
				Integer.parseInt(yesterday.substring(6)), full);
		// today so far: two half hours
		bracelet.addDay(Integer.parseInt(today.substring(0, 4)), Integer.parseInt(today.substring(4, 6)),
				Integer.parseInt(today.substring(6)), new int[][] { { Bracelet.WALK, 7 }, { Bracelet.WALK, 8 } });
		bracelet.powerOn();
		Activity activity = open("syncdata").get();
		Await.until(30000, () -> app.getString(R.string.str_synchronous_done).equals(message(activity)));
		assertEquals(48, HealthyDBOperate.loadOriginSportDataByDate(app, yesterday).size());
		// Today keeps only its own two records; nothing from the full day before spills into it.
		assertEquals(2, HealthyDBOperate.loadOriginSportDataByDate(app, today).size());
	}

	@Test
	public void settingsConfirmedInTheRemindDialogReachTheBracelet() throws Exception {
		// The stored step target and the sport type chosen in the dialog both travel to the
		// bracelet in its parameter block.
		SharedPreferencesUtils.setSharedPreferences(app, "pre_MyTarget", "12000");
		bracelet.powerOn();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		SyncRemindDialog dialog = new SyncRemindDialog(host, "pre_SportType", 2);
		dialog.show();
		dialog.findViewById(R.id.ok).performClick();
		// Confirming the dialog starts the sync screen, and its intent is reused here to build
		// that screen.
		Intent intent = shadowOf(host).getNextStartedActivity();
		Activity activity = Robolectric.buildActivity(SlidingMenuConSynActivity.class, intent).setup().get();
		// The bracelet's time being set marks that the settings write has finished.
		Await.until(30000, () -> bracelet.time != null);

		assertEquals(app.getString(R.string.str_synchronous_done), message(activity));
		byte[] p = bracelet.parameters;
		assertEquals(2, p[1]);
		// Bytes 3 to 5 hold the target big-endian: 12000 is 0x002EE0.
		assertEquals(12000, (p[3] & 0xFF) << 16 | (p[4] & 0xFF) << 8 | (p[5] & 0xFF));
		// 160 and 50 match the height and weight that are read when none is stored.
		assertEquals(160, p[8] & 0xFF);
		assertEquals(50, p[9]);
	}

	@Test
	public void upgradeInstallsTheNewerFirmwareThenReportsTheNewest() throws Exception {
		BraceletCloud.setFirmware(2);
		bracelet.missOnce(3);
		bracelet.powerOn();
		ActivityController<SlidingMenuConSynActivity> first = open("upgrade");
		Await.until(30000, () -> app.getString(R.string.str_update_done).equals(message(first.get())));

		assertEquals(2, bracelet.firmwareVersion);
		assertEquals("2", HealthyAccountHolder.getDeviceRomVersion(app));
		// The count is 38 plus one, and the extra package follows from the miss set up at 546.
		assertEquals(38 + 1, bracelet.packagesReceived);

		// The first screen is torn down completely before the second opens, so the second check
		// starts fresh and finds version 2 already installed.
		first.pause().stop().destroy();
		Activity again = open("upgrade").get();
		Await.until(30000, () -> app.getString(R.string.str_is_newest).equals(message(again)));
	}

	@Test
	public void anImageLeftOnDiskIsCheckedAndDownloadedAgain() throws Exception {
		BraceletCloud.setFirmware(2);
		// an earlier download left another image under the name the backend gives
		byte[] left = BraceletCloud.firmware.clone();
		left[1] = 7;
		Files.write(new File(StorageUtil.getMovnowDataDirPath(), "bracelet_v2.bin").toPath(), left);
		bracelet.powerOn();
		Activity activity = open("upgrade").get();
		Await.until(30000, () -> app.getString(R.string.str_update_done).equals(message(activity)));
		// Reaching version 2 shows that the stale file was not installed and the real image was
		// fetched again.
		assertEquals(2, bracelet.firmwareVersion);
	}

	@Test
	public void aStoredRomVersionThatIsNoNumberFailsTheUpgrade() throws Exception {
		// An empty stored ROM version cannot be read as a number, so the upgrade fails.
		HealthyAccountHolder.setDeviceRomVersion(app, "");
		BraceletCloud.setFirmware(2);
		Activity activity = open("upgrade").get();
		View control = activity.findViewById(R.id.control_view);
		// The control view becomes clickable once the task has ended, and the test uses that as
		// its finish signal.
		Await.until(30000, control::isClickable);
		assertEquals(app.getString(R.string.str_update_fail), message(activity));
	}

	@Test
	public void leavingBeforeTheFirmwareReplyStopsListeningForIt() throws Exception {
		CountDownLatch reply = new CountDownLatch(1);
		// the reply is held until the screen is left
		server.on("bracelet.firmwareupgrade", request -> {
			// The handler blocks the server thread on the latch for up to 20 seconds, so the reply
			// is still pending when the screen pauses.
			reply.await(20, TimeUnit.SECONDS);
			return null;
		});
		ActivityController<SlidingMenuConSynActivity> controller = open("upgrade");
		controller.pause();
		// Pausing must unregister the screen from the EventBus, so that a late reply is no longer
		// delivered to it.
		assertFalse(EventBus.getDefault().isRegistered(controller.get()));
		// Releasing the latch lets the held request finish, so the server can stop in tearDown.
		reply.countDown();
	}

	@Test
	public void leavingWhileTheFirmwareDownloadsDropsItsResult() throws Exception {
		BraceletCloud.setFirmware(2);
		bracelet.powerOn();
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// Starting offline keeps the upgrade from starting on its own when the screen opens.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		ActivityController<SlidingMenuConSynActivity> controller = open("upgrade");
		Activity activity = controller.get();
		// online again, a tap starts the upgrade, and the screen is left once its download starts
		shadowOf(connectivity).setActiveNetworkInfo(network);
		activity.findViewById(R.id.control_view).performClick();
		// Tasks are stepped one by one so that the pause lands right after the download has
		// started.
		stepUntil(() -> app.getString(R.string.str_is_downing).equals(message(activity)));
		controller.pause();
		// After the pause the screen falls back to its search message and the download result is
		// dropped, so no package reaches the bracelet.
		stepUntil(() -> app.getString(R.string.str_search_devices).equals(message(activity)));
		assertEquals(0, bracelet.packagesReceived);
	}

	@Test
	public void firmwareFailingItsMd5CheckIsRefusedOnEveryTry() throws Exception {
		BraceletCloud.setFirmware(3);
		// the token the backend gives is now the MD5 of another image than the one it serves
		BraceletCloud.firmware = new byte[] { 0, 3 };
		bracelet.powerOn();
		Activity activity = open("upgrade").get();
		View control = activity.findViewById(R.id.control_view);
		Await.until(30000, control::isClickable);
		assertEquals(app.getString(R.string.str_update_fail), message(activity));

		control.performClick();
		// The retry ends either when the control is clickable again or on a reported success, so
		// an image that is wrongly accepted cannot hang the wait.
		Await.until(30000, () -> control.isClickable() || app.getString(R.string.str_update_done).equals(message(activity)));
		assertEquals(app.getString(R.string.str_update_fail), message(activity));
		// The bracelet stays at version 1 and receives nothing, which shows the check runs before
		// any package is sent.
		assertEquals(1, bracelet.firmwareVersion);
		assertEquals(0, bracelet.packagesReceived);
	}

	@Test
	public void failuresShowTheirMessages() throws Exception {
		BluetoothManager manager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
		// Bluetooth is on, but the bracelet has not been powered on yet, so the search finds
		// nothing.
		shadowOf(manager.getAdapter()).setEnabled(true);
		ActivityController<SlidingMenuConSynActivity> controller = open("syncdata");
		Activity activity = controller.get();
		// Advancing the looper clock by 11 seconds lets the search give up and show its failure.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertEquals(app.getString(R.string.str_search_device_fail), message(activity));

		// a tap searches again and finds the bracelet, whose link then drops
		bracelet.loseConnectionOn(0x14);
		bracelet.powerOn();
		activity.findViewById(R.id.control_view).performClick();
		// The remind dialog appearing marks that the sync has given up after the lost link.
		Await.until(30000, () -> ShadowDialog.getLatestDialog() instanceof BaseRemindDialog);
		assertEquals(app.getString(R.string.str_sync_data_fail), message(activity));
		controller.pause().stop().destroy();

		// With the network gone, the upgrade screen reports no network as soon as the looper runs.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Activity upgrade = open("upgrade").get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.str_no_network), message(upgrade));
	}
}
