/*
 * Hosts a nested MerchantsFragment and acts as its filter, so that list shows recommended
 * merchants. When the views are bound, it registers itself with the child, then saves a fresh
 * random homeVersionKey and hands the same key to HomeActivity. Each getCurrentFilter call builds
 * a new request from the current location. onDestroy then tries to remove the nested fragment.
 */
package com.telnedex.parantez.fragments;

import android.app.Fragment;

import com.telnedex.parantez.FilterType;
import com.telnedex.parantez.GPSTracker;
import com.telnedex.parantez.HomeActivity;
import com.telnedex.parantez.ListenerType;
import com.telnedex.parantez.MerchantFilter;
import com.telnedex.parantez.MerchantFilterListener;
import com.telnedex.parantez.R;
import com.telnedex.parantez.config.AppPreferences_;
import com.telnedex.parantez.io.CampaignApiFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.fragment_suggested_merchants)
public class SuggestedMerchantsFragment extends Fragment implements MerchantFilter {

    @Pref
    AppPreferences_ prefs;

    @FragmentById(R.id.merchantsFragment)
    MerchantsFragment merchantsFragment;

    List<MerchantFilterListener> listenerList = new ArrayList<>();

    GPSTracker gps;

    @AfterViews
    void afterView() {
        // The child exists only after the views are bound, so it is linked here and only when
        // found.
        if (merchantsFragment != null)
            merchantsFragment.setFilter(this);
        String key = UUID.randomUUID().toString();
        prefs.edit().homeVersionKey().put(key).apply();
        ((HomeActivity)getActivity()).setVersionKey(key);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        try  {
            Fragment mFragment = getFragmentManager().findFragmentById(R.id.merchantsFragment);
            if (mFragment != null ) {
                // Any failure while removing the child is ignored, so destruction of this fragment
                // goes on.
                getFragmentManager().beginTransaction().remove(mFragment).commit();
            }
        } catch (Exception e) {
            // Removal of the nested fragment is best effort
        }
    }

    @Override
    public void addListener(MerchantFilterListener listener) {
        listenerList.add(listener);
    }

    @Override
    public CampaignApiFilter getCurrentFilter(FilterType type) {
        // A new request is built on every call. The user's position is added only when a location
        // is available, and only MAP requests also center a 1000 perimeter on it.
        CampaignApiFilter filter = new CampaignApiFilter();
        gps = new GPSTracker(getActivity());
        if (gps.canGetLocation()) {
            double lat = gps.getLatitude();
            double lng = gps.getLongitude();
            filter.setUserLatitude(lat);
            filter.setUserLongitude(lng);
            if (type == FilterType.MAP) {
                filter.setLatitude(lat);
                filter.setLongitude(lng);
                filter.setPerimeter(1000);
            }
        }
        List<Integer> recommended = new ArrayList<>();
        // The single filter parameter 1 is sent whatever the type or location.
        recommended.add(1);
        filter.setFilterParameters(recommended);
        return filter;
    }

    @Override
    public ListenerType getListenerType() {
        return ListenerType.RECOMMENDED;
    }

    @Override
    public void setMerchantCount(Integer count) {}

}
