/*
 * Robolectric tests for the merchant screens. They use helpers shared from MerchantJobsTest and
 * the AppTest base to open a detail activity, build a row or campaign view, or start the merchants
 * list against the local test server. Host.settle then lets queued work finish before views are
 * checked for text, visibility or layout weight. Some tests stop the server partway through to
 * reach the failure paths. The list tests rely on the server's seed data: the first page holds 15
 * rows, and a second, shorter page brings the total to 21. Host.hold and Host.release hold back
 * finished results so that a refresh can overtake a page request already in flight.
 */
package com.telnedex.parantez;

import static com.telnedex.parantez.MerchantJobsTest.app;
import static com.telnedex.parantez.MerchantJobsTest.clickPopup;
import static com.telnedex.parantez.MerchantJobsTest.detail;
import static com.telnedex.parantez.MerchantJobsTest.footers;
import static com.telnedex.parantez.MerchantJobsTest.located;
import static com.telnedex.parantez.MerchantJobsTest.merchants;
import static com.telnedex.parantez.MerchantJobsTest.names;
import static com.telnedex.parantez.MerchantJobsTest.pullToRefresh;
import static com.telnedex.parantez.MerchantJobsTest.rows;
import static com.telnedex.parantez.MerchantJobsTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.telnedex.parantez.io.CampaignApiFilter;
import com.telnedex.parantez.io.CampaignDays;
import com.telnedex.parantez.io.MerchantApiModel;
import com.telnedex.parantez.io.MerchantCampaignApiModel;
import com.telnedex.parantez.io.MerchantDetailApiModel;
import com.telnedex.parantez.start.Host;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The rules the merchant jobs rest on: detail formatting, row texts, campaign views, the filter and paging. */
public class MerchantRulesTest extends AppTest {

	@Test
	public void detailGroupsThePhoneDigitsAndRoundsTheRatingHalfUp() {
		// detail(7) opens merchant 7 as the server returns it, so the first two assertions check
		// the served values before the model is edited in place.
		MerchantDetailActivity a = detail(7);
		assertEquals("5.0", text(a, R.id.txt_merchantDetail_rating));
		assertEquals("0216 341 46 46", text(a, R.id.txt_merchantDetail_phone));
		MerchantDetailApiModel m = a.merchantHolder;
		// A stored 44 must show as "4.0": a whole number written with one decimal place.
		m.setRating(44);
		m.setPhone("2123456789");
		// SetViewObjects draws again from the edited model, and Host.settle runs the posted UI
		// work before the views are read.
		a.SetViewObjects(m);
		Host.settle();
		assertEquals("4.0", text(a, R.id.txt_merchantDetail_rating));
		// Ten digits are grouped 3-3-2-2.
		assertEquals("212 345 67 89", text(a, R.id.txt_merchantDetail_phone));
		m.setPhone("3456789");
		a.SetViewObjects(m);
		Host.settle();
		// With only seven digits the expected text keeps its leading space, so the first group
		// comes out empty rather than being dropped.
		assertEquals(" 345 67 89", text(a, R.id.txt_merchantDetail_phone));
	}

	/**
	 * Builds the smallest row model the tests need: a null distance or zero check-ins reach the
	 * hidden branches, and the image URL points at the test server so binding starts a real
	 * download.
	 */
	private MerchantApiModel merchant(Double distance, int todaysCheckins) {
		MerchantApiModel m = new MerchantApiModel();
		m.setId(1);
		m.setName("Moda Kahve Evi");
		m.setDistance(distance);
		m.setTodaycheckincount(todaysCheckins);
		m.setImageurls(Collections.singletonList(server.getRootUrl() + "/images/merchant_1.png"));
		return m;
	}

	@Test
	public void rowShowsDistanceInMetresUpTo1000ThenKilometresAndHidesWhatIsMissing() {
		// The generated MerchantItemView_ builds one row, and calling bind again on that same
		// instance stands in for list recycling.
		MerchantItemView row = MerchantItemView_.build(app());
		row.bind(merchant(null, 0));
		// Both sections must hide for missing data and then come back on the next bind; otherwise
		// a recycled row would keep GONE.
		assertEquals(View.GONE, row.distance_layout.getVisibility());
		assertEquals(View.GONE, row.lnr_mercant_checkinCount.getVisibility());
		// The same row recycled for a merchant that has both.
		row.bind(merchant(1000.4, 2));
		assertEquals(View.VISIBLE, row.distance_layout.getVisibility());
		assertEquals(View.VISIBLE, row.txt_merchant_distance.getVisibility());
		assertEquals("1000 m", row.txt_merchant_distance.getText().toString());
		assertEquals(View.VISIBLE, row.lnr_mercant_checkinCount.getVisibility());
		assertEquals("2", row.txt_merchant_checkinCount.getText().toString());
		// Each pair is an input in metres and the text expected for it. 1000.4 gave "1000 m" but
		// 1000.6 gives "1.0 km", so the switch to kilometres sits right at 1000. Kilometres show
		// up to two decimals (1234 gives "1.23 km"), and 150000 is past the cap, so it shows ">
		// 100 km".
		String[][] cases = { { "1000.6", "1.0 km" }, { "1234", "1.23 km" }, { "15678", "15.68 km" }, { "99990", "99.99 km" },
				{ "150000", "> 100 km" } };
		for (String[] c : cases) {
			row.bind(merchant(Double.valueOf(c[0]), 1));
			assertEquals(c[1], row.txt_merchant_distance.getText().toString());
		}
	}

	/** Rows share one image cache; a download that fails shows no image, not an earlier merchant's. */
	@Test
	public void rowImagesAreSharedAndAFailedDownloadShowsNone() {
		// Two separate rows bound to the same merchant id, so the second can only get the first's
		// Bitmap through a shared cache.
		MerchantItemView first = MerchantItemView_.build(app()), second = MerchantItemView_.build(app());
		MerchantApiModel m = merchant(null, 0);
		m.setId(9001);
		first.bind(m);
		Host.settle();
		Bitmap shown = bitmap(first.img_merchant_main);
		assertNotNull(shown);
		second.bind(m);
		// The second bind has no settle before this check, so the identical instance must have
		// come straight from the cache and not from a second download.
		assertSame(shown, bitmap(second.img_merchant_main));

		// Once the server stops, id 9002 has no cache entry and its download fails. The first row
		// still held 9001's bitmap, so the null result proves that binding clears the old image.
		server.stop();
		m.setId(9002);
		first.bind(m);
		Host.settle();
		assertNull(bitmap(first.img_merchant_main));
	}

	/** The merchant can arrive before the map is ready; a check-in without the server says so. */
	@Test
	public void detailMarksALateMapAndAFailedCheckinSaysCheckConnection() throws Exception {
		loggedIn();
		MerchantDetailActivity a = detail(18);
		// The reflective get helper reaches the map fragment's "map" field and then its "markers"
		// list, so markers the activity adds can be counted.
		List<Marker> markers = get(get(a.getFragmentManager().findFragmentById(R.id.map_merchantDetail_merchantMap), "map"), "markers");
		int before = markers.size();
		// Clearing the activity's map field makes the merchant arrive before the map. A count one
		// higher after settling shows the marker is still added once the map is ready.
		a.map = null;
		a.SetViewObjects(a.merchantHolder);
		Host.settle();
		assertEquals(before + 1, markers.size());

		server.stop();
		a.findViewById(R.id.btn_merchantDetail_checkin).performClick();
		Host.settle();
		assertEquals(a.getString(R.string.check_internet_connection), ShadowToast.getTextOfLatestToast());
		// The progress dialog opened for the check-in has to be dismissed when the request fails,
		// not left showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void formatTimeGivesHoursMinutesSecondsWithTwoDigits() {
		// formatTime takes milliseconds and drops the part under a second: 999 gives 00:00:00, and
		// 3723000 is 1 h 2 min 3 s, which gives 01:02:03.
		CheckinSuccessActivity a = new CheckinSuccessActivity();
		assertEquals("00:00:00", a.formatTime(999));
		assertEquals("00:00:59", a.formatTime(59000));
		assertEquals("01:02:03", a.formatTime(3723000));
		assertEquals("23:59:59", a.formatTime(86399000));
	}

	@Test
	public void campaignDaysRunMondayToSundayTheBucketFillIsFlooredAt30AndRecycledStepsAreRefilled() {
		CampaignDays days = new CampaignDays();
		days.setMonday(false);
		days.setTuesday(true);
		days.setWednesday(false);
		days.setThursday(false);
		days.setFriday(false);
		days.setSaturday(false);
		days.setSunday(true);
		MerchantCampaignApiModel c = new MerchantCampaignApiModel();
		c.setCampaigndays(days);
		c.setDisplaytype(3);
		c.setBucketpercentage(12);
		CampaignItemView v = CampaignItemView_.build(app());
		v.bind(c);
		// Labels are expected in order from Monday to Sunday, one child view per day.
		String[] labels = { "Pzt", "Sal", "Çrş", "Prş", "Cum", "Cmt", "Paz" };
		for (int i = 0; i < 7; i++) {
			View day = v.daysContainer.getChildAt(i);
			assertEquals(labels[i], ((TextView) day.findViewById(R.id.textView)).getText().toString());
			// Only Tuesday (index 1) and Sunday (index 6) were set true, so only they show the
			// tick and the other five show the cross.
			assertEquals(labels[i], i == 1 || i == 6 ? R.drawable.tick_ico : R.drawable.cross_ico,
					shadowOf(((ImageView) day.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
		}
		assertEquals(View.VISIBLE, v.rlt_bucket.getVisibility());
		// With display type 3 the bucket is shown. A 12% fill is drawn with a layout weight of 30,
		// the floor, while the text still shows the real 12.
		assertEquals(30f, ((LinearLayout.LayoutParams) v.lnr_bucket_fill.getLayoutParams()).weight, 0);
		assertEquals("%12 dolu", v.txt_bucket_percentage.getText().toString());
		c.setBucketpercentage(45);
		v.bind(c);
		// A value above the floor, here 45, is used as it is.
		assertEquals(45f, ((LinearLayout.LayoutParams) v.lnr_bucket_fill.getLayoutParams()).weight, 0);
		assertEquals("%45 dolu", v.txt_bucket_percentage.getText().toString());
		c.setDisplaytype(0);
		v.bind(c);
		// Display type 0 hides the bucket and shows the description instead.
		assertEquals(View.GONE, v.rlt_bucket.getVisibility());
		assertEquals(View.VISIBLE, v.txt_campaign_description.getVisibility());
		// The same view bound to one step campaign, then to another.
		c.setDisplaytype(2);
		c.setCampaignrewardpercentages(Arrays.asList(5, 10, 15));
		v.bind(c);
		c.setCampaignrewardpercentages(Arrays.asList(4, 8, 16));
		// The view is bound again with new step percentages; the first step must show 4, not the 5
		// left over from the earlier bind.
		v.bind(c);
		assertEquals("%4", text(v, R.id.first_step_text));

		MerchantApiModel m = merchant(null, 0);
		m.setCampaigndisplaytype(3);
		m.setBucketpercentage(12);
		MerchantItemView row = MerchantItemView_.build(app());
		row.bind(m);
		// Merchant list rows apply the same floor of 30 to the bucket fill.
		assertEquals(30f, ((LinearLayout.LayoutParams) row.lnr_bucket_fill.getLayoutParams()).weight, 0);
		assertEquals("%12 dolu", row.txt_bucket_percentage.getText().toString());
	}

	@Test
	public void filterCarriesCategoriesSortSearchAndListAndAPerimeterOnlyForTheMap() {
		// located sets a fake device position of 41, 29, which both filters below copy.
		located(41.0, 29.0);
		// The intent extras start the list already narrowed by a search text and list id 1; only
		// two merchants match.
		MerchantsActivity a = merchants(MerchantsActivity_.intent(app()).searchQuery("Kafe").listId(1)
				.listTitle("Kahvaltı ve kahve").get());
		MerchantFilter f = (MerchantFilter) a.getFragmentManager().findFragmentById(R.id.merchantFilterFragment);
		assertEquals("Kahvaltı ve kahve", text(a, R.id.txt_listName));
		assertEquals(Arrays.asList("Kuzguncuk Bostan Kafe", "Balat Renkli Kafe"), names(rows(a)));

		a.findViewById(R.id.btn_merchantFilter_categoryFilter).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		ListView cats = (ListView) shadowOf(d).getView();
		// Each item click toggles one category, and the choice is applied only when the positive
		// button is pressed.
		cats.performItemClick(cats.getAdapter().getView(0, null, cats), 0, 0);
		cats.performItemClick(cats.getAdapter().getView(1, null, cats), 1, 1);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.settle();
		assertEquals("2 filtre", text(a, R.id.txt_merchantFilter_categoryFilter));

		// The LIST filter carries category ids 1 and 2 (positions 0 and 1), the search text, the
		// list id as tag id and the user's position, but no centre or perimeter.
		CampaignApiFilter list = f.getCurrentFilter(FilterType.LIST);
		assertEquals(Arrays.asList(1, 2), list.getCategoryids());
		assertNull(list.getSort());
		assertEquals("Kafe", list.getMerchantname());
		assertEquals(Integer.valueOf(1), list.getTagid());
		assertEquals(41.0, list.getUserLatitude(), 0);
		assertEquals(29.0, list.getUserLongitude(), 0);
		assertNull(list.getLatitude());
		assertNull(list.getPerimeter());
		// The MAP filter centres on the user's position and always adds a perimeter of 1000.
		CampaignApiFilter map = f.getCurrentFilter(FilterType.MAP);
		assertEquals(41.0, map.getLatitude(), 0);
		assertEquals(29.0, map.getLongitude(), 0);
		assertEquals(Integer.valueOf(1000), map.getPerimeter());

		// With a location, distance can be chosen.
		a.findViewById(R.id.btn_merchantFilter_sorting).performClick();
		// Item 3 of the sorting popup is the distance sort, which is offered because a location is
		// known; it is sent as sort code 4.
		clickPopup(ShadowPopupMenu.getLatestPopupMenu(), 3);
		assertEquals("Uzaklığa göre", text(a, R.id.txt_sorting_title));
		// Closing the search chip and then the list chip clears merchantname and tagid and hides
		// the list strip, leaving 11 rows under the two categories.
		a.findViewById(R.id.btn_searchFilterClose).performClick();
		Host.settle();
		a.findViewById(R.id.btn_listFilterClose).performClick();
		Host.settle();
		list = f.getCurrentFilter(FilterType.LIST);
		assertEquals(Integer.valueOf(4), list.getSort());
		assertNull(list.getMerchantname());
		assertNull(list.getTagid());
		assertEquals(View.GONE, a.findViewById(R.id.lnr_merchantfilter_list).getVisibility());
		assertEquals(11, names(rows(a)).size());

		// The dialog shows the chosen categories checked; unchecking both restores the title.
		a.findViewById(R.id.btn_merchantFilter_categoryFilter).performClick();
		d = ShadowAlertDialog.getLatestAlertDialog();
		cats = (ListView) shadowOf(d).getView();
		// Opening the dialog again shows the saved choice: position 1 is checked and position 2 is
		// not.
		assertEquals(View.VISIBLE, cats.getAdapter().getView(1, null, cats).findViewById(R.id.img_check).getVisibility());
		assertEquals(View.GONE, cats.getAdapter().getView(2, null, cats).findViewById(R.id.img_check).getVisibility());
		// Clicking the same two items unchecks them. An empty choice is sent as null, not as an
		// empty list, the button title goes back and the list returns to 15 rows.
		cats.performItemClick(cats.getAdapter().getView(0, null, cats), 0, 0);
		cats.performItemClick(cats.getAdapter().getView(1, null, cats), 1, 1);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.settle();
		assertEquals("Kategoriler", text(a, R.id.txt_merchantFilter_categoryFilter));
		assertNull(f.getCurrentFilter(FilterType.LIST).getCategoryids());
		assertEquals(15, names(rows(a)).size());
	}

	@Test
	public void listShowsEmptyAndNoMoreFootersAndPagesAgainAfterAFilterChangeOrRefresh() throws Exception {
		MerchantsActivity none = merchants(MerchantsActivity_.intent(app()).searchQuery("Yok Böyle").get());
		assertEquals(0, names(rows(none)).size());
		// footers joins the footer texts with "|", so a single empty-result footer ends in one
		// bar.
		assertEquals("Aradığınız kriterlere uygun mekan bulunamadı.|", footers(rows(none)));

		MerchantsActivity a = merchants(MerchantsActivity_.intent(app()).searchQuery("kafe").get());
		ListView l = rows(a);
		assertEquals(2, names(l).size());
		// Two results fill less than a page, so scrolling to the end shows the no-more footer.
		scrollToEnd(a);
		assertEquals("Gösterilecek başka mekan yok.|", footers(l));
		// Clearing the search loads again from page one: 15 rows, and the old footer is gone.
		a.findViewById(R.id.btn_searchFilterClose).performClick();
		Host.settle();
		assertEquals(15, names(l).size());
		assertEquals("", footers(l));
		scrollToEnd(a);
		// One more page adds 6 rows, 21 in all.
		assertEquals(21, names(l).size());
		// Refreshing resets the list to the first page, and paging works again from there.
		pullToRefresh(a);
		assertEquals(15, names(l).size());
		scrollToEnd(a);
		assertEquals(21, names(l).size());
	}

	/** A page that failed to load is asked again on the next scroll; one asked before a refresh is dropped. */
	@Test
	public void aFailedPageIsAskedAgainAndAPageAskedBeforeARefreshIsDropped() throws Exception {
		MerchantsActivity a = merchants(MerchantsActivity_.intent(app()).get());
		ListView l = rows(a);
		Object fragment = a.getFragmentManager().findFragmentById(R.id.merchantsFragment);
		// unreachable points the fragment's connection at a stopped server, so the next page
		// fails: a toast is shown and no footer is left behind.
		unreachable(fragment, stopped());
		scrollToEnd(a);
		assertEquals(a.getString(R.string.check_internet_connection), ShadowToast.getTextOfLatestToast());
		assertEquals("", footers(l));
		// Giving null restores the connection, and the same scroll now loads the page that failed.
		unreachable(fragment, null);
		scrollToEnd(a);
		assertEquals(21, names(l).size());

		pullToRefresh(a);
		// hold keeps results back while a page request and then a refresh are made. After release
		// the older page result is dropped, so only the refreshed 15 rows remain.
		Host.hold();
		scrollToEnd(a);
		pullToRefresh(a);
		Host.release();
		assertEquals(15, names(l).size());
		scrollToEnd(a);
		assertEquals(21, names(l).size());
	}
}
