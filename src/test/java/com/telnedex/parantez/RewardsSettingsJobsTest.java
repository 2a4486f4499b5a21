/*
 * Robolectric tests for the rewards, settings, about, log-out and messages screens. Static helpers
 * check in through the REST client, read one view's text from each list row, open the app database
 * and named preference files, and replay a scroll gesture on the rewards fragment. Each test first
 * sets up state through the server or the database (loggedIn, checkin, stored Message rows), then
 * starts an activity and checks the started intents, toasts, dialogs and visibility. Host.settle
 * runs pending work, and unreachable swaps the fragment's connection for a stopped server to force
 * a page to fail.
 */
package com.telnedex.parantez;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.telnedex.parantez.account.AuthTicketModel;
import com.telnedex.parantez.account.LoginActivity_;
import com.telnedex.parantez.account.LoginManager;
import com.telnedex.parantez.account.SettingsActivity_;
import com.telnedex.parantez.config.AppPreferences_;
import com.telnedex.parantez.data.DatabaseHelper;
import com.telnedex.parantez.data.Message;
import com.telnedex.parantez.io.MobileDeviceUserApiModel;
import com.telnedex.parantez.io.ParantezRestClient_;
import com.telnedex.parantez.io.UserCheckinApiModel;
import com.telnedex.parantez.main.ui.LandingActivity_;
import com.telnedex.parantez.start.Host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs J23-J27: rewards, settings, about, log out, messages and pushed messages. */
public class RewardsSettingsJobsTest extends AppTest {

	/** Checks in at each merchant as the logged-in user; the first check-in earns its rewards. */
	static void checkin(int... merchantIds) {
		// Each merchant id is a separate request. The response is not checked, so a failed
		// check-in only shows up later as a missing reward.
		for (final int id : merchantIds) {
			final UserCheckinApiModel m = new UserCheckinApiModel();
			m.setMerchantid(id);
			client().Checkin(m);
		}
	}

	/** The texts of a view in each row of the list (footers left out). */
	static List<String> rows(final ListView list, final int id) {
		final List<String> texts = new ArrayList<String>();
		// getCount includes footer views, which ListView places after the data rows, so
		// subtracting the footer count keeps footers out of the texts.
		for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++)
			texts.add(text(list.getAdapter().getView(i, null, list), id));
		return texts;
	}

	static DatabaseHelper db() {
		// OpenHelperManager hands out the shared helper for the application, so tests see the same
		// database the activities write.
		return OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class);
	}

	static SharedPreferences file(final String name) {
		// Opens a preference file by name so tests can seed and inspect the files the developer
		// menu clears.
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** The user scrolls the list to its last row and lets go. */
	static void scrollToEnd(final Activity a, final ListView list) {
		// The rewards fragment is itself the scroll listener. The three calls follow a real drag
		// in order (touch, scroll, idle), so logic tied to any of them sees it.
		final AbsListView.OnScrollListener fragment = (AbsListView.OnScrollListener) a.getFragmentManager()
				.findFragmentById(R.id.lyt_rewards);
		fragment.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		// First visible row count-1, one row visible, out of count rows in total: the last row is
		// in view.
		fragment.onScroll(list, list.getCount() - 1, 1, list.getCount());
		fragment.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void j23_rewardsListedAndGuestPromptOpensLogin() {
		// With null extras and no login, the screen shows the guest prompt, and tapping it starts
		// the login activity.
		final RewardsActivity guest = start(RewardsActivity_.class, null);
		final View prompt = guest.findViewById(R.id.txt_anonymMessage);
		assertEquals(View.VISIBLE, prompt.getVisibility());
		prompt.performClick();
		assertEquals(LoginActivity_.class.getName(), nextStarted().getComponent().getClassName());

		loggedIn();
		checkin(2, 5);
		final ListView list = (ListView) start(RewardsActivity_.class, null).findViewById(R.id.rewardsList);
		assertEquals(Arrays.asList("Nişantaşı Bistro", "Bebek Fırın"), rows(list, R.id.txt_merchant_name));
		// Amounts are written with one decimal and "TL".
		assertEquals(Arrays.asList("8.0 TL", "2.0 TL"), rows(list, R.id.txt_reward_amount));
		assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.img_tick).getVisibility());
	}

	@Test
	public void j24_settingsMenuAndAboutEnableCacheButtons() {
		// A guest sees none of the member buttons; only About stays visible.
		final Activity guest = start(SettingsActivity_.class, null);
		for (final int id : new int[] { R.id.btn_settings_messages, R.id.btn_settings_changePassword, R.id.btn_settings_accountSettings,
				R.id.btn_settings_personalSettings, R.id.btn_settings_invite, R.id.btn_settings_logOut, R.id.btn_settings_chargebackAlarm })
			assertEquals(View.GONE, guest.findViewById(id).getVisibility());
		assertEquals(View.VISIBLE, guest.findViewById(R.id.btn_settings_aboutBtn).getVisibility());

		loggedIn();
		final Activity settings = start(SettingsActivity_.class, null);
		assertEquals(View.VISIBLE, settings.findViewById(R.id.btn_settings_logOut).getVisibility());
		// A member without developer mode still does not see the cache-clear buttons.
		assertEquals(View.GONE, settings.findViewById(R.id.btn_clearNearCache).getVisibility());
		settings.findViewById(R.id.btn_settings_aboutBtn).performClick();
		assertEquals(AboutActivity_.class.getName(), nextStarted().getComponent().getClassName());

		final Activity about = start(AboutActivity_.class, null);
		final TextView version = (TextView) about.findViewById(R.id.txt_version);
		assertEquals("Sürüm 1.0", version.getText().toString());
		// Three long presses on the version text turn on the developer menu and show a toast.
		for (int i = 0; i < 3; i++)
			version.performLongClick();
		Host.settle();
		assertEquals("Developer Menu Enabled!!", ShadowToast.getTextOfLatestToast());

		final AppPreferences_ prefs = new AppPreferences_(RuntimeEnvironment.getApplication());
		// Each store gets a value so that pressing its clear button has something to empty.
		prefs.notificationAlertDate().put(1L);
		final String[] files = { "lastRewardShow", "merchantFilterTutorial", "lastNearMerchantShow" };
		for (final String name : files)
			file(name).edit().putBoolean("shown", true).commit();
		// A new settings visit after the three presses shows all four clear buttons, and clicking
		// each one empties its store.
		final Activity dev = start(SettingsActivity_.class, null);
		for (final int id : new int[] { R.id.btn_clearRewardMessageCache, R.id.btn_clearTutorialCache,
				R.id.btn_clearNearCache, R.id.btn_clearNotificationAlertCache }) {
			assertEquals(View.VISIBLE, dev.findViewById(id).getVisibility());
			dev.findViewById(id).performClick();
		}
		for (final String name : files)
			assertTrue(name, file(name).getAll().isEmpty());
		assertFalse(prefs.notificationAlertDate().exists());
	}

	@Test
	public void j25_logOutAfterConfirmation() throws Exception {
		final AuthTicketModel ticket = loggedIn();
		final MobileDeviceUserApiModel link = new MobileDeviceUserApiModel();
		link.setDeviceUID(androidId());
		link.setUserId(ticket.getUserId());
		// Links this device to the user on the server so log-out's unlinking can be seen through
		// device().
		client().updateDeviceUser(link);
		assertEquals(Integer.valueOf(ticket.getUserId()), get(device(), "userId"));
		// A stored message must be deleted by log-out.
		db().getMessageRuntimeExceptionDao().create(new Message(Message.Custom, "", "Konu", "Metin", new Date()));
		final Activity settings = start(SettingsActivity_.class, null);
		settings.findViewById(R.id.btn_settings_logOut).performClick();
		final TextView question = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_ays_message);
		assertEquals("Çıkış yapmak istediğinize emin misiniz?", question.getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
		Host.settle();

		final Intent landing = nextStarted();
		assertEquals(LandingActivity_.class.getName(), landing.getComponent().getClassName());
		// FLAG_ACTIVITY_CLEAR_TASK means back cannot return to the member screens.
		assertTrue((landing.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertTrue(settings.isFinishing());
		assertFalse(LoginManager.getInstance().isAuthenticated());
		assertEquals(0, db().getMessageRuntimeExceptionDao().countOf());
		assertNull(get(device(), "userId"));
		// The server no longer takes the old ticket.
		final ParantezRestClient_ old = new ParantezRestClient_();
		// A fresh client sends the old ticket as a Basic header, and the failed profile request
		// shows the server has dropped it.
		old.setHeader("Authorization", "Basic " + ticket.getAuthTicket());
		assertFalse(old.GetUserProfile().isSuccess());
	}

	@Test
	public void j26_messagesNewestFirstAndTapActions() {
		loggedIn();
		// The table is cleared so only these three exist. Their dates (1000, 3000, 2000) are
		// stored out of order to prove the list sorts newest first.
		db().clearMessages();
		db().getMessageRuntimeExceptionDao().create(new Message(Message.Custom, "", "Duyuru", "Eski mesaj", new Date(1000)));
		db().getMessageRuntimeExceptionDao().create(new Message(Message.Merchant, "5", "Bistro", "Yeni mesaj", new Date(3000)));
		db().getMessageRuntimeExceptionDao().create(new Message(Message.MerchantList, "2", "Kahveler", "Orta mesaj", new Date(2000)));
		final ListView list = (ListView) start(MessagesActivity_.class, null).findViewById(R.id.messagesList);
		assertEquals(Arrays.asList("Yeni mesaj", "Orta mesaj", "Eski mesaj"), rows(list, R.id.message_text));

		// A Merchant message opens the detail screen with its key as merchantId.
		shadowOf(list).performItemClick(0);
		final Intent merchant = nextStarted();
		assertEquals(MerchantDetailActivity_.class.getName(), merchant.getComponent().getClassName());
		assertEquals(5, merchant.getIntExtra("merchantId", 0));
		// A MerchantList message opens the list with its key as listId and its subject as title.
		shadowOf(list).performItemClick(1);
		final Intent merchants = nextStarted();
		assertEquals(MerchantsActivity_.class.getName(), merchants.getComponent().getClassName());
		assertEquals(2, merchants.getIntExtra("listId", 0));
		assertEquals("Kahveler", merchants.getStringExtra("listTitle"));
		// A Custom message starts nothing and shows its subject as a toast.
		shadowOf(list).performItemClick(2);
		Host.settle();
		assertEquals("Duyuru", ShadowToast.getTextOfLatestToast());

		// Without a ticket, the messages screen sends the user to the splash screen and finishes.
		LoginManager.getInstance().clearAuthTicket();
		final Activity guest = start(MessagesActivity_.class, null);
		assertEquals(SplashActivity_.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(guest.isFinishing());
	}

	@Test
	public void j27_pushedMessageIsStored() {
		db().clearMessages();
		// Sent as a push broadcast with the receive action and the app's package as category, so
		// the app's push receiver takes it.
		final Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
		push.addCategory(RuntimeEnvironment.getApplication().getPackageName());
		push.putExtra("type", "1").putExtra("key", "7").putExtra("subject", "Yeni kampanya")
				.putExtra("text", "Kuzguncuk'ta yeni kampanya başladı");
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		// Idling the main looper lets the receiver store the message before the screen reads it.
		shadowOf(Looper.getMainLooper()).idle();

		// The message stored while logged out is still listed after log-in, and tapping it opens
		// merchant 7.
		loggedIn();
		final ListView list = (ListView) start(MessagesActivity_.class, null).findViewById(R.id.messagesList);
		assertEquals(Arrays.asList("Kuzguncuk'ta yeni kampanya başladı"), rows(list, R.id.message_text));
		shadowOf(list).performItemClick(0);
		assertEquals(7, nextStarted().getIntExtra("merchantId", 0));
	}

	/** The developer menu takes three long presses, needs a member, and lasts for one settings visit. */
	@Test
	public void developerMenuRules() {
		final AuthTicketModel member = loggedIn();
		final TextView version = (TextView) start(AboutActivity_.class, null).findViewById(R.id.txt_version);
		version.performLongClick();
		version.performLongClick();
		// Two presses are not enough.
		assertEquals(View.GONE, start(SettingsActivity_.class, null).findViewById(R.id.btn_clearNearCache).getVisibility());
		version.performLongClick();
		LoginManager.getInstance().clearAuthTicket();
		// The third press counts, but a logged-out visit still hides the button.
		assertEquals(View.GONE, start(SettingsActivity_.class, null).findViewById(R.id.btn_clearNearCache).getVisibility());

		LoginManager.getInstance().saveAuthTicket(member);
		// buildActivity with setup keeps the controller, so this visit can be paused and stopped,
		// which ends developer mode; the next visit hides the button again.
		final ActivityController<SettingsActivity_> visit = Robolectric.buildActivity(SettingsActivity_.class).setup();
		assertEquals(View.VISIBLE, visit.get().findViewById(R.id.btn_clearNearCache).getVisibility());
		visit.pause().stop();
		assertEquals(View.GONE, start(SettingsActivity_.class, null).findViewById(R.id.btn_clearNearCache).getVisibility());
	}

	/** Cancelling the log-out question keeps the member logged in. */
	@Test
	public void logOutCancelled() {
		loggedIn();
		final Activity settings = start(SettingsActivity_.class, null);
		settings.findViewById(R.id.btn_settings_logOut).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
		Host.settle();
		assertTrue(LoginManager.getInstance().isAuthenticated());
		assertFalse(settings.isFinishing());
		// Cancelling starts no activity.
		assertEquals(null, nextStarted());
		// The ticket still works on the server.
		assertTrue(client().GetUserProfile().isSuccess());
	}

	/** Rules of the reward list: 10 a page, the loading footer while a page loads, the end, no rewards. */
	@Test
	public void rewardPagingAndFooters() throws Exception {
		loggedIn();
		// No rewards yet: the empty-result footer.
		final ListView empty = (ListView) start(RewardsActivity_.class, null).findViewById(R.id.rewardsList);
		// With no rewards the only item is the footer, and its first child holds the empty-result
		// text.
		assertEquals(1, empty.getFooterViewsCount());
		assertEquals("Henüz bir kazancınız yok.", ((TextView) ((ViewGroup) empty.getAdapter().getView(0, null, empty))
				.getChildAt(0)).getText().toString());

		// Thirteen rewards: two from merchant 18, one from each of the others.
		checkin(2, 3, 5, 6, 9, 10, 12, 13, 15, 18, 19, 21);
		final Activity a = start(RewardsActivity_.class, null);
		final ListView list = (ListView) a.findViewById(R.id.rewardsList);
		final View spinner = a.findViewById(R.id.rewardListLoading);
		assertEquals(10, rows(list, R.id.txt_merchant_name).size());
		assertEquals(View.GONE, spinner.getVisibility());

		// A page that fails to load takes its loading footer away and is asked again on the next scroll.
		final Object fragment = a.getFragmentManager().findFragmentById(R.id.lyt_rewards);
		unreachable(fragment, stopped());
		// The scroll asks for page two while the connection is down; the failure takes the loading
		// footer and spinner away.
		scrollToEnd(a, list);
		Host.settle();
		assertEquals("Lütfen internet bağlantınızı kontrol ediniz.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.getFooterViewsCount());
		assertEquals(View.GONE, spinner.getVisibility());
		unreachable(fragment, null);

		scrollToEnd(a, list);
		// After the connection is back, the same scroll shows the loading footer and spinner until
		// the page arrives.
		assertEquals(1, list.getFooterViewsCount());
		assertEquals(View.VISIBLE, spinner.getVisibility());
		Host.settle();
		final List<String> names = rows(list, R.id.txt_merchant_name);
		assertEquals(13, names.size());
		// Page two adds rows 10 to 12, and the footer is removed once they are in.
		assertEquals(Arrays.asList("Nişantaşı Bistro", "Karaköy Balıkçısı", "Bebek Fırın"), names.subList(10, 13));
		assertEquals(0, list.getFooterViewsCount());

		// The next page is empty: its loading footer goes and no footer stays.
		scrollToEnd(a, list);
		Host.settle();
		assertEquals(13, rows(list, R.id.txt_merchant_name).size());
		assertEquals(0, list.getFooterViewsCount());
		assertEquals(View.GONE, spinner.getVisibility());

		// A new filter starts again from the first page.
		((RewardsActivity) a).notifyFilterChange();
		Host.settle();
		assertEquals(names.subList(0, 10), rows(list, R.id.txt_merchant_name));
	}

}
