/*
 * Lists today's check-ins and lets the user check in at a merchant from a popup menu. The host
 * activity must implement TodaysCheckinsFragmentListner; it is told when this fragment is created
 * and after each successful check-in. setData fills the adapter and a map of each merchant's
 * checked-in flag. The popup and the background checkin call both read that map, so setData has to
 * run first. Check-in requests run off the UI thread, with a loading dialog shown until they
 * finish.
 */
package com.telnedex.parantez.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.google.inject.Inject;
import com.telnedex.parantez.CheckinListAdapter;
import com.telnedex.parantez.CheckinSuccessActivity_;
import com.telnedex.parantez.HomeActivity;
import com.telnedex.parantez.LoadingDialog;
import com.telnedex.parantez.MerchantDetailActivity_;
import com.telnedex.parantez.R;
import com.telnedex.parantez.config.AppPreferences_;
import com.telnedex.parantez.io.CheckInApiModel;
import com.telnedex.parantez.io.MerchantApiModel;
import com.telnedex.parantez.io.ParantezRestClient;
import com.telnedex.parantez.io.RestApiResponse;
import com.telnedex.parantez.io.UserCheckinApiModel;

import java.util.HashMap;
import java.util.List;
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

@EFragment(R.layout.fragment_todays_checkins)
public class TodaysCheckinsFragment extends Fragment implements CheckinListAdapter.CheckinListAdapterCallback {
    private static final String TAG = TodaysCheckinsFragment.class.getSimpleName();
    @Inject
    ParantezRestClient restClient;
    @ViewById
    ListView checkinList;
    @Bean
    CheckinListAdapter adapter;
    LoadingDialog progress;
    @Pref AppPreferences_ prefs;

    /**
     * Maps a merchant id to that merchant's checked-in flag. setData rebuilds it and checkin flips
     * entries after each success.
     */
    HashMap checkins;

    private TodaysCheckinsFragmentListner listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time so a host without the callbacks is caught before onCreate calls
        // them.
        if (!(activity instanceof TodaysCheckinsFragmentListner)) {
            throw new ClassCastException(activity.toString()
                    + " must implement TodaysCheckinsFragment.TodaysCheckinsFragmentListner");
        }
        listener = (TodaysCheckinsFragmentListner) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Safe here because onAttach has already set the listener.
        listener.onFragmentReady();
    }

    @AfterViews
    void afterViews() {
        adapter.setCallback(this);
        checkinList.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the adapter's timer whenever the fragment leaves the screen.
        adapter.destroyTimer();
    }

    @ItemClick
    void checkinListItemClicked(CheckInApiModel checkin) {
        MerchantDetailActivity_.intent(getActivity()).merchantId(checkin.getMerchant().getId()).start();
    }

    public interface TodaysCheckinsFragmentListner {
        void onFragmentReady();

        void onCheckin();
    }

    public void setData(List<CheckInApiModel> checkinList) {
        adapter.addAll(checkinList);
        // The map is replaced on every call, so it holds only the merchants from the latest list.
        checkins = new HashMap();
        for (CheckInApiModel item : checkinList) {
            MerchantApiModel merchant = item.getMerchant();
            checkins.put(merchant.getId(), merchant.isIsusercheckedin());
        }
        String key = UUID.randomUUID().toString();
        prefs.edit().homeVersionKey().put(key).apply();
        ((HomeActivity)getActivity()).setVersionKey(key);
    }

    @Override
    public void CreateCheckinMenu(View v) {
        PopupMenu popup = new PopupMenu(getActivity(), v);
        popup.getMenuInflater().inflate(R.menu.popup_checkin_menu, popup.getMenu());
        MenuItem mi = popup.getMenu().getItem(0);
        // The tapped view becomes the item's action view, so CheckinClick can read the merchant id
        // from its tag later.
        mi.setActionView(v);
        Integer merchantId = (Integer)v.getTag();
        Object checkin = checkins.get(merchantId);
        // An entry that is the boxed false gives the first title. True, or a merchant not in the
        // map, gives the second.
        if (checkin == Boolean.valueOf(false)) {
            mi.setTitle("Bugün Buradayım");
        } else {
            mi.setTitle("Bugün Buradasınız!");
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                CheckinClick(item);
                return true;
            }
        });
        popup.show();
    }

    public void CheckinClick(MenuItem item) {
        // The dialog made here is dismissed by checkin on every path, including errors.
        progress = new LoadingDialog(getActivity());
        progress.show();
        final View actionView = item.getActionView();
        Integer merchantId = (Integer)actionView.getTag();
        checkin(merchantId);
    }

    @Background
    void checkin(Integer merchantId) {
        try {
            UserCheckinApiModel model = new UserCheckinApiModel();
            model.setMerchantid(merchantId);
            // The flag read before the request decides the outcome. If it was false, it becomes
            // true and the success screen opens; otherwise it becomes false and the server's
            // message is shown.
            Object checkin = checkins.get(merchantId);
            RestApiResponse<String> results = restClient.Checkin(model);
            if (results.isSuccess()) {
                if (checkin == Boolean.valueOf(false)) {
                    checkins.put(merchantId, true);
                    progress.dismiss();
                    CheckinSuccessActivity_.intent(getActivity()).merchantId(merchantId).message(results.getMessage()).fromActivity(this.getClass().getSimpleName()).start();
                } else {
                    checkins.put(merchantId, false);
                    progress.dismiss();
                    ShowMessage(results.getMessage());
                }
                // A new homeVersionKey is saved after each successful call, and then the host is
                // told through onCheckin.
                String key = UUID.randomUUID().toString();
                prefs.edit().homeVersionKey().put(key).apply();
                listener.onCheckin();
            }
            progress.dismiss();
        } catch (Exception ex) {
            ShowMessage(getActivity().getString(R.string.check_internet_connection));
            Log.e(TAG, "Rest Exception", ex);
            progress.dismiss();
        }
    }

    @UiThread
    void ShowMessage(String msg) {
        Toast.makeText(getActivity().getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    @AfterInject
    public void afterInject() {
        RoboGuice.getBaseApplicationInjector(getActivity().getApplication()).injectMembers(this);
    }
}
