/*
 * Registers a NetworkConnectionReceiver for the connectivity broadcast and records which callback
 * it calls. The test sets the ConnectivityManager's active network first to disconnected, then to
 * connected, and sends a bare broadcast after each change. Because the intent carries no extras,
 * the receiver must decide from the ConnectivityManager's current state, and the callbacks must
 * come in the order the state changed.
 */
package com.zenbeza.healthy.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.zenbeza.healthy.interfaces.NetStatusInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkConnectionReceiverTest {

	@Test
	public void aRegisteredReceiverTellsWhenTheNetworkGoesAndComes() {
		Context ctx = RuntimeEnvironment.getApplication();
		final List<String> calls = new ArrayList<String>();
		ctx.registerReceiver(new NetworkConnectionReceiver(ctx, new NetStatusInterface() {
			public void networkConnected() {
				calls.add("connected");
			}

			public void networkDisconnected() {
				calls.add("disconnected");
			}
		}), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

		// The active network is set before each broadcast, because the receiver reads it from the
		// ConnectivityManager rather than from the intent.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		ctx.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Broadcasts are delivered on the main looper, so it is idled to run the receiver before
		// the next state change.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		ctx.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[disconnected, connected]", calls.toString());
	}
}
