/*
 * Shows the anonymous-user home message with an inline search icon. Each time the fragment
 * resumes, it asks the host activity to reload banners for the default city. Clicking the register
 * view opens the landing screen.
 */
package com.telnedex.parantez.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.telnedex.parantez.R;
import com.telnedex.parantez.main.ui.LandingActivity_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_anonym_home)
public class AnonymHomeFragment extends Fragment {
    @ViewById
    TextView txt_anonymMessage;

    @AfterViews
    void afterViews() {
        // The message string must be at least 41 characters long, or setSpan below throws
        // IndexOutOfBoundsException; the icon covers exactly one character.
        ImageSpan searchIcon = new ImageSpan(getActivity(), R.drawable.search_ico_5);

        // Create a new SpannableString with the message text.
        SpannableString text = new SpannableString(
                getString(R.string.anonym_search_message));

        // Replace the character at position 40 with the search icon.
        text.setSpan(searchIcon, 40, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Set the text of the text view.
        txt_anonymMessage.setText(text);
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity myActivity = getActivity();
        // Only a host that implements HasBannerRotator is asked to reload; any other host is left
        // unchanged.
        if (myActivity != null && myActivity instanceof BannerRotatorFragment.HasBannerRotator) {
            ((BannerRotatorFragment.HasBannerRotator) myActivity).reloadBanners(getActivity().getResources().getInteger(R.integer.default_city_id));
        }
    }

    @Click(R.id.register)
    void registerClicked() {
        LandingActivity_.intent(AnonymHomeFragment.this).start();
    }

}
