/*
 * Base class for the app's Robolectric tests. Before each test it drops LoginManager's cached
 * instance and starts a backend through Host, and after the test it stops that server. The helpers
 * register members, save tickets, reach private fields by reflection, start activities and read
 * what the screen shows. A test usually builds state with loggedIn or newMember, starts an
 * activity, then drives it with type and click.
 */
package com.telnedex.parantez;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnedex.parantez.account.AuthTicketModel;
import com.telnedex.parantez.account.LoginManager;
import com.telnedex.parantez.backend.BackendServer;
import com.telnedex.parantez.io.LoginApiResponse;
import com.telnedex.parantez.io.ParantezRestClient;
import com.telnedex.parantez.io.ParantezRestClient_;
import com.telnedex.parantez.io.RegisterApiRequest;
import com.telnedex.parantez.start.Host;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import roboguice.RoboGuice;

/**
 * Base of the tests: each test gets a fresh backend stand-in on loopback and the app pointed at it.
 * Screens are laid out on a 360x640dp phone with real text measurement, as a user sees them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

	protected BackendServer server;

	@Before
	public void startHost() throws Exception {
		// Each test is a new app process: LoginManager's instance must not outlive it.
		final Field instance = LoginManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// A static field, so the receiver is null; the next getInstance builds a new manager over
		// the current application.
		instance.set(null, null);
		server = Host.start();
	}

	@After
	public void stopHost() {
		server.stop();
	}

	protected static Field field(Class<?> c, String name) throws Exception {
		// Searches from the class up through its superclasses, so a private field declared in a
		// parent is found. The first match on the subclass side wins, and NoSuchFieldException
		// comes only when no class declares the name.
		for (; c != null; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (f.getName().equals(name)) {
					f.setAccessible(true);
					return f;
				}
		throw new NoSuchFieldException(name);
	}

	@SuppressWarnings("unchecked")
	protected static <T> T get(Object o, String name) throws Exception {
		return (T) field(o.getClass(), name).get(o);
	}

	/** Points the rest client that the holder uses at a stopped server, or (null) back at the running one. */
	protected void unreachable(final Object holder, final BackendServer stopped) throws Exception {
		// The holder's restClient is a Proxy whose InvocationHandler keeps the real client in a
		// field named delegate. rootUrl is changed on that client, so every later call through the
		// proxy goes to the chosen address.
		final Object proxy = get(holder, "restClient");
		final Object client = get(Proxy.getInvocationHandler(proxy), "delegate");
		field(client.getClass(), "rootUrl").set(client, (stopped == null ? server : stopped).getRootUrl());
	}

	/** A server that has stopped: nothing answers at its address. */
	protected static BackendServer stopped() throws Exception {
		// Started and at once stopped only to get an address where nothing answers.
		final BackendServer s = BackendServer.start(0);
		s.stop();
		return s;
	}

	/** The Android id that Host gives the device. */
	protected static String androidId() {
		return Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** The backend's record of this device, or null. */
	protected Object device() throws Exception {
		// Reads the server's private accounts object and its devices map, keyed by the Android id.
		final Map<String, Object> devices = get(get(server, "accounts"), "devices");
		return devices.get(androidId());
	}

	/** Registers a new member through the app's rest client and returns its ticket, not yet saved. */
	protected AuthTicketModel newMember(final String fullName) {
		// Part of a random UUID makes each email new, so repeated registrations on one server do
		// not clash.
		final String email = UUID.randomUUID().toString().substring(0, 8) + "@ornek.com";
		// Uses a new ParantezRestClient_ rather than the injected client. It needs a successful
		// response: a null result fails with NullPointerException.
		final LoginApiResponse response = new ParantezRestClient_().Register(
				new RegisterApiRequest(email, "sifre123", "1234567812345678", fullName, null, true));
		final AuthTicketModel ticket = new AuthTicketModel();
		ticket.setAuthTicket(response.getResult().getAuthTicket());
		ticket.setUserId(response.getResult().getUserId());
		return ticket;
	}

	/** A member who registered and is logged in on this device. */
	protected AuthTicketModel loggedIn() {
		final AuthTicketModel ticket = newMember("Deneme Kullanici");
		// Saved through the real LoginManager, so screens started afterwards read it from the
		// preferences.
		LoginManager.getInstance().saveAuthTicket(ticket);
		return ticket;
	}

	/** The rest client as the app's injector gives it. */
	protected static ParantezRestClient client() {
		return RoboGuice.getBaseApplicationInjector(RuntimeEnvironment.getApplication()).getInstance(ParantezRestClient.class);
	}

	/** Builds, sets up and shows the activity (intent may be null) and waits for its calls. */
	protected static <T extends Activity> T start(final Class<T> type, final Intent intent) {
		// setup() runs create, start and resume; visible() attaches the window, so views get
		// measured and laid out.
		final T a = Robolectric.buildActivity(type, intent).setup().visible().get();
		Host.settle();
		return a;
	}

	/** Fails unless each view lies in the window with some height, where the user sees it. */
	protected static void assertOnScreen(final Activity a, final int... ids) {
		for (final int id : ids)
			assertTrue(a.getResources().getResourceEntryName(id) + " is off screen", a.findViewById(id).getGlobalVisibleRect(new Rect()));
	}

	/** The bitmap that an image view shows, or null. */
	protected static Bitmap bitmap(final ImageView v) {
		// Also null for drawables that are not a BitmapDrawable.
		return v.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getDrawable()).getBitmap() : null;
	}

	protected static Intent nextStarted() {
		// Each call takes the next intent off Robolectric's record of started activities, so two
		// calls return two different starts; null once none is left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	protected static void type(final Activity a, final int id, final String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static String text(final Activity a, final int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String text(final View holder, final int id) {
		return ((TextView) holder.findViewById(id)).getText().toString();
	}

	/** Clicks the view and waits for the call it starts; returns the toast shown. */
	protected static String click(final Activity a, final int id) {
		// The toast is the latest one in the test, which may come from an earlier step if this
		// click showed none, and null if no toast has been shown.
		a.findViewById(id).performClick();
		Host.settle();
		return ShadowToast.getTextOfLatestToast();
	}
}
