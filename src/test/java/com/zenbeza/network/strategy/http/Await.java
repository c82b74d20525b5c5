/*
 * Runs Robolectric's main looper over and over until a condition holds, so that work other threads
 * post to the main thread gets run between checks. Replies collects the objects handed to its
 * onEvent, and first() waits through until() for the first of them.
 */
package com.zenbeza.network.strategy.http;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helper: runs the main looper until a condition holds (async HTTP replies arrive from a pool thread). */
public class Await {

	/** Collects what EventBus posts to it (register it, then read got). */
	public static class Replies {
		public final List<Object> got = new ArrayList<Object>();

		public void onEvent(Object reply) {
			got.add(reply);
		}

		/** The first reply, once one has come. */
		public Object first() {
			until(() -> !got.isEmpty());
			return got.get(0);
		}
	}

	public static void until(BooleanSupplier condition) {
		until(20000, condition);
	}

	public static void until(long millis, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// The condition is checked before the deadline, so a condition that already holds
			// passes even with a zero timeout; each miss sleeps 20 ms.
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
