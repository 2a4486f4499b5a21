/*
 * Loads the user's stats once the views are bound and fills the name, total reward and card
 * balance fields. The request runs in the background. It hands the result to a UI-thread method,
 * then passes the user's properties to the app's tracker. The UI step also saves the name and the
 * SMS permission to preferences. If the host supports them, it asks the host to reload banners for
 * the user's city and to refresh its notification settings message.
 */
package com.telnedex.parantez.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.util.Log;
import android.widget.TextView;

import com.google.inject.Inject;
import com.telnedex.parantez.HomeActivity;
import com.telnedex.parantez.ParantezApp;
import com.telnedex.parantez.R;
import com.telnedex.parantez.config.AppPreferences_;
import com.telnedex.parantez.io.ParantezRestClient;
import com.telnedex.parantez.io.UserStatsApiResponse;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import roboguice.RoboGuice;

@EFragment(R.layout.fragment_user_stats)
public class UserStatsFragment extends Fragment {

    @Inject
    ParantezRestClient restClient;

    @Pref
    AppPreferences_ prefs;

    @ViewById
    TextView txt_userStats_fullName;

    @ViewById
    TextView txt_userStats_multinetBalance;

    @ViewById
    TextView txt_userStats_totalTp;

    private static final String TAG = UserStatsFragment.class.getSimpleName();

    @AfterViews
    void SetUserStats() {

        getUserStatsInTheBackground();
    }

    @Background
    void getUserStatsInTheBackground() {
        try {
            UserStatsApiResponse results = restClient.GetUserStats();
            SetViewObjects(results);
            // Runs only if the request succeeded; a failure in either step is just logged.
            ParantezApp.getSegmentTracker().identify(results.getResult().getUserProperties());

        } catch (Exception ex) {
            Log.e(TAG, "Couldn't get user stats", ex);
        }
    }

    @UiThread
    void SetViewObjects(UserStatsApiResponse result) {
        Activity myActivity = getActivity();
        // Banners depend on the city in the result, so they are reloaded only when the host can
        // show them.
        if (myActivity instanceof BannerRotatorFragment.HasBannerRotator) {
            ((BannerRotatorFragment.HasBannerRotator) myActivity).reloadBanners(result.getResult().getCityId());
        }
        prefs.edit().userFullName().put(result.getResult().getUserProperties().getName()).apply();
        txt_userStats_fullName.setText(result.getResult().getUserProperties().getName());

        Double totalReward = result.getResult().getTotalRewardAmount();
        txt_userStats_totalTp.setText(String.valueOf(round(totalReward, 2)));

        // Only the first card's balance is shown. A null or empty card list shows 0.
        if (result.getResult().getCardBalances() != null && result.getResult().getCardBalances().size() >= 1) {

            Double multinetBalance = result.getResult().getCardBalances().get(0).getCardBalanceAmountField();


            txt_userStats_multinetBalance.setText(String.valueOf(round(multinetBalance, 2)));
        }
        else{
            txt_userStats_multinetBalance.setText("0");
        }
        prefs.smsAllowed().put(result.getResult().getSmsAllowed());
        // Home may be gone by the time the stats arrive.
        if (myActivity instanceof HomeActivity) {
            ((HomeActivity) myActivity).setNotificationSettingsMessage();
        }
    }

    /**
     * Rounds half up at the given number of decimal places, using the exact binary value of the
     * double. For example, round(12.3456, 2) gives 12.35. A negative number of places throws.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    @AfterInject
    public void afterInject() {
        RoboGuice.getBaseApplicationInjector(getActivity().getApplication()).injectMembers(this);
    }

}
