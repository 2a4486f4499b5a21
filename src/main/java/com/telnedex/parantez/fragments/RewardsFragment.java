/*
 * Shows the user's rewards as an endless list that loads one page at a time from the REST client.
 * The RewardFilter passed to setFilter supplies each request, and its change callback clears the
 * list and restarts at page one. Reaching the bottom marks a load as wanted, and once scrolling
 * stops a background request fetches the next page; footers and flags are then updated on the UI
 * thread. The pendingLoad, noMoreData, itemCount and pageNumber fields are shared by the scroll
 * callbacks and the loads.
 */
package com.telnedex.parantez.fragments;

import android.app.Fragment;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.inject.Inject;
import com.telnedex.parantez.LoadingDialog;
import com.telnedex.parantez.R;
import com.telnedex.parantez.RewardFilter;
import com.telnedex.parantez.RewardFilterListener;
import com.telnedex.parantez.RewardListAdapter;
import com.telnedex.parantez.io.ParantezRestClient;
import com.telnedex.parantez.io.RestApiResponse;
import com.telnedex.parantez.io.RewardsApiRequest;
import com.telnedex.parantez.io.UserRewardApiModel;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import roboguice.RoboGuice;

@EFragment(R.layout.fragment_rewards)
public class RewardsFragment extends Fragment implements AbsListView.OnScrollListener, RewardFilterListener {

    @Inject
    ParantezRestClient restClient;

    @ViewById
    ListView rewardsList;
    @Bean
    RewardListAdapter adapter;

    @ViewById
    ProgressBar rewardListLoading;

    LoadingDialog progress;
    /**
     * Set through setFilter, which has to run before the views are bound, because bindAdapter
     * reads the current request from it straight away.
     */
    RewardFilter filter;

    @AfterViews
    void bindAdapter() {
        rewardsList.setOnScrollListener(this);
        rewardsList.setSelector(R.color.transparent);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        loadingFooter = inflater.inflate(R.layout.list_footer_loading, null, false);
        emptyResult = inflater.inflate(R.layout.reward_empty_result, null, false);
        // Footers are added before setAdapter so the list wraps the adapter in a footer-aware one.
        // Removing them right after leaves the list without footers but still lets them be added
        // later.
        rewardsList.addFooterView(loadingFooter);
        rewardsList.addFooterView(emptyResult);
        rewardsList.setAdapter(adapter);
        rewardsList.removeFooterView(loadingFooter);
        rewardsList.removeFooterView(emptyResult);
        getRewards(filter.getCurrentFilter());
    }

    @Override
    public void onFilterChanged(RewardsApiRequest filter) {
        // The passed request is not used; the stored filter is asked again. Clearing first keeps
        // old pages out of the new filter's results.
        adapter.clear();
        // A new filter pages from its first page.
        pageNumber = 1;
        getRewards(this.filter.getCurrentFilter());
    }

    @Override
    public void setFilter(RewardFilter filter) {
        filter.addListener(this);
        this.filter = filter;
    }

    @Background
    void getRewards(RewardsApiRequest filter) {
        try {
            filter.setPagenumber(pageNumber);
            RestApiResponse<List<UserRewardApiModel>> results = restClient.GetRewards(filter);
            // Advanced only after the call returns, so a request that throws leaves the same page
            // to be asked for again.
            pageNumber++;
            // An empty page ends paging. noMoreData blocks further scroll loads, and the
            // empty-result footer appears only if nothing was loaded at all.
            if(results.getResult().isEmpty()){
                SetNoMoreDataMessage(true);
            }
            else{
                SetNoMoreDataMessage(false);
                SetViewObjects(results.getResult());
            }
        } catch (Exception e) {
            ShowMessage("Lütfen internet bağlantınızı kontrol ediniz.");
            SetLoadFailed();
        }
    }

    /**
     * Ends a failed load: the loading footer goes, and the next scroll to the end asks for the
     * same page again.
     */
    @UiThread
    void SetLoadFailed() {
        rewardsList.removeFooterView(loadingFooter);
        rewardListLoading.setVisibility(View.GONE);
        pendingLoad = false;
        // Zeroing itemCount lets onScroll accept the same total again, which it would otherwise
        // skip as already handled.
        itemCount = 0;
    }

    @UiThread
    void SetViewObjects(List<UserRewardApiModel> rewards){
        adapter.addAll(rewards);
        adapter.notifyDataSetChanged();
        if(rewards.size()<1){
            rewardsList.addFooterView(emptyResult);
        }
        else{
            rewardsList.removeFooterView(emptyResult);
        }
        rewardsList.removeFooterView(loadingFooter);
        rewardListLoading.setVisibility(View.GONE);
        pendingLoad = false;
    }

    @UiThread
    void SetNoMoreDataMessage(boolean visible){

        if(visible){
            noMoreData = true;
            if(adapter.isEmpty()) rewardsList.addFooterView(emptyResult);
            rewardsList.removeFooterView(loadingFooter);
            rewardListLoading.setVisibility(View.GONE);
        }else{
            noMoreData = false;
        }
    }

    @UiThread
    void ShowMessage(String msg) {
        Toast.makeText(getActivity().getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    private int pageNumber = 1;
    private int pageSize = 10;

    boolean loadMore;
    boolean noMoreData = false;
    boolean pendingLoad = false;
    private int itemCount;
    int currentScrollState;
    View loadingFooter;
    View emptyResult;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        currentScrollState = scrollState;
        isScrollCompleted();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With 10 rows, a first visible row of 4 and 6 visible rows gives 4 + 6 = 10. itemCount
        // becomes 10 and a load is wanted. Later scrolls at 10 rows are ignored until the total
        // changes.
        if ((firstVisibleItem + visibleItemCount == totalItemCount) && (itemCount != totalItemCount) && !pendingLoad) {
            itemCount = totalItemCount;
            loadMore = true;
        }
    }

    private void isScrollCompleted() {
        // pendingLoad and the loading footer are set here on the UI thread, before the background
        // request starts.
        if (loadMore && currentScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !noMoreData) {
            loadMore = false;
            pendingLoad = true;
            rewardsList.addFooterView(loadingFooter);
            rewardListLoading.setVisibility(View.VISIBLE);
            getRewards(filter.getCurrentFilter());
        }
    }

    @AfterInject
    public void afterInject() {
        RoboGuice.getBaseApplicationInjector(getActivity().getApplication()).injectMembers(this);
    }
}
