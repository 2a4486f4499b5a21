/*
 * Shows a paged, endless list of merchants that match the shared merchant filter. Pages are
 * fetched from the REST client on a background thread, and the results are applied on the UI
 * thread. Setting the filter, changing it, or pulling to refresh restarts the list, and scrolling
 * to the end while idle asks for the next page. Each load carries the filterVersion it started
 * under, and list updates from an older version are dropped. Footer views show the loading, empty
 * and end-of-data states. A popup on each row reads the checkins map to offer check-in or its
 * removal.
 */
package com.telnedex.parantez.fragments;

import android.app.Fragment;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.inject.Inject;
import com.telnedex.parantez.CheckinSuccessActivity_;
import com.telnedex.parantez.FilterType;
import com.telnedex.parantez.ListenerType;
import com.telnedex.parantez.LoadingDialog;
import com.telnedex.parantez.MerchantDetailActivity_;
import com.telnedex.parantez.MerchantFilter;
import com.telnedex.parantez.MerchantFilterListener;
import com.telnedex.parantez.MerchantListAdapter;
import com.telnedex.parantez.R;
import com.telnedex.parantez.account.LoginManager;
import com.telnedex.parantez.config.AppPreferences_;
import com.telnedex.parantez.io.CampaignApiFilter;
import com.telnedex.parantez.io.MerchantApiModel;
import com.telnedex.parantez.io.ParantezRestClient;
import com.telnedex.parantez.io.RestApiResponse;
import com.telnedex.parantez.io.UserCheckinApiModel;
import com.telnedex.parantez.main.ui.LandingActivity_;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import roboguice.RoboGuice;

@EFragment(R.layout.fragment_merchants)
public class MerchantsFragment extends Fragment implements AbsListView.OnScrollListener, MerchantFilterListener, MerchantListAdapter.MerchantListAdapterCallback, SwipeRefreshLayout.OnRefreshListener {

	private static final String TAG = MerchantsFragment.class.getSimpleName();

	@ViewById(R.id.merchantsList)
	ListView merchantsList;

	@ViewById(R.id.merchantListLoading)
	ProgressBar merchantListLoading;

	@Bean
	MerchantListAdapter adapter;

	@Inject
	ParantezRestClient restClient;

	@ViewById(R.id.swipe_container)
	SwipeRefreshLayout swipe_container;

	@Pref
	AppPreferences_ prefs;

	/**
	 * Shared filter set by setFilter; every load reads its current LIST filter from it.
	 */
	MerchantFilter filter;
	Map checkins;
	/**
	 * Set by onScroll when the end is reached, and consumed by isScrollCompleted once scrolling
	 * goes idle.
	 */
	boolean loadMore;

	View loadingFooter;
	View noMoreDataFooter;
	View emptyResult;
	int currentScrollState;
	/**
	 * Total item count at the last end-of-list trigger, so one total arms a load only once; reset
	 * to 0 on filter change or failure so the same total can arm again.
	 */
	private int itemCount;
	/**
	 * Next page to ask for; raised in SetNoMoreDataMessage for each current-version answer, empty
	 * or not.
	 */
	private int pageNumber = 1;
	LoadingDialog progress;
	Boolean isAuthenticated;
	/**
	 * Once an empty page arrives, further scroll loads stop until a non-empty answer clears it.
	 */
	boolean noMoreData = false;
	/**
	 * True from the start of a scroll load until its rows are shown or it fails; while true,
	 * onScroll does not arm another load.
	 */
	boolean pendingLoad = false;
	/** Counts the filter changes. An answer to a load asked before the latest change is dropped. */
	int filterVersion;

	@AfterViews
	void bindAdapter() {

		merchantsList.setOnScrollListener(this);
		adapter.setCallback(this);

		// Maps merchant id to whether the user has checked in there. It is filled from each page
		// of results on a background thread and is read to choose the popup menu, so it is
		// synchronized.
		checkins = Collections.synchronizedMap(new HashMap());

		loadingFooter = ((LayoutInflater) this.getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.list_footer_loading,
				null, false);

		emptyResult = ((LayoutInflater) this.getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.merchant_empty_result, null,
				false);

		noMoreDataFooter = ((LayoutInflater) this.getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.merchant_no_more_data, null,
				false);

		// Footers are added before setAdapter and then removed; on older Android a ListView only
		// supports footers added before the adapter is set, and this wraps the adapter so later
		// addFooterView calls work.
		merchantsList.addFooterView(loadingFooter);
		merchantsList.addFooterView(emptyResult);
		merchantsList.addFooterView(noMoreDataFooter);

		merchantsList.setAdapter(adapter);
		merchantsList.removeFooterView(loadingFooter);
		merchantsList.removeFooterView(emptyResult);
		merchantsList.removeFooterView(noMoreDataFooter);

		// Read once when the views are bound; it chooses the authenticated or anonymous list call
		// and the check-in path.
		isAuthenticated = LoginManager.getInstance().isAuthenticated();

		swipe_container.setOnRefreshListener(this);
		swipe_container.setColorScheme(R.color.red, R.color.text_dark_grey);
	}

	@Override
	public void setFilter(MerchantFilter filter) {
		if (filter != null) {
			filter.addListener(this);
			this.filter = filter;

			CampaignApiFilter currentFilter = this.filter.getCurrentFilter(getFilterType());

			// The first load runs under the current filterVersion, 0 until the filter first
			// changes.
			getMerchants(currentFilter, filterVersion);
		}
	}

	@Override
	public FilterType getFilterType() {
		return FilterType.LIST;
	}

	/**
	 * Runs on a background thread and writes page size 15 and the current pageNumber into the
	 * given filter object before the call. An exception from any step dismisses the check-in
	 * dialog if one exists, stops the refresh spinner, resets the scroll state through
	 * SetLoadFailed and shows a toast.
	 */
	@Background
	void getMerchants(CampaignApiFilter currentFilter, int version) {
		try {
			int pageSize = 15;
			currentFilter.setPagesize(pageSize);
			currentFilter.setPagenumber(pageNumber);

			RestApiResponse<List<MerchantApiModel>> results;

			if (isAuthenticated)
				results = restClient.GetMerchantList(currentFilter);
			else {
				currentFilter.setKey(getString(R.string.serviceCallKey));
				results = restClient.GetMerchantListAnonym(currentFilter);
			}
			for (MerchantApiModel item : results.getResult()) {
				checkins.put(item.getId(), item.isIsusercheckedin());
			}
			// An empty page switches to the end-of-data state; a non-empty one clears that state,
			// then appends the rows.
			if (results.getResult().isEmpty()) {
				SetNoMoreDataMessage(true, version);
			} else {
				SetNoMoreDataMessage(false, version);
				SetViewObjects(results.getResult(), version);
			}
		} catch (Exception ex) {
			Log.e(TAG, "Couldn't get merchants", ex);
			if (progress != null) progress.dismiss();
			stopRefreshing();
			SetLoadFailed();
			ShowMessage(getActivity().getString(R.string.check_internet_connection));
		}
	}

	@UiThread
	void SetViewObjects(List<MerchantApiModel> merchants, int version) {
		// Example: page 2 is in flight under version 0 when the filter changes, so filterVersion
		// becomes 1; the page 2 answer then arrives with version 0 and is ignored.
		if (version != filterVersion)
			return;
		adapter.addAll(merchants);
		adapter.notifyDataSetChanged();
		merchantsList.removeFooterView(loadingFooter);
		merchantListLoading.setVisibility(View.GONE);
		pendingLoad = false;
	}

	/**
	 * Ends a failed load: the loading footer goes, and the next scroll to the end asks again.
	 */
	@UiThread
	void SetLoadFailed() {
		merchantsList.removeFooterView(loadingFooter);
		merchantListLoading.setVisibility(View.GONE);
		pendingLoad = false;
		// Clearing the count lets the same total arm a retry on the next scroll to the end.
		itemCount = 0;
	}

	@UiThread
	void stopRefreshing() {
		if (swipe_container != null) {
			swipe_container.setRefreshing(false);
		}
	}

	@UiThread
	void SetNoMoreDataMessage(boolean visible, int version) {
		if (version != filterVersion)
			return;

		// The listener type decides which footers an empty answer shows.
		ListenerType type = this.filter.getListenerType();

		if (visible) {
			noMoreData = true;

			if (type == ListenerType.DEFAULT) {
				// An empty first page means no results at all, while an empty later page means the
				// list ended; for example, an empty answer with pageNumber 3 shows
				// noMoreDataFooter.
				if (pageNumber <= 1) {
					merchantsList.addFooterView(emptyResult);
				} else {
					merchantsList.addFooterView(noMoreDataFooter);
				}
			}

			if (type == ListenerType.DEFAULT || type == ListenerType.RECOMMENDED) {
				merchantsList.removeFooterView(loadingFooter);
				merchantListLoading.setVisibility(View.GONE);
			}
		} else {
			noMoreData = false;
			merchantsList.removeFooterView(emptyResult);
			merchantsList.removeFooterView(noMoreDataFooter);
		}


		// Example: the answer to page 1 moves pageNumber to 2, so the next scroll load asks for
		// page 2.
		pageNumber++;
		swipe_container.setRefreshing(false);
	}

	@Override
	public void onFilterChanged(CampaignApiFilter filter) {
		// The argument is not read; the new filter comes from the shared MerchantFilter.
		adapter.clear();
		checkins = Collections.synchronizedMap(new HashMap());
		// Loads asked before this change are dropped, and the new list pages from its own end.
		filterVersion++;
		itemCount = 0;
		CampaignApiFilter currentFilter = this.filter.getCurrentFilter(getFilterType());
		// Paging restarts from the page number the filter itself holds.
		pageNumber = currentFilter.getPagenumber();
		getMerchants(currentFilter, filterVersion);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		currentScrollState = scrollState;
		isScrollCompleted();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: 10 rows visible from row 5 of 15 gives 5 + 10 = 15, and itemCount 0 differs, so
		// a load is armed and itemCount becomes 15; later events with a total of 15 do not arm
		// again.
		if (firstVisibleItem + visibleItemCount == totalItemCount && itemCount != totalItemCount) {
			if (!pendingLoad) {
				itemCount = totalItemCount;
				loadMore = true;
			}
		}
	}

	private void isScrollCompleted() {
		// The load waits until scrolling goes idle, so a fling past the end starts a single
		// request.
		if (loadMore && currentScrollState == SCROLL_STATE_IDLE && !noMoreData) {
			loadMore = false;
			pendingLoad = true;
			merchantsList.addFooterView(loadingFooter);
			merchantListLoading.setVisibility(View.VISIBLE);
			getMerchants(this.filter.getCurrentFilter(getFilterType()), filterVersion);

		}
	}

	@ItemClick
	void merchantsListItemClicked(MerchantApiModel merchant) {
		if (merchant != null) {
			MerchantDetailActivity_.intent(getActivity())
					.merchantId(merchant.getId())
					.start();
		}
	}

	@Override
	public void CreateCheckinMenu(View v) {
		PopupMenu popup = new PopupMenu(getActivity(), v);
		// The row view's tag is read as the merchant id.
		Integer merchantId = (Integer) v.getTag();
		MenuItem mi;
		Object checkin = checkins.get(merchantId);
		// Only a stored false gives the check-in menu, while true or an id missing from the map
		// gives the remove menu. The reference comparison matches because autoboxing a false
		// literal uses Boolean.valueOf, which returns the shared FALSE instance.
		if (checkin == Boolean.valueOf(false)) {
			popup.getMenuInflater().inflate(R.menu.popup_checkin_menu, popup.getMenu());
			mi = popup.getMenu().getItem(0);
			// The row view rides on the menu item so CheckinClick can read the merchant id from
			// its tag.
			mi.setActionView(v);
		} else {
			popup.getMenuInflater().inflate(R.menu.popup_remove_checkin_menu, popup.getMenu());
			mi = popup.getMenu().getItem(0);
			mi.setActionView(v);
		}
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				CheckinClick(item);
				return true;
			}
		});

		popup.show();

	}

	/**
	 * When the user is logged out, the merchant id is saved in preferences with its message flag
	 * cleared, and the landing screen opens instead of the check-in call.
	 */
	public void CheckinClick(MenuItem item) {
		progress = new LoadingDialog(getActivity());
		progress.show();
		View actionView = item.getActionView();
		Integer merchantId = (Integer) actionView.getTag();
		if (isAuthenticated) {
			checkin(merchantId);
		} else {
			prefs.edit().checkinMerchantId().put(merchantId).apply();
			prefs.edit().checkinMessageShowed().put(false).apply();
			LandingActivity_
					.intent(this)
					.start();
		}
	}

	/**
	 * The same API call serves check-in and its removal; the local map value chooses the outcome
	 * shown. A stored false is flipped to true and opens the success screen; anything else is set
	 * to false and the server message is toasted.
	 */
	@Background
	void checkin(Integer merchantId) {
		try {
			UserCheckinApiModel model = new UserCheckinApiModel();
			model.setMerchantid(merchantId);
			Object checkin = checkins.get(merchantId);
			RestApiResponse<String> results = restClient.Checkin(model);
			if (results.isSuccess()) {
				if (checkin == Boolean.valueOf(false)) {
					checkins.put(merchantId, true);
					progress.dismiss();
					CheckinSuccessActivity_
							.intent(getActivity())
							.merchantId(merchantId)
							.message(results.getMessage())
							.fromActivity(this.getClass().getSimpleName())
							.start();
				} else {
					checkins.put(merchantId, false);
					progress.dismiss();
					ShowMessage(results.getMessage());
				}
				// Each successful call stores a fresh random value under homeVersionKey, so it
				// differs from any earlier one.
				prefs.edit().homeVersionKey().put(UUID.randomUUID().toString()).apply();
			}
			progress.dismiss();
		} catch (Exception e) {
			ShowMessage(getActivity().getString(R.string.check_internet_connection));
			if (progress != null) progress.dismiss();
		}
	}

	@UiThread
	void ShowMessage(String msg) {
		Toast.makeText(
				getActivity().getApplicationContext(), msg,
				Toast.LENGTH_LONG).show();

	}

	@AfterInject
	public void afterInject() {
		// RoboGuice fills the @Inject fields, such as restClient, which every load uses.
		RoboGuice.getBaseApplicationInjector(getActivity().getApplication()).injectMembers(this);
	}

	@Override
	public void onRefresh() {

		merchantsList.removeFooterView(emptyResult);
		merchantsList.removeFooterView(noMoreDataFooter);

		// onFilterChanged ignores its argument, so a refresh reloads with the shared filter,
		// raises filterVersion and restarts paging.
		CampaignApiFilter filter = new CampaignApiFilter();
		onFilterChanged(filter);
	}
}
