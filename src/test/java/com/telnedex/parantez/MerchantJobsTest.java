/*
 * Runs the merchant jobs J17 to J22 the way a user starts them. The static helpers start
 * activities from their generated intents and read private fields through the shared get and field
 * helpers where no public hook exists. They call Host.settle() after each action so its effects
 * are in place before the assertions. Lists are read through the HeaderViewListAdapter around the
 * merchant adapter, which keeps merchant rows apart from the footers below them. Guest actions are
 * expected to store a pending merchant id in AppPreferences_ and open LandingActivity_; member
 * actions check in and undo.
 */
package com.telnedex.parantez;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.telnedex.parantez.config.AppPreferences_;
import com.telnedex.parantez.io.MerchantApiModel;
import com.telnedex.parantez.main.ui.LandingActivity_;
import com.telnedex.parantez.start.Host;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** One test a merchant job (J17-J19, J21, J22), started as the user starts them, against the backend stand-in. */
public class MerchantJobsTest extends AppTest {

	/**
	 * The Robolectric application, used for intents, preferences, permissions and system services.
	 */
	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static MerchantsActivity merchants(Intent intent) {
		return start(MerchantsActivity_.class, intent);
	}

	/**
	 * Opens the detail screen with merchantId set through the generated intent builder.
	 */
	static MerchantDetailActivity detail(int id) {
		return start(MerchantDetailActivity_.class, MerchantDetailActivity_.intent(app()).merchantId(id).get());
	}

	static void assertStarted(Class<?> type, Intent intent) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
	}

	static ListView rows(Activity a) {
		return (ListView) a.findViewById(R.id.merchantsList);
	}

	static List<String> names(ListView l) {
		List<String> names = new ArrayList<String>();
		// The merchant rows are those of the wrapped adapter, so headers and footers are not
		// counted. The cast fails if the list's adapter is not a HeaderViewListAdapter.
		HeaderViewListAdapter a = (HeaderViewListAdapter) l.getAdapter();
		for (int i = 0; i < a.getWrappedAdapter().getCount(); i++)
			names.add(((MerchantApiModel) a.getWrappedAdapter().getItem(i)).getName());
		return names;
	}

	/** The texts of the footers under the list, each followed by "|". */
	static String footers(ListView l) {
		HeaderViewListAdapter a = (HeaderViewListAdapter) l.getAdapter();
		String s = "";
		// Footers sit after the wrapped rows, so positions run from the wrapped count up to the
		// total. With 21 merchants and one footer, only position 21 is read and the result is
		// "text|"; with no footers the result is "".
		for (int i = a.getWrappedAdapter().getCount(); i < a.getCount(); i++) {
			ViewGroup f = (ViewGroup) a.getView(i, null, l);
			// The text is taken from the footer's last child, which must be a TextView.
			s += ((TextView) f.getChildAt(f.getChildCount() - 1)).getText() + "|";
		}
		return s;
	}

	/** The user scrolls to the last row and lets go. */
	static void scrollToEnd(MerchantsActivity a) throws Exception {
		ListView l = rows(a);
		// The scroll listener is taken from ListView's private mOnScrollListener field and driven
		// by hand.
		AbsListView.OnScrollListener s = get(l, "mOnScrollListener");
		// The arguments are the view, the first visible item, the visible count and the total.
		// With 0 first and visible equal to total, the whole list counts as shown, as when the
		// last row is reached; the idle state then follows as when the user lets go.
		s.onScroll(l, 0, l.getCount(), l.getCount());
		s.onScrollStateChanged(l, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Host.settle();
	}

	/** The user pulls the list down. */
	static void pullToRefresh(MerchantsActivity a) throws Exception {
		((SwipeRefreshLayout.OnRefreshListener) get(a.findViewById(R.id.swipe_container), "mListener")).onRefresh();
		// The refresh listener was taken from SwipeRefreshLayout's private mListener and called as
		// a pull would call it. Settling lets the reload finish before the caller counts rows.
		Host.settle();
	}

	static MerchantItemView row(ListView l, int position) {
		// getView with no convertView builds a fresh row. The cast needs the item at that position
		// to be a MerchantItemView.
		return (MerchantItemView) l.getAdapter().getView(position, null, l);
	}

	static PopupMenu clickPopup(PopupMenu p, int index) {
		// Calls the item listener the shadow holds, as a tap on the item at that index would, then
		// settles. The same popup is returned so another item can be chosen from it later.
		shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().getItem(index));
		Host.settle();
		return p;
	}

	/** The device knows where it is (last known GPS fix). */
	static void located(double lat, double lng) {
		shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setTime(System.currentTimeMillis());
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
	}

	@Test
	public void j17_listLoadsFifteenAPageOnScrollRefreshesAndShowsTheNoMoreFooter() throws Exception {
		MerchantsActivity a = merchants(MerchantsActivity_.intent(app()).get());
		ListView l = rows(a);
		assertEquals(15, names(l).size());
		assertEquals("Sultanahmet Köftecisi", names(l).get(0));
		// The first page holds 15 merchants. Reaching its end loads 6 more, for 21, with no footer
		// yet.
		scrollToEnd(a);
		assertEquals(21, names(l).size());
		assertEquals("", footers(l));
		// A second scroll finds nothing more. The count stays 21 and the "no more" footer is
		// added.
		scrollToEnd(a);
		assertEquals(21, names(l).size());
		assertEquals("Gösterilecek başka mekan yok.|", footers(l));
		// Pulling to refresh goes back to a single first page of 15 and removes the footer.
		pullToRefresh(a);
		assertEquals(15, names(l).size());
		assertEquals("", footers(l));
	}

	@Test
	public void j18_filtersBySearchChipCategoriesAndSort() {
		// Starting with a search query shows the search chip and narrows the list to the two
		// matches.
		MerchantsActivity a = merchants(MerchantsActivity_.intent(app()).searchQuery("kafe").get());
		ListView l = rows(a);
		assertEquals(View.VISIBLE, a.findViewById(R.id.lnr_merchantfilter_search).getVisibility());
		assertEquals("kafe", text(a, R.id.txt_searchQuery));
		assertEquals(Arrays.asList("Balat Renkli Kafe", "Kuzguncuk Bostan Kafe"), names(l));
		// Closing the chip hides it and reloads the unfiltered first page of 15.
		a.findViewById(R.id.btn_searchFilterClose).performClick();
		Host.settle();
		assertEquals(View.GONE, a.findViewById(R.id.lnr_merchantfilter_search).getVisibility());
		assertEquals(15, names(l).size());

		a.findViewById(R.id.btn_merchantFilter_categoryFilter).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		ListView cats = (ListView) shadowOf(d).getView();
		// Picks the category at position 2 of the dialog's list; the position and the id passed
		// are both 2.
		cats.performItemClick(cats.getAdapter().getView(2, null, cats), 2, 2);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.settle();
		assertEquals("Pastane & Fırın", text(a, R.id.txt_merchantFilter_categoryFilter));
		assertEquals(Arrays.asList("Caddebostan Pastanesi", "Bebek Fırın", "Yeşilköy Fırını"), names(l));

		// Without a location the first server sort is the default, and distance is refused.
		assertEquals("Önerilen", text(a, R.id.txt_sorting_title));
		a.findViewById(R.id.btn_merchantFilter_sorting).performClick();
		PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
		// The sort menu has four entries. The one at index 3 is the distance sort, which is
		// refused here with a toast and a dialog offering the location settings.
		assertEquals(4, p.getMenu().size());
		clickPopup(p, 3);
		assertEquals("Uzaklık sıralaması için lütfen konum servislerinizi etkinleştirin.", ShadowToast.getTextOfLatestToast());
		AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
		// assertNotSame makes sure the settings dialog is new, not the category dialog still
		// reported as the latest.
		assertNotSame(d, settings);
		settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.settle();
		assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());
		// The title stays on the first sort because the distance sort was not applied.
		assertEquals("Önerilen", text(a, R.id.txt_sorting_title));
		// Index 1 sorts by rating and reorders the same three merchants.
		clickPopup(p, 1);
		assertEquals("Puana göre", text(a, R.id.txt_sorting_title));
		assertEquals(Arrays.asList("Caddebostan Pastanesi", "Yeşilköy Fırını", "Bebek Fırın"), names(l));
	}

	@Test
	public void j19_checkinFromARowAsGuestKeepsTheMerchantAndAsMemberChecksIn() {
		MerchantsActivity a = merchants(MerchantsActivity_.intent(app()).get());
		// As a guest, the first row's check-in popup offers "Bugün Buradayım". Choosing it opens
		// LandingActivity_ and stores that row's merchant, 14, as the pending check-in.
		row(rows(a), 0).btn_merchantItem_test.performClick();
		PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
		assertEquals("Bugün Buradayım", p.getMenu().getItem(0).getTitle().toString());
		clickPopup(p, 0);
		assertStarted(LandingActivity_.class, nextStarted());
		assertEquals(14, new AppPreferences_(app()).checkinMerchantId().get().intValue());

		// Logged in, the same choice checks in and opens CheckinSuccessActivity_ with a message.
		// Opening the popup again offers the undo, which ends in a toast.
		loggedIn();
		a = merchants(MerchantsActivity_.intent(app()).get());
		row(rows(a), 0).btn_merchantItem_test.performClick();
		clickPopup(ShadowPopupMenu.getLatestPopupMenu(), 0);
		Intent success = nextStarted();
		assertStarted(CheckinSuccessActivity_.class, success);
		assertEquals("Check-in yapıldı: Sultanahmet Köftecisi.", success.getStringExtra("message"));
		row(rows(a), 0).btn_merchantItem_test.performClick();
		p = ShadowPopupMenu.getLatestPopupMenu();
		assertEquals("Check-in İptal Et", p.getMenu().getItem(0).getTitle().toString());
		clickPopup(p, 0);
		assertEquals("Sultanahmet Köftecisi için bugünkü check-in'iniz geri alındı.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void j21_merchantDetailShowsDataCampaignsMapAndTogglesCheckin() throws Exception {
		// As a guest, the detail screen's check-in button asks for confirmation. The positive
		// button opens LandingActivity_ and stores 18 as the pending merchant.
		MerchantDetailActivity g = detail(18);
		g.findViewById(R.id.btn_merchantDetail_checkin).performClick();
		Dialog ays = ShadowDialog.getLatestDialog();
		assertEquals(g.getString(R.string.checkin_ays_message), ((TextView) ays.findViewById(R.id.txt_ays_message)).getText().toString());
		ays.findViewById(R.id.btn_positive).performClick();
		assertStarted(LandingActivity_.class, nextStarted());
		assertEquals(18, new AppPreferences_(app()).checkinMerchantId().get().intValue());

		loggedIn();
		// A controller is kept for the logged-in detail screen so it can later go through pause,
		// stop, restart, start and resume.
		ActivityController<MerchantDetailActivity_> c = Robolectric.buildActivity(MerchantDetailActivity_.class,
				MerchantDetailActivity_.intent(app()).merchantId(18).get()).setup();
		Host.settle();
		MerchantDetailActivity a = c.get();
		assertEquals("Ataşehir Burger Evi", text(a, R.id.txt_merchantDetail_merchantName));
		assertEquals("Hızlı Yemek", text(a, R.id.txt_merchantDetail_categoryName));
		assertEquals("4.0", text(a, R.id.txt_merchantDetail_rating));
		assertEquals("0216 456 50 50", text(a, R.id.txt_merchantDetail_phone));
		assertEquals("Ataşehir Bulvarı No:48, Ataşehir/İstanbul", text(a, R.id.txt_merchantDetail_address));
		ViewGroup campaigns = (ViewGroup) a.findViewById(R.id.campaignList);
		assertEquals(2, campaigns.getChildCount());
		// The first campaign is a step campaign whose first step shows %4. The second is a single
		// reward of 6 TL with a row of day icons.
		CampaignItemView steps = (CampaignItemView) campaigns.getChildAt(0), single = (CampaignItemView) campaigns.getChildAt(1);
		assertEquals(View.VISIBLE, steps.rlt_stepView.getVisibility());
		assertEquals("%4", ((TextView) steps.findViewById(R.id.first_step_text)).getText().toString());
		assertEquals(View.VISIBLE, single.rlt_single_reward.getVisibility());
		assertEquals("6 TL", single.single_reward_text.getText().toString());
		// Day 0 is expected to show the cross icon and day 5 the tick, read through day().
		assertEquals(R.drawable.cross_ico, day(single, 0));
		assertEquals(R.drawable.tick_ico, day(single, 5));
		Object mapFragment = a.getFragmentManager().findFragmentById(R.id.map_merchantDetail_merchantMap);
		// The map fragment's private map field and that map's markers field are read to check the
		// merchant's marker by its title.
		List<Marker> markers = get(get(mapFragment, "map"), "markers");
		assertEquals("Ataşehir Burger Evi", get(markers.get(0), "title"));

		assertEquals("Bugün Buradayım", text(a, R.id.btn_merchantDetail_checkin));
		a.findViewById(R.id.btn_merchantDetail_checkin).performClick();
		Host.settle();
		Intent success = nextStarted();
		assertStarted(CheckinSuccessActivity_.class, success);
		// The success message includes the reward amount written with a comma decimal, 7,80 TL.
		assertEquals("Check-in yapıldı: Ataşehir Burger Evi. Tebrikler, 7,80 TL ödül kazandınız!", success.getStringExtra("message"));
		// After a full stop and restart cycle the button reads "Bugün Buradasınız!", the
		// checked-in label.
		c.pause().stop().restart().start().resume();
		Host.settle();
		assertEquals("Bugün Buradasınız!", text(a, R.id.btn_merchantDetail_checkin));
		// Clicking again undoes today's check-in; a toast confirms it and the button goes back to
		// "Bugün Buradayım".
		a.findViewById(R.id.btn_merchantDetail_checkin).performClick();
		Host.settle();
		assertEquals("Ataşehir Burger Evi için bugünkü check-in'iniz geri alındı.", ShadowToast.getTextOfLatestToast());
		assertEquals("Bugün Buradayım", text(a, R.id.btn_merchantDetail_checkin));

		a.findViewById(R.id.btn_phoneNumber).performClick();
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The phone button dials directly with ACTION_CALL. The spaces are dropped in the tel:
		// URI, so "0216 456 50 50" becomes "tel:02164565050".
		assertEquals("tel:02164565050", call.getDataString());
	}

	/**
	 * Returns the resource id that the day's ImageView drawable was created from, read through
	 * Robolectric's drawable shadow. The day view at that index must contain R.id.imageView.
	 */
	static int day(CampaignItemView item, int index) {
		View day = item.daysContainer.getChildAt(index);
		return shadowOf(((android.widget.ImageView) day.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void j22_checkinSuccessShowsMessageCountsDownSharesAndGoesHome() {
		loggedIn();
		// The success screen is started with merchant 13, a message and MerchantDetailActivity as
		// its origin.
		ActivityController<CheckinSuccessActivity_> c = Robolectric.buildActivity(CheckinSuccessActivity_.class,
				CheckinSuccessActivity_.intent(app()).merchantId(13).message("Check-in yapıldı: Balat Renkli Kafe.")
						.fromActivity("MerchantDetailActivity").get()).setup();
		Host.settle();
		CheckinSuccessActivity a = c.get();
		assertEquals("Check-in yapıldı: Balat Renkli Kafe.", text(a, R.id.txt_checkin_message));
		String before = text(a, R.id.txt_checkin_countdown);
		// The countdown is fixed-width HH:MM:SS, so a later, smaller value also sorts lower as
		// text. After two seconds of the main looper, "05:12:09", for example, becomes "05:12:07",
		// which compares below it.
		assertTrue(before, before.matches("[0-2]\\d:[0-5]\\d:[0-5]\\d"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(text(a, R.id.txt_checkin_countdown).compareTo(before) < 0);

		// The done button opens home.
		a.findViewById(R.id.btn_checkin_done).performClick();
		assertStarted(HomeActivity_.class, nextStarted());

		a.findViewById(R.id.btn_checkin_facebook).performClick();
		// Sharing starts a chooser for a result. The chooser wraps an ACTION_SEND intent whose
		// text is the merchant's web URL with %d replaced by 13.
		Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(a.getString(R.string.merchant_url_on_web).replace("%d", "13"), share.getStringExtra(Intent.EXTRA_TEXT));
		assertFalse(a.isFinishing());
		// The activity stays open until the chooser returns RESULT_OK, then finishes and opens
		// home.
		shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, null);
		assertTrue(a.isFinishing());
		assertStarted(HomeActivity_.class, nextStarted());
	}

	@Test
	public void j20_mapShowsMarkersInfoWindowsOpensDetailAndReloadsOnCameraMoves() throws Exception {
		// The first load places ten markers, and the count text shows the same number.
		MerchantsMapActivity a = start(MerchantsMapActivity_.class, MerchantsMapActivity_.intent(app()).get());
		Object fragment = a.merchantsMapFragment;
		GoogleMap map = get(fragment, "map");
		List<Marker> markers = get(map, "markers");
		assertEquals(10, markers.size());
		assertEquals("10", text(a, R.id.txt_merchantCount));
		GoogleMap.InfoWindowAdapter info = get(map, "infoWindowAdapter");
		// getInfoContents builds a marker's info window. Marker 1's window names its merchant and
		// shows its step reward text; marker 0's shows its campaign text instead.
		View balat = info.getInfoContents(markers.get(1));
		assertEquals("Balat Renkli Kafe", ((TextView) balat.findViewById(R.id.infowindow_merchant_name)).getText().toString());
		assertEquals("Bu adımda %5 kazanç", ((TextView) balat.findViewById(R.id.infowindow_tp_message)).getText().toString());
		View sultanahmet = info.getInfoContents(markers.get(0));
		assertEquals("Her 3 check-in'de bir porsiyon köfte bizden",
				((TextView) sultanahmet.findViewById(R.id.infowindow_tp_message)).getText().toString());
		((GoogleMap.OnInfoWindowClickListener) get(map, "onInfoWindowClickListener")).onInfoWindowClick(markers.get(1));
		// Clicking marker 1's info window opens the detail screen of merchant 13.
		Intent detail = nextStarted();
		assertStarted(MerchantDetailActivity_.class, detail);
		assertEquals(13, detail.getIntExtra("merchantId", 0));

		// Past the first-load pause, the user moves the map over Kadıköy; the pending reload runs.
		field(fragment.getClass(), "firstLoad").set(fragment, false);
		// The camera is zoomed to 14 and then centred on the new point, which leaves a reload
		// pending.
		map.moveCamera(CameraUpdateFactory.zoomTo(14f));
		map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(40.989, 29.0255)));
		((Timer) get(fragment, "timer")).cancel();
		((TimerTask) get(fragment, "timerTask")).run();
		// The timer was cancelled and its task run at once, so the reload does not wait for the
		// timer's delay. Settling then lets its answer replace the markers.
		Host.settle();
		markers = get(map, "markers");
		// Two merchants fall in the new view, and the count text follows the marker list.
		assertEquals(2, markers.size());
		assertEquals("2", text(a, R.id.txt_merchantCount));
		assertEquals("Çarşı Dürümcüsü", ((TextView) info.getInfoContents(markers.get(1)).findViewById(R.id.infowindow_merchant_name)).getText().toString());

		// Over Ankara, where no merchant is, the map empties and the count reads 0.
		map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(39.92, 32.85)));
		((Timer) get(fragment, "timer")).cancel();
		((TimerTask) get(fragment, "timerTask")).run();
		// The same cancel-and-run step sends the reload for the empty area.
		Host.settle();
		markers = get(map, "markers");
		// An empty answer clears every marker and sets the count to 0, rather than leaving the
		// previous two.
		assertTrue(markers.isEmpty());
		assertEquals("0", text(a, R.id.txt_merchantCount));
	}
}
