/*
 * Runs ab, ad and af on an activity under Robolectric and checks the alert dialog messages left
 * behind and the Boolean values that reach Y.e. JUnit makes a new test instance per method, so
 * each test starts with an empty responses list, and setUp points Y.e at that list before every
 * test.
 */
package com.leanplum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** J36: the Leanplum internals ab, ad and af against their stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LeanplumInternalsTest {

	private final List<Boolean> responses = new ArrayList<Boolean>();
	private Activity activity;

	@Before
	public void setUp() {
		// setup() takes the activity through create, start and resume, so dialogs can be shown on
		// it.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Y.e = responses::add;
	}

	/** J36: an accepted registration thanks and reports success; an exception's message is shown; cancel clears. */
	@Test
	public void internalsRunAgainstTheirStandIn() throws Exception {
		new ad(null, new JSONObject().put("deviceId", "cihaz-1"), true, activity).run();
		final AlertDialog thanks = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Your device has been registered.", shadowOf(thanks).getMessage());
		assertEquals(Arrays.asList(true), responses);
		new af(null, activity, new Exception("Bağlantı kurulamadı"), true).run();
		assertEquals("Bağlantı kurulamadı", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		Y.access$4500(true);
		Y.access$4600("bekleyen");
		// The cancel is sent with the dialog from the first step of this test.
		new ab().onCancel(thanks);
		assertFalse(Y.flag);
		assertNull(Y.value);
	}

	/** A refused request neither thanks nor reports success: its error goes on with the caller's flag. */
	@Test
	public void refusedRequestPassesItsErrorOn() {
		new ad(null, new JSONObject(), false, activity).run();
		// Null means no alert dialog was shown in this test, since Robolectric resets its shadows
		// between tests.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(responses.isEmpty());
		assertEquals("Boş istek", Y.errorMessage);
		assertFalse(Y.errorShown);
	}
}
