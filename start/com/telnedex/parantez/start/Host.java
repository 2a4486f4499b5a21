package com.telnedex.parantez.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;

import com.telnedex.parantez.backend.BackendServer;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import org.androidannotations.api.BackgroundExecutor;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The device side of a start on the Robolectric host: the backend stand-in on loopback, the app's
 * rest client pointed at it, and a wait for the app's background work.
 */
public final class Host {

	private static final AtomicInteger running = new AtomicInteger();
	private static final ExecutorService threads = Executors.newCachedThreadPool();

	private Host() {
	}

	/**
	 * Starts the backend stand-in on a free loopback port and points the app at it (system
	 * property parantez.rootUrl, read when a ParantezRestClient_ is made).
	 */
	public static BackendServer start() throws IOException {
		final BackendServer server = BackendServer.start(0);
		System.setProperty("parantez.rootUrl", server.getRootUrl());
		// AndroidAnnotations' @Background work runs on these threads; counting it lets settle()
		// know when it is done.
		BackgroundExecutor.setExecutor(new Executor() {
			@Override
			public void execute(final Runnable command) {
				running.incrementAndGet();
				threads.execute(new Runnable() {
					@Override
					public void run() {
						try {
							command.run();
						} finally {
							running.decrementAndGet();
						}
					}
				});
			}
		});
		// An installed package carries its signing certificate, as on a device.
		final PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		info.signatures = new Signature[] { new Signature(new byte[] { 1, 2, 3, 4 }) };
		// A device has an Android id, which the app sends as its device UID.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "8f3c2a9d41e07b56");
		return server;
	}

	/**
	 * Runs the main looper until no background work is left and nothing is due on it.
	 */
	public static void settle() {
		final long deadline = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < deadline) {
			ShadowLooper.idleMainLooper();
			if (running.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
				return;
			}
			try {
				Thread.sleep(5);
			} catch (final InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
		throw new AssertionError("background work did not end");
	}
}
