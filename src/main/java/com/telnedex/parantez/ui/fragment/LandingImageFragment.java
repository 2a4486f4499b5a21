/*
 * Shows one walkthrough page. On start it fills its text and image from the LandingImageInfo given
 * by the host, and shows the got-it button only on the last page; pressing that button closes the
 * host activity.
 */
package com.telnedex.parantez.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnedex.parantez.R;
import com.telnedex.parantez.main.ui.HowItWorksActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_landing_image)
public class LandingImageFragment extends Fragment {
    private HowItWorksActivity.LandingImageInfo imageInfo;

    @ViewById
    Button btn_got_it;
    @ViewById
    TextView txt_info;
    @ViewById
    ImageView img;

    public HowItWorksActivity.LandingImageInfo getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(HowItWorksActivity.LandingImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    @Override
    public void onStart() {
        super.onStart();
        // setImageInfo must be called before the fragment starts, or this line throws on a null
        // imageInfo.
        txt_info.setText(imageInfo.getText());
        img.setImageResource(imageInfo.getResourceId());
        if (imageInfo.getIsLast()) {
            btn_got_it.setVisibility(View.VISIBLE);
        }
    }

    @Click(R.id.btn_got_it)
    void gotItButtonClicked() {
        getActivity().finish();
    }
}
