/*
 * Renders the bottom navigation bar and highlights the entry that the host activity reports as
 * current. Clicking another entry starts the matching activity. The host must implement
 * BottomMenuListener, and its answer is stored in the static CurrentMenu, which every instance
 * shares. The click handlers compare against that value, so tapping the current entry does
 * nothing.
 */
package com.telnedex.parantez.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telnedex.parantez.HomeActivity_;
import com.telnedex.parantez.MerchantsActivity_;
import com.telnedex.parantez.R;
import com.telnedex.parantez.RewardsActivity_;
import com.telnedex.parantez.account.SettingsActivity_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_bottom_menu)
public class BottomMenuFragment extends Fragment {
    public static String HOME = "home";
    public static String SEARCH = "search";
    public static String REWARDS = "rewards";
    public static String MORE = "more";


    /**
     * Static, so it holds whatever the last checkCurrentMenu or setCurrentMenu call on any
     * instance wrote. It must be non-null before checkCurrentMenu or a click handler compares it.
     */
    public static String CurrentMenu;

    @ViewById
    View layout_bottomMenu_home;
    @ViewById
    View layout_bottomMenu_search;
    @ViewById
    View layout_bottomMenu_checkins;
    @ViewById
    View layout_bottomMenu_more;

    @ViewById
    ImageView img_home;
    @ViewById
    ImageView img_src;
    @ViewById
    ImageView img_clock;
    @ViewById
    ImageView img_tripledot;

    BottomMenuListener mCallback;


    public interface BottomMenuListener {
        public String getCurrentMenu();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A host that does not implement BottomMenuListener fails at attachment rather than at
            // the first getCurrentMenu call.
            mCallback = (BottomMenuListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Built here, before @AfterViews runs. toHexString keeps the alpha, so 0xFFFF0000 becomes
        // "#ffff0000", and Color.parseColor reads that back as the same colour.
        _strRedColor = "#" + Integer.toHexString(getResources().getColor(R.color.red));
        _strWhiteColor = "#" + Integer.toHexString(getResources().getColor(R.color.white));

        return null;
    }

    String _strRedColor;
    String _strWhiteColor;

    @AfterViews
    void checkCurrentMenu() {
        CurrentMenu = mCallback.getCurrentMenu();
        // Only the matching entry gets the red background and tint; the others keep their layout
        // defaults, and an unknown value highlights nothing.
        if (CurrentMenu.equals(HOME)) {
            layout_bottomMenu_home.setBackgroundColor(Color.parseColor(_strRedColor));
            img_home.setColorFilter(-1098186);

        } else if (CurrentMenu.equals(SEARCH)) {
            layout_bottomMenu_search.setBackgroundColor(Color.parseColor(_strRedColor));
            img_src.setColorFilter(-1098186);
        } else if (CurrentMenu.equals(REWARDS)) {
            layout_bottomMenu_checkins.setBackgroundColor(Color.parseColor(_strRedColor));
            img_clock.setColorFilter(-1098186);

        } else if (CurrentMenu.equals(MORE)) {
            layout_bottomMenu_more.setBackgroundColor(Color.parseColor(_strRedColor));
            img_tripledot.setColorFilter(-1098186);
        }
    }

    @Click(R.id.layout_bottomMenu_home)
    void homeButtonClicked() {
        // Starting the current screen again is skipped; any other entry opens its own activity.
        if (!CurrentMenu.equals(HOME)) {
            HomeActivity_.intent(BottomMenuFragment.this).start();
        }
    }

    @Click(R.id.layout_bottomMenu_search)
    void searchButtonClicked() {
        if (!CurrentMenu.equals(SEARCH)) {
            MerchantsActivity_.intent(BottomMenuFragment.this).start();
        }
    }

    @Click(R.id.layout_bottomMenu_checkins)
    void checkinsButtonClicked() {
        if (!CurrentMenu.equals(REWARDS)) {
            RewardsActivity_.intent(BottomMenuFragment.this).start();
        }
    }

    @Click(R.id.layout_bottomMenu_more)
    void moreButtonClicked() {
        if (!CurrentMenu.equals(MORE)) {
            SettingsActivity_.intent(BottomMenuFragment.this).start();
        }
    }

    public void setCurrentMenu() {
        // Refreshes the shared value without restyling the views.
        CurrentMenu = mCallback.getCurrentMenu();

    }
}
