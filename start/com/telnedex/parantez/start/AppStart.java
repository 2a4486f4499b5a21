/*
 * Runs one app start on Robolectric and prints the screen it reaches. Host.start brings up the
 * backend and points the app at it, and SplashActivity_ goes through its full setup. Host.settle
 * waits out background work both before and after three seconds of main-looper time pass. Where
 * the splash forwarded is read as the next activity it started.
 */
package com.telnedex.parantez.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.telnedex.parantez.SplashActivity_;
import com.telnedex.parantez.backend.BackendServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start on the Robolectric host: the backend stand-in, then ParantezApp and
 * SplashActivity_ as a device starts them. Prints the screen the splash forwards to.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		final BackendServer server = Host.start();
		try {
			System.out.println("Backend stand-in: " + server.getRootUrl());
			Robolectric.buildActivity(SplashActivity_.class).setup();
			Host.settle();
			// The paused main looper runs delayed messages only when its clock moves, so time is
			// advanced here.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			Host.settle();
			final Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			System.out.println("Reached: " + (next == null ? "SplashActivity_" : next.getComponent().getShortClassName()));
		} finally {
			server.stop();
		}
	}
}
