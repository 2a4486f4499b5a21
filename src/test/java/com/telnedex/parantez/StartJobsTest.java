/*
 * Drives the start-up screens under Robolectric and checks where each one leads. The splash is
 * built, settled, and the main looper is advanced past its delay; then the intent it started is
 * checked. AppMessage is built directly from an intent carrying the allowed flag and the link.
 * Landing and HowItWorks are built and clicked. Results are read through nextStarted, the latest
 * toast, preferences and the backend's stored device. Tests that replace the backend also repoint
 * the parantez.rootUrl property, so later calls reach the new server.
 */
package com.telnedex.parantez;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.telnedex.parantez.backend.BackendServer;
import com.telnedex.parantez.config.AppPreferences_;
import com.telnedex.parantez.main.ui.HowItWorksActivity_;
import com.telnedex.parantez.main.ui.LandingActivity_;
import com.telnedex.parantez.account.LoginActivity_;
import com.telnedex.parantez.account.RegisterActivity_;
import com.telnedex.parantez.start.Host;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs J1-J4 (Splash, AppMessage, Landing, How it works) and AppMessage's rules. */
public class StartJobsTest extends AppTest {

	/**
	 * Builds a new preferences wrapper on every call, so each read and edit goes through the
	 * application's current stored values rather than a kept instance.
	 */
	private AppPreferences_ prefs() {
		return new AppPreferences_(RuntimeEnvironment.getApplication());
	}

	/** Runs the splash to its end, past its 3 s delay, and returns the screen it opened. */
	private Intent runSplash() {
		Robolectric.buildActivity(SplashActivity_.class).setup();
		// The first settle lets the splash's start-up calls finish. The looper is then advanced
		// three seconds for the delay, and a second settle runs whatever the delay posted before
		// the started intent is taken.
		Host.settle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Host.settle();
		// Yields null when the splash opened nothing, which splashLeftBeforeItsCallsAnswer relies
		// on.
		return nextStarted();
	}

	private AppMessageActivity_ appMessage(boolean allowed, String link) {
		// Builds AppMessage straight from the two extras instead of through the splash, so each
		// allowed/link case can be set alone. The link may be null, empty or without a scheme.
		final Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppMessageActivity_.class)
				.putExtra(AppMessageActivity_.APP_ALLOWED_EXTRA, allowed)
				.putExtra(AppMessageActivity_.LINK_EXTRA, link);
		return Robolectric.buildActivity(AppMessageActivity_.class, intent).setup().get();
	}

	// J1: a guest gets a GCM token, the backend keeps the device with it and, after the version check, Landing.
	@Test
	public void splashForwardsGuestToLanding() throws Exception {
		// runSplash must run before the preference and device reads, since the token and device
		// are only stored while the splash runs.
		assertEquals(LandingActivity_.class.getName(), runSplash().getComponent().getClassName());
		// A non-empty stored registration id shows a token was obtained, and the backend's device
		// must then hold that same value as its token.
		assertFalse(prefs().registrationId().get().isEmpty());
		final Object device = device();
		assertEquals(prefs().registrationId().get(), get(device, "token"));
		assertEquals("com.telnedex.parantez", get(device, "appName"));
		assertEquals("1", get(device, "appVersion"));
	}

	// J1: a logged-in user goes to Home; an outdated app gets the server's message.
	@Test
	public void splashForwardsMemberHomeAndOutdatedAppToMessage() throws Exception {
		// loggedIn must come before runSplash, because the splash chooses between Home and Landing
		// when it runs.
		loggedIn();
		assertEquals(HomeActivity_.class.getName(), runSplash().getComponent().getClassName());

		// Swaps in a backend started with other arguments and points the root URL property at it,
		// so the next splash talks to this server and ends at AppMessage.
		server.stop();
		server = BackendServer.start(0, 1000);
		System.setProperty("parantez.rootUrl", server.getRootUrl());
		final Intent message = runSplash();
		assertEquals(AppMessageActivity_.class.getName(), message.getComponent().getClassName());
		assertEquals("Güncelleme gerekli", message.getStringExtra(AppMessageActivity_.MESSAGE_TITLE_EXTRA));
	}

	// J1: a splash left before its calls answer opens nothing and doesn't crash.
	@Test
	public void splashLeftBeforeItsCallsAnswer() {
		// hold keeps the splash's calls from answering until after destroy, so their answers reach
		// a finished activity. The looper is then run past the three-second delay to show nothing
		// is started late either.
		Host.hold();
		Robolectric.buildActivity(SplashActivity_.class).setup().destroy();
		Host.release();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(nextStarted());
	}

	// J2: the server's message as the splash hands it on; the CTA opens its link in the browser.
	@Test
	public void appMessageShowsServerMessageAndOpensLink() throws Exception {
		// Uses the same server swap as above, so the splash hands over the server's message
		// intent, which is then used unchanged to build AppMessage.
		server.stop();
		server = BackendServer.start(0, 1000);
		System.setProperty("parantez.rootUrl", server.getRootUrl());
		final Intent intent = runSplash();
		final Activity activity = Robolectric.buildActivity(AppMessageActivity_.class, intent).setup().get();

		assertEquals("Güncelleme gerekli", text(activity, R.id.txt_message_title));
		assertTrue(text(activity, R.id.txt_message).startsWith("Uygulamanın yeni bir sürümü var."));
		assertEquals("Güncelle", text(activity, R.id.btn_message_cta));
		// Close stays hidden for this message, leaving the CTA as the only button off the screen.
		assertEquals(View.GONE, activity.findViewById(R.id.btn_message_close).getVisibility());

		// With a link present, the CTA opens it with ACTION_VIEW and leaves this screen running.
		// The no-link case in appMessageLinkRules finishes instead.
		activity.findViewById(R.id.btn_message_cta).performClick();
		final Intent browser = nextStarted();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(server.getRootUrl() + "/guncelle", browser.getDataString());
		assertFalse(activity.isFinishing());
	}

	// AppMessage link rules: a scheme is kept, no link forwards, close forwards, not allowed hides close.
	@Test
	public void appMessageLinkRules() {
		// A link that already has a scheme reaches the browser intent unchanged.
		appMessage(true, "https://ornek.com/a").findViewById(R.id.btn_message_cta).performClick();
		assertEquals("https://ornek.com/a", nextStarted().getDataString());

		// Without a link, close is shown and the CTA forwards like close: for a guest it clears
		// the task and opens Landing, then finishes.
		AppMessageActivity_ activity = appMessage(true, null);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_message_close).getVisibility());
		activity.findViewById(R.id.btn_message_cta).performClick();
		Intent next = nextStarted();
		assertEquals(LandingActivity_.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertTrue(activity.isFinishing());

		// Once logged in, the same forward goes to Home instead of Landing.
		loggedIn();
		activity = appMessage(true, null);
		activity.findViewById(R.id.btn_message_close).performClick();
		assertEquals(HomeActivity_.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(activity.isFinishing());

		// Not allowed with an empty link hides both buttons. A non-empty link without a scheme
		// still shows the CTA.
		activity = appMessage(false, "");
		assertEquals(View.GONE, activity.findViewById(R.id.btn_message_close).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.btn_message_cta).getVisibility());
		activity = appMessage(false, "ornek.com");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_message_cta).getVisibility());
	}

	// AppMessage two-press exit: at the task root the first Back only warns; below it Back closes.
	@Test
	public void appMessageBackTwiceAtRootExits() {
		// At the task root, the first Back only shows the app_close_message toast and keeps the
		// activity; the second Back finishes it.
		AppMessageActivity_ activity = appMessage(true, null);
		shadowOf(activity).setIsTaskRoot(true);
		activity.onBackPressed();
		assertEquals(activity.getString(R.string.app_close_message), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());

		activity = appMessage(true, null);
		shadowOf(activity).setIsTaskRoot(false);
		// Toasts are cleared so the null check below sees only what this Back produced. Off the
		// task root, Back finishes at once with no toast.
		ShadowToast.reset();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertNull(ShadowToast.getLatestToast());
	}

	// J3: the pending check-in toast once; the buttons open their screens; Guest clears the merchant.
	@Test
	public void landingShowsToastOnceAndOpensScreens() {
		// A false checkinMessageShowed together with merchant id 7 is the pending check-in state
		// that Landing turns into the login_checkin_message toast.
		prefs().edit().checkinMessageShowed().put(false).checkinMerchantId().put(7).apply();
		final Activity landing = Robolectric.buildActivity(LandingActivity_.class).setup().get();
		Host.settle();
		assertEquals(landing.getString(R.string.login_checkin_message), ShadowToast.getTextOfLatestToast());

		landing.findViewById(R.id.landing_register_button).performClick();
		assertEquals(RegisterActivity_.class.getName(), nextStarted().getComponent().getClassName());
		landing.findViewById(R.id.landing_member_button).performClick();
		assertEquals(LoginActivity_.class.getName(), nextStarted().getComponent().getClassName());
		landing.findViewById(R.id.landing_howitworks_button).performClick();
		assertEquals(HowItWorksActivity_.class.getName(), nextStarted().getComponent().getClassName());
		// Guest opens Home and resets the saved merchant id to 0.
		landing.findViewById(R.id.landing_guest_button).performClick();
		assertEquals(HomeActivity_.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(0, (int) prefs().checkinMerchantId().get());

		// A second Landing shows no toast, so the first showing must have recorded that the
		// message was shown.
		ShadowToast.reset();
		Robolectric.buildActivity(LandingActivity_.class).setup();
		Host.settle();
		assertNull(ShadowToast.getLatestToast());
	}

	// J4: three pages; only the last one shows "got it", which closes the screen.
	@Test
	public void howItWorksHasThreePagesAndGotItCloses() {
		final HowItWorksActivity_ activity = Robolectric.buildActivity(HowItWorksActivity_.class).setup().get();
		Host.settle();
		// page() finds each page's fragment by tag, so a page can be checked only once the pager
		// has created it.
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(View.GONE, page(activity, 0).findViewById(R.id.btn_got_it).getVisibility());

		// Jumps to the third page without smooth scrolling, then settles so that page's fragment
		// exists before page() looks it up.
		pager.setCurrentItem(2, false);
		Host.settle();
		final View last = page(activity, 2);
		assertEquals(activity.getString(R.string.landing_image_3),
				((TextView) last.findViewById(R.id.txt_info)).getText().toString());
		assertEquals(View.VISIBLE, last.findViewById(R.id.btn_got_it).getVisibility());
		last.findViewById(R.id.btn_got_it).performClick();
		assertTrue(activity.isFinishing());
	}

	private static View page(HowItWorksActivity_ activity, int position) {
		// The tag "android:switcher:<pager id>:<position>" is the one the support
		// FragmentPagerAdapter gives its fragments. A page not yet created leaves f null, and
		// getView then throws.
		final Fragment f = activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
		return f.getView();
	}
}
