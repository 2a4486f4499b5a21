/*
 * Checks the rules the home jobs rest on: the dialogs and the near-merchant card appear at most
 * once a day, and a pending check-in merchant opens once and is cleared. Check-ins reload on
 * return only after the home version key changes, and a failed toggle keeps its row. A check-in
 * row rebound to other merchants shows only the latest one. Answers that arrive after the screen
 * is gone break nothing. The tests reuse HomeJobsTest's static helpers and read or write
 * AppPreferences_ directly to set up and inspect the state the screens keep.
 */
package com.telnedex.parantez;

import static com.telnedex.parantez.HomeJobsTest.atNisantasiBistro;
import static com.telnedex.parantez.HomeJobsTest.checkin;
import static com.telnedex.parantez.HomeJobsTest.checkinList;
import static com.telnedex.parantez.HomeJobsTest.home;
import static com.telnedex.parantez.HomeJobsTest.smsAllowed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.telnedex.parantez.account.SettingsActivity_;
import com.telnedex.parantez.config.AppPreferences_;
import com.telnedex.parantez.io.CheckInApiModel;
import com.telnedex.parantez.io.MerchantApiModel;
import com.telnedex.parantez.start.Host;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The rules the home jobs rest on. */
public class HomeRulesTest extends AppTest {

	/**
	 * Built on the test application, so it reads and writes the same stored preferences the
	 * activities do.
	 */
	private final AppPreferences_ prefs = new AppPreferences_(RuntimeEnvironment.getApplication());

	@Test
	public void reminderAndRewardDialogShowOnceADay() {
		loggedIn();
		smsAllowed(false);
		checkin(5);
		home();
		// The two dialogs are the SMS reminder, from smsAllowed(false), and the reward dialog,
		// from the check-in at merchant 5.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		// Both come from background calls, in either order.
		for (final Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof RewardDialog)
				d.findViewById(R.id.btn_reward_close).performClick();
		// Closing the reward dialog starts no activity.
		assertNull(nextStarted());

		home();
		// The shown-dialog list keeps growing over the test, so a count still at 2 means the
		// second start showed no new dialog.
		assertEquals(2, ShadowDialog.getShownDialogs().size());

		// A day later (and SettingsActivity clearing the reward file) both come back.
		prefs.edit().notificationAlertDate().put(System.currentTimeMillis() - 24L * 3600 * 1000).apply();
		// The reward show is remembered in the "lastRewardShow" preferences file. Clearing it and
		// moving the alert date back 24 hours makes both dialogs due again, so the count rises
		// from 2 to 4.
		RuntimeEnvironment.getApplication().getSharedPreferences("lastRewardShow", Context.MODE_PRIVATE).edit().clear().commit();
		home();
		assertEquals(4, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void pendingCheckinMerchantOpensOnceReadyForCheckin() {
		loggedIn();
		// A pending check-in merchant, 7, is stored as if a guest had chosen to check in there.
		prefs.edit().checkinMerchantId().put(7).apply();

		home();
		final Intent detail = nextStarted();
		assertEquals(MerchantDetailActivity_.class.getName(), detail.getComponent().getClassName());
		assertEquals(7, detail.getIntExtra("merchantId", 0));
		assertTrue(detail.getBooleanExtra("withCheckin", false));
		// The stored id is reset to 0 once used, which is why the second home() starts nothing.
		assertEquals(0, (int) prefs.checkinMerchantId().get());

		home();
		assertNull(nextStarted());
	}

	@Test
	public void changedVersionKeyReloadsCheckinsOnReturn() {
		loggedIn();
		checkin(1);
		// A controller is kept so the same activity can be paused and resumed, rather than started
		// anew.
		final ActivityController<HomeActivity_> c = Robolectric.buildActivity(HomeActivity_.class).setup();
		Host.settle();
		assertEquals(1, checkinList(c.get()).getAdapter().getCount());

		checkin(5);
		// A new check-in alone does not reload the list on resume; it stays at 1.
		c.pause().resume();
		Host.settle();
		assertEquals(1, checkinList(c.get()).getAdapter().getCount());

		// Changing homeVersionKey to any other value makes the next resume reload the list, which
		// picks up the second check-in.
		prefs.edit().homeVersionKey().put("elsewhere").apply();
		c.pause().resume();
		Host.settle();
		assertEquals(2, checkinList(c.get()).getAdapter().getCount());
	}

	@Test
	public void bottomMenuOpensTheOtherSections() {
		final HomeActivity a = home();

		a.findViewById(R.id.layout_bottomMenu_home).performClick();
		// The home item on the home screen starts nothing.
		assertNull(nextStarted());
		a.findViewById(R.id.layout_bottomMenu_search).performClick();
		assertEquals(MerchantsActivity_.class.getName(), nextStarted().getComponent().getClassName());
		a.findViewById(R.id.layout_bottomMenu_checkins).performClick();
		assertEquals(RewardsActivity_.class.getName(), nextStarted().getComponent().getClassName());
		a.findViewById(R.id.layout_bottomMenu_more).performClick();
		assertEquals(SettingsActivity_.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void nearMerchantCardClosesAndShowsOnceADay() {
		loggedIn();
		atNisantasiBistro();
		HomeActivity a = home();
		assertEquals(View.VISIBLE, a.findViewById(R.id.suggestedMerchantFragment).getVisibility());
		a.findViewById(R.id.btn_near_close).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.suggestedMerchantFragment).getVisibility());

		// A second start on the same day keeps the closed card hidden.
		a = home();
		assertEquals(View.GONE, a.findViewById(R.id.suggestedMerchantFragment).getVisibility());
	}

	@Test
	public void checkinToggleWithoutServerSaysCheckConnection() {
		loggedIn();
		checkin(1);
		final HomeActivity a = home();
		// The server is stopped after home has loaded, so the toggle's call fails.
		server.stop();

		final ListView list = checkinList(a);
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_checkin).performClick();
		final PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
		Host.settle();

		assertEquals(a.getString(R.string.check_internet_connection), ShadowToast.getTextOfLatestToast());
		// On failure the row stays in the list and only the check-connection toast is shown.
		assertEquals(1, checkinList(a).getAdapter().getCount());
	}

	/**
	 * Builds a check-in whose merchant has the given campaign display type, reward percentages and
	 * step count. Its single image comes from the server's root URL, so the image cannot load once
	 * the server is stopped.
	 */
	private CheckInApiModel checkinAt(int id, int displayType, List<Integer> rewards, int step) {
		final MerchantApiModel m = new MerchantApiModel();
		m.setId(id);
		m.setName("Mekan " + id);
		m.setCampaigndisplaytype(displayType);
		m.setCampaigndescription("Kampanya " + id);
		m.setCampaignrewardpercentages(rewards);
		m.setStepcount(step);
		m.setImageurls(Collections.singletonList(server.getRootUrl() + "/images/merchant_2.png"));
		final CheckInApiModel c = new CheckInApiModel();
		c.setMerchant(m);
		return c;
	}

	/** A recycled check-in row shows its own merchant's steps, reward message and image. */
	@Test
	public void recycledCheckinRowShowsItsOwnMerchant() {
		// One row is bound to different merchants in turn, as a list reusing one view would. Each
		// bind must replace what the last one set.
		final CheckinItemView row = CheckinItemView_.build(RuntimeEnvironment.getApplication());
		final CheckInApiModel steps = checkinAt(9101, 2, Arrays.asList(5, 10, 15), 1);
		row.bind(steps);
		row.bind(checkinAt(9102, 2, Arrays.asList(3, 6, 12), 0));
		// Back on the first merchant, its first step shows %5 from its own rewards 5, 10, 15, not
		// %3 from the merchant bound before it.
		row.bind(steps);
		assertEquals("%5", text(row, R.id.first_step_text));
		row.bind(checkinAt(9103, 1, null, 0));
		row.bind(steps);
		// With step count 1 the reward message uses the second percentage of 5, 10, 15, which
		// gives %10.
		assertEquals(row.getContext().getString(R.string.rewardMessageWithAmount, "%10"), text(row, R.id.txt_reward_message));
		Host.settle();
		assertNotNull(bitmap(row.img_merchant_main));

		// With the server stopped the new merchant's image cannot load. The earlier merchant's
		// bitmap must not stay on the image view.
		server.stop();
		row.bind(checkinAt(9104, 0, null, 0));
		Host.settle();
		assertNull(bitmap(row.img_merchant_main));
	}

	/** Home left before its calls answer: the answers find no screen, and nothing breaks. */
	@Test
	public void homeLeftBeforeItsCallsAnswer() {
		// Between hold() and release(), two home screens are set up and destroyed, one as a guest
		// and one logged in. Their calls therefore answer only after the screens are gone.
		Host.hold();
		Robolectric.buildActivity(HomeActivity_.class).setup().destroy();
		loggedIn();
		Robolectric.buildActivity(HomeActivity_.class).setup().destroy();
		Host.release();
		// Release must not throw, and the stored full name must be the expected one.
		assertEquals("Deneme Kullanici", prefs.userFullName().get());
	}
}
