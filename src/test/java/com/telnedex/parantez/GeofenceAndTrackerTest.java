/*
 * Checks the geofence bookkeeping in UserPrefs and the analytics tracker's log output. The first
 * test stores the suggested locations the server returns after a check-in and reads them back as
 * the geofence list. The second moves shouldUpdateGeofences through the stored lastGeofenceUpdate
 * time and the geofenceUpdateError flag. The third makes three tracker calls and reads the lines
 * logged under the "Analytics" tag, one per call, in call order.
 */
package com.telnedex.parantez;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telnedex.parantez.config.UserPrefs;
import com.telnedex.parantez.io.DetailMerchantFilter;
import com.telnedex.parantez.io.UserCheckinApiModel;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** J34 geofence bookkeeping in UserPrefs and J35 the analytics tracker. */
public class GeofenceAndTrackerTest extends AppTest {

	/** J34: the server's suggested locations are kept for the user; no update is due afterwards. */
	@Test
	public void suggestedLocationsAreKeptAsGeofences() throws Exception {
		loggedIn();
		// UserPrefs keeps a static field named me. Because it is static, set takes a null target.
		// Setting it to null resets it before getInstance is called below.
		final Field me = UserPrefs.class.getDeclaredField("me");
		me.setAccessible(true);
		me.set(null, null);
		final UserCheckinApiModel checkin = new UserCheckinApiModel();
		checkin.setMerchantid(3);
		client().Checkin(checkin);
		final UserPrefs prefs = UserPrefs.getInstance(RuntimeEnvironment.getApplication());
		assertTrue(prefs.shouldUpdateGeofences());
		prefs.geofencesUpdated(client().GetSuggestedLocations().getResult());
		// assertEquals on two Lists compares them element by element, so the order of the stored
		// ids matters as well as the set. The ids are kept as strings, with merchant 3, the one
		// just checked in, first.
		assertEquals(Arrays.asList("3", "1", "2", "5", "7", "10", "13", "14", "18", "20"), prefs.geofencesAsList());
		assertFalse(prefs.shouldUpdateGeofences());
	}

	/** An update is due when none was made, after a failed one, or once 24 hours have passed. */
	@Test
	public void geofenceUpdateIsDueAfterErrorOrADay() {
		// Built directly rather than through getInstance, so nothing is stored yet. With no update
		// ever made, one is due.
		final UserPrefs prefs = new UserPrefs(RuntimeEnvironment.getApplication(), "7");
		assertTrue(prefs.shouldUpdateGeofences());
		final long hour = 3600000L, now = Calendar.getInstance().getTimeInMillis();
		// 23 hours back is still inside the 24-hour window, so no update is due.
		prefs.edit().lastGeofenceUpdate().put(now - 23 * hour).apply();
		assertFalse(prefs.shouldUpdateGeofences());
		// The error flag alone makes an update due, even though the last one is only 23 hours old.
		prefs.edit().geofenceUpdateError().put(true).apply();
		assertTrue(prefs.shouldUpdateGeofences());
		// With the flag cleared, age alone decides: 25 hours is past the 24-hour limit.
		prefs.edit().geofenceUpdateError().put(false).lastGeofenceUpdate().put(now - 25 * hour).apply();
		assertTrue(prefs.shouldUpdateGeofences());
	}

	/** J35: the tracker's events reach the analytics client with their properties. */
	@Test
	public void trackerCallsReachAnalytics() {
		final DetailMerchantFilter filter = new DetailMerchantFilter();
		filter.setId(1);
		ParantezApp.getSegmentTracker().trackMerchantDetail(client().GetMerchantInfoAnonym(filter).getResult());
		ParantezApp.getSegmentTracker().trackLogin("LoginActivity", "E-posta");
		ParantezApp.getSegmentTracker().screen(HomeActivity.class, "Ana Sayfa");
		// ShadowLog keeps Robolectric's log lines by tag, so the three calls must each write
		// exactly one "Analytics" line.
		final List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Analytics");
		assertEquals(3, logs.size());
		// Only a prefix is compared because more merchant properties follow. The full line is
		// passed as the failure message so it shows if the check fails.
		assertTrue(logs.get(0).msg, logs.get(0).msg.startsWith("track Viewed Restaurant {version=2.0, merchantName=Moda Kahve Evi, merchantId=1,"));
		assertEquals("track Logged In {version=2.0, url=LoginActivity, loginSource=E-posta}", logs.get(1).msg);
		// Properties the screen call does not fill (path, referrer, search) appear as empty
		// values. The url is the activity's simple class name.
		assertEquals("screen Screen Ana Sayfa {version=2.0, path=, referrer=, title=Ana Sayfa, search=, url=HomeActivity}",
				logs.get(2).msg);
	}
}
