/*
 * Prepares the Robolectric host for an app start and lets a test wait for the app's background
 * work. start() brings up BackendServer, publishes its root URL, and routes AndroidAnnotations'
 * and AsyncTask work into one counting executor. settle() runs the main looper until that count is
 * zero and the looper is idle, rethrowing the first recorded failure. All state is static, so
 * start() must run first: it installs the executor and clears failure and held.
 */
package com.telnedex.parantez.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;

import com.telnedex.parantez.backend.BackendServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import org.androidannotations.api.BackgroundExecutor;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The device side of a start on the Robolectric host: the backend stand-in on loopback, the app's
 * rest client pointed at it, and a wait for the app's background work.
 */
public final class Host {

	/**
	 * Tasks handed to the pool and not yet ended; held tasks are counted only once released.
	 */
	private static final AtomicInteger running = new AtomicInteger();
	private static final ExecutorService threads = Executors.newCachedThreadPool();
	/** The first exception that ended background work since the last settle(): on a device, a crash. */
	private static volatile Throwable failure;
	/** Work handed over while held, waiting for release(). */
	private static List<Runnable> held;

	/**
	 * Runs the app's background work (AndroidAnnotations' @Background and AsyncTasks) on threads of
	 * its own, counted so that settle() knows when it is done.
	 */
	private static final Executor BACKGROUND = new Executor() {
		@Override
		public void execute(final Runnable command) {
			// hold, release and this check share Host's lock, so a task never lands in a list that
			// release has already taken.
			synchronized (Host.class) {
				if (held != null) {
					held.add(command);
					return;
				}
			}
			// Counted before submission, so settle cannot see zero between hand-over and start.
			running.incrementAndGet();
			threads.execute(new Runnable() {
				@Override
				public void run() {
					try {
						command.run();
					} catch (final RuntimeException | Error e) {
						if (failure == null) {
							// Only the first failure is kept until settle clears it; a crashing
							// task does not end the pool thread.
							failure = e;
						}
					} finally {
						// In finally, so a crashed task still leaves the count.
						running.decrementAndGet();
					}
				}
			});
		}
	};

	private Host() {
	}

	/**
	 * Starts the backend stand-in on a free loopback port and points the app at it (system
	 * property parantez.rootUrl, read when a ParantezRestClient_ is made).
	 */
	public static BackendServer start() throws IOException {
		final BackendServer server = BackendServer.start(0);
		System.setProperty("parantez.rootUrl", server.getRootUrl());
		// Static state can remain from an earlier start in the same JVM.
		failure = null;
		held = null;
		// AndroidAnnotations hands what a @Background method throws to this handler: a device's
		// would end the app.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(final Thread thread, final Throwable e) {
				if (failure == null) {
					failure = e;
				}
			}
		});
		BackgroundExecutor.setExecutor(BACKGROUND);
		ShadowPausedAsyncTask.overrideExecutor(BACKGROUND);
		// An installed package carries its signing certificate, as on a device.
		final PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		info.signatures = new Signature[] { new Signature(new byte[] { 1, 2, 3, 4 }) };
		// A device has an Android id, which the app sends as its device UID.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "8f3c2a9d41e07b56");
		return server;
	}

	/**
	 * Holds the background work handed over from now on, as a slow network would, until release().
	 */
	public static synchronized void hold() {
		held = new ArrayList<Runnable>();
	}

	/** Starts the held work and settles. */
	public static void release() {
		final List<Runnable> work;
		synchronized (Host.class) {
			work = held;
			held = null;
		}
		// Needs a prior hold(), which made held a list.
		for (final Runnable command : work) {
			// held is null again, so each task is now counted and handed on at once, in the order
			// it was held.
			BACKGROUND.execute(command);
		}
		settle();
	}

	/**
	 * Runs the main looper until no background work is left and nothing is due on it. Background
	 * work that ended in an exception fails it, as the crash it is on a device.
	 */
	public static void settle() {
		// A wall-clock limit, independent of the looper's own clock.
		final long deadline = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < deadline) {
			// Runs what is due on the main looper, including what background threads posted back
			// to it.
			ShadowLooper.idleMainLooper();
			final Throwable crash = failure;
			if (crash != null) {
				// Cleared before throwing, so the next settle does not fail on the same crash.
				failure = null;
				throw new AssertionError("background work crashed", crash);
			}
			// Both must hold in one pass, since looper work can start background work and
			// background work can post to the looper.
			if (running.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
				return;
			}
			try {
				Thread.sleep(5);
			} catch (final InterruptedException e) {
				// Keeps the interrupt flag and returns without the idle checks having passed.
				Thread.currentThread().interrupt();
				return;
			}
		}
		throw new AssertionError("background work did not end");
	}
}
