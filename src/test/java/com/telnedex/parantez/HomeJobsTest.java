/*
 * Runs the home screen jobs J11 to J16 end to end. Each test first sets up the account through
 * client() calls (check-ins, notification settings) and the device through Robolectric shadows
 * (location, permission). It then starts HomeActivity_ and asserts on its views, its dialogs and
 * the next started intent. The setup must come before home(), because the views are read straight
 * after the activity starts. The static helpers here are imported by HomeRulesTest as well.
 */
package com.telnedex.parantez;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.telnedex.parantez.account.NotificationSettingsActivity_;
import com.telnedex.parantez.io.NotificationSettingsApiModel;
import com.telnedex.parantez.io.UserCheckinApiModel;
import com.telnedex.parantez.main.ui.LandingActivity_;
import com.telnedex.parantez.start.Host;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Jobs J11-J16: the home screen. */
public class HomeJobsTest extends AppTest {

	/** Checks in (or undoes today's check-in) at the merchant as the logged-in user. */
	static String checkin(int merchantId) {
		final UserCheckinApiModel m = new UserCheckinApiModel();
		m.setMerchantid(merchantId);
		// Only the server's message text is returned; the rest of the result is dropped.
		return client().Checkin(m).getMessage();
	}

	/**
	 * Sends notification settings with only smsAllowed set; no other field of the model is touched
	 * here.
	 */
	static void smsAllowed(boolean allowed) {
		final NotificationSettingsApiModel m = new NotificationSettingsApiModel();
		m.setSmsAllowed(allowed);
		client().UpdateNotificationSettings(m);
	}

	static HomeActivity home() {
		return start(HomeActivity_.class, null);
	}

	static ListView checkinList(Activity a) {
		return (ListView) a.findViewById(R.id.checkinList);
	}

	/**
	 * Clicks the button with that id in the most recently shown dialog. It then calls
	 * Host.settle() so the caller's assertions see what the click set off.
	 */
	static void clickLatestDialog(int buttonId) {
		ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
		Host.settle();
	}

	/** The device's last known location: Nişantaşı Bistro (merchant 5), no other merchant within 50 m. */
	static void atNisantasiBistro() {
		final LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// The permission is granted and the GPS provider enabled, along with the last known fix,
		// so the app can read this location at all.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission.ACCESS_FINE_LOCATION);
		final Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(41.0505);
		here.setLongitude(28.9945);
		here.setTime(System.currentTimeMillis());
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
	}

	@Test
	public void j11_loggedInHomeShowsStatsBannersCheckinsMerchantsNearCardAndMenu() {
		loggedIn();
		// The check-ins at merchants 1 and 5 give the two rows of today's check-ins.
		checkin(1);
		checkin(5); // Nişantaşı Bistro: 8 TL at the first check-in
		atNisantasiBistro();

		final HomeActivity a = home();

		assertOnScreen(a, R.id.txt_userStats_fullName, R.id.viewFlipper, R.id.checkinList, R.id.near_merchant_message,
				R.id.merchantsList, R.id.layout_bottomMenu_home);
		assertEquals("Deneme Kullanici", text(a, R.id.txt_userStats_fullName));
		// Balance and total both read 8.0, the 8 TL from merchant 5's first check-in, shown as a
		// double.
		assertEquals("8.0", text(a, R.id.txt_userStats_multinetBalance));
		assertEquals("8.0", text(a, R.id.txt_userStats_totalTp));
		assertEquals(View.VISIBLE, a.findViewById(R.id.bannerRotatorFragment).getVisibility());
		assertEquals(3, ((ViewPager) a.findViewById(R.id.viewFlipper)).getAdapter().getCount());
		final ListView checkins = checkinList(a);
		assertEquals(2, checkins.getAdapter().getCount());
		// The row is built straight from the adapter. The main looper then runs for two seconds so
		// the row's countdown has ticked and been written.
		final View row = checkins.getAdapter().getView(0, null, checkins);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("Nişantaşı Bistro sizi bekliyor!", text(row, R.id.txt_merchant_name));
		// The countdown reads H:M:S until the next local midnight. It is turned into seconds and
		// compared with the time left as computed here, with 30 s of slack. For example, at
		// 21:30:00 both should be near 9000 s (2:30:00).
		final String[] hms = text(row, R.id.txt_checkin_countdown).split(":");
		// Midnight is taken as tomorrow's date at 00:00:00. Milliseconds are left as they are,
		// which stays far below the 30 s tolerance.
		final Calendar midnight = Calendar.getInstance();
		midnight.add(Calendar.DATE, 1);
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		// Dividing by 1000 truncates to whole seconds, matching the seconds-only text.
		final long left = (midnight.getTimeInMillis() - System.currentTimeMillis()) / 1000;
		final long shown = Long.parseLong(hms[0]) * 3600 + Long.parseLong(hms[1]) * 60 + Long.parseLong(hms[2]);
		assertTrue(shown + " / " + left, Math.abs(shown - left) < 30);
		final ListView merchants = (ListView) a.findViewById(R.id.merchantsList);
		assertEquals(9, merchants.getAdapter().getCount());
		assertEquals("Nişantaşı Bistro size çok yakın. Bugün oraya uğramaya ne dersiniz?", text(a, R.id.near_merchant_message));
		assertEquals(View.VISIBLE, a.findViewById(R.id.suggestedMerchantFragment).getVisibility());
		// The bottom menu's home item is expected to have a red ColorDrawable background. The cast
		// fails if it has any other drawable type.
		assertEquals(a.getResources().getColor(R.color.red),
				((ColorDrawable) a.findViewById(R.id.layout_bottomMenu_home).getBackground()).getColor());
		a.findViewById(R.id.btn_near_detail).performClick();
		// The near card's detail button opens merchant 5, the merchant at the device's location.
		assertEquals(5, nextStarted().getIntExtra("merchantId", 0));
	}

	@Test
	public void j12_guestHomeShowsMessageDefaultCityBannersAndRegisterLink() {
		// There is no loggedIn() here, so the screen shows its guest content.
		final HomeActivity a = home();

		assertOnScreen(a, R.id.viewFlipper, R.id.txt_anonymMessage, R.id.register, R.id.layout_bottomMenu_home);
		assertEquals(a.getString(R.string.anonym_search_message), text(a, R.id.txt_anonymMessage));
		assertEquals(3, ((ViewPager) a.findViewById(R.id.viewFlipper)).getAdapter().getCount());
		a.findViewById(R.id.register).performClick();
		assertEquals(LandingActivity_.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void j13_bannerClickOpensItsOffer() {
		final HomeActivity a = home();
		final ViewPager pager = (ViewPager) a.findViewById(R.id.viewFlipper);

		// Clicks the first page of the banner pager. That banner's offer is expected to be
		// merchant 13.
		pager.getChildAt(0).performClick();

		final Intent intent = nextStarted();
		assertEquals(MerchantDetailActivity_.class.getName(), intent.getComponent().getClassName());
		assertEquals(13, intent.getIntExtra("merchantId", 0));
	}

	@Test
	public void j14_checkinToggleFromTodaysCheckins() {
		loggedIn();
		checkin(1);
		final HomeActivity a = home();
		final ListView list = checkinList(a);

		// Clicking the row's check-in button opens a popup whose first item says the user is
		// already checked in today. Choosing it undoes the check-in: a toast names the merchant
		// and the list drops to 0.
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_checkin).performClick();
		final PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		assertEquals("Bugün Buradasınız!", popup.getMenu().getItem(0).getTitle().toString());
		// The popup item is chosen by calling the listener held by the shadow, as a tap on that
		// item would.
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
		Host.settle();

		assertEquals("Moda Kahve Evi için bugünkü check-in'iniz geri alındı.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, checkinList(a).getAdapter().getCount());
	}

	@Test
	public void j15_smsReminderLeadsToNotificationSettings() {
		loggedIn();
		// SMS is turned off before home starts, which makes the reminder the one dialog shown.
		smsAllowed(false);
		final HomeActivity a = home();

		assertEquals(1, ShadowDialog.getShownDialogs().size());
		// The dialog's text is read from its window's decor view, where R.id.txt_ays_message holds
		// the reminder.
		assertEquals(a.getString(R.string.notification_settings_alert), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_ays_message));
		clickLatestDialog(R.id.btn_positive);

		assertEquals(NotificationSettingsActivity_.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void j16_rewardDialogLeadsToRewards() {
		loggedIn();
		// A check-in at merchant 5 before home starts leads to the reward dialog being the one
		// dialog shown.
		checkin(5);
		final HomeActivity a = home();

		assertEquals(1, ShadowDialog.getShownDialogs().size());
		final Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof RewardDialog);
		assertEquals(a.getString(R.string.reward_dialog_message), text(d.getWindow().getDecorView(), R.id.txt_reward_message));
		// On a panel of its own, at least half the screen wide.
		final TextView message = (TextView) d.findViewById(R.id.txt_reward_message);
		assertNotNull(((View) message.getParent()).getBackground());
		// Doubling the width and comparing with the window width means the message is wider than
		// half the screen. At 1080 px wide, for example, it must be over 540 px.
		assertTrue(message.getWidth() * 2 > a.getWindow().getDecorView().getWidth());
		clickLatestDialog(R.id.btn_reward_action);

		assertEquals(RewardsActivity_.class.getName(), nextStarted().getComponent().getClassName());
	}
}
