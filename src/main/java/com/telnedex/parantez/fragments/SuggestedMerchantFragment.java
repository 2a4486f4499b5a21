/*
 * Shows a nearby merchant suggestion at most once per day, and only when a location is available.
 * After the views are bound, it compares the date saved in the lastNearMerchantShow preferences
 * with today; if they differ, it asks the REST client in the background for merchants around the
 * user. When one or two merchants come back, the first one's name fills the message and its first
 * image is downloaded on a second background call. The panel becomes visible only when that
 * download ends, whether it worked or not. The detail button opens the merchant kept in
 * merchantId.
 */
package com.telnedex.parantez.fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.telnedex.parantez.GPSTracker;
import com.telnedex.parantez.MerchantDetailActivity_;
import com.telnedex.parantez.R;
import com.telnedex.parantez.io.CampaignApiFilter;
import com.telnedex.parantez.io.MerchantApiModel;
import com.telnedex.parantez.io.ParantezRestClient;
import com.telnedex.parantez.io.RestApiResponse;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import roboguice.RoboGuice;

@EFragment(R.layout.fragment_suggested_merchant)
public class SuggestedMerchantFragment extends Fragment {
    @Inject
    ParantezRestClient restClient;

    @ViewById
    TextView near_merchant_message;

    @ViewById
    ImageView img_merchant_near;

    @ViewById
    ImageButton btn_near_close;

    @ViewById
    FrameLayout suggested_layout;

    private static final String TAG = SuggestedMerchantFragment.class.getSimpleName();
    Integer merchantId;
    GPSTracker gps;

    /**
     * The perimeter sent around the user's position. The request always asks for page 1 with 15
     * rows. merchantSize is the largest result count that still gives a suggestion.
     */
    private int distance = 50;
    private int pageNumber = 1;
    private int pageSize = 15;
    private int merchantSize = 2;

    @AfterViews
    void afterViews() {
        gps = new GPSTracker(getActivity());
        if (gps.canGetLocation()) {

            SharedPreferences lastMerchantShow = getActivity().getSharedPreferences("lastNearMerchantShow", Context.MODE_PRIVATE);
            String lastShowDate = lastMerchantShow.getString("date", "");

            Date date = new Date();
            String today = new SimpleDateFormat("dd.MM.yyy").format(date);
            // Both dates are strings formatted with the same pattern used when saving, so a new
            // day's string lets the request go ahead.
            if (!lastShowDate.equals(today)) {
                CampaignApiFilter filter = new CampaignApiFilter();
                if (gps.canGetLocation()) {
                    double lat = gps.getLatitude();
                    double lng = gps.getLongitude();
                    filter.setUserLatitude(lat);
                    filter.setUserLongitude(lng);
                    filter.setLatitude(lat);
                    filter.setLongitude(lng);
                    filter.setPerimeter(distance);
                }
                filter.setPagesize(pageSize);
                filter.setPagenumber(pageNumber);
                getMerchants(filter);
            }
        }
    }

    @Background
    void getMerchants(CampaignApiFilter filter) {
        try {
            RestApiResponse<List<MerchantApiModel>> results = restClient.GetMerchantList(filter);
            // Only 1 to merchantSize results (1 or 2) give a suggestion. With 0 or, say, 5 matches
            // nothing is shown and the day is not saved, so a later launch tries again.
            if (!results.getResult().isEmpty() && results.getResult().size() <= merchantSize) {
                MerchantApiModel merchant = results.getResult().get(0);
                merchantId = merchant.getId();
                SetViewObjects(merchant);
            }
        } catch (Exception ex) {
            Log.e(TAG, "Couldn't get merchants", ex);
        }
    }

    @UiThread
    void SetViewObjects(MerchantApiModel merchant) {
        near_merchant_message.setText(String.format(getActivity().getString(R.string.NearMerchantMessageWithMerchantName), merchant.getName()));
        // Starts the image download in the background; the panel is made visible by its result,
        // not here.
        getBitmapFromURL(merchant.getImageurls().get(0));

        SharedPreferences nearMerchantShow = getActivity().getSharedPreferences("lastNearMerchantShow", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = nearMerchantShow.edit();
        // The day is saved as soon as a merchant is chosen, before its image arrives. clear drops
        // every other key in this preferences file, and commit writes synchronously.
        editor.clear();
        Date date = new Date();
        String today = new SimpleDateFormat("dd.MM.yyy").format(date);
        editor.putString("date", today);
        editor.commit();
    }

    @Click(R.id.btn_near_close)
    void closeButtonClicked() {
        suggested_layout.setVisibility(View.GONE);
    }

    @Background
    void getBitmapFromURL(String imageUrl) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(imageUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            // decodeStream gives null for data it cannot decode. Either way, the panel is shown.
            setNearImage(myBitmap);
        } catch (IOException e) {
            // On a network failure the panel is still shown, with no image.
            setNearImage(null);
            e.printStackTrace();
        } finally {
            // Frees the connection, whether the download worked or failed.
            if (connection != null)
                connection.disconnect();
        }
    }

    @UiThread
    void setNearImage(Bitmap image) {
        img_merchant_near.setImageBitmap(image);
        suggested_layout.setVisibility(View.VISIBLE);
    }

    @Click(R.id.btn_near_detail)
    void detailButtonClicked() {
        // Uses the id saved by getMerchants; it stays null until a merchant has been picked.
        MerchantDetailActivity_.intent(getActivity()).merchantId(merchantId).start();
    }

    @AfterInject
    public void afterInject() {
        RoboGuice.getBaseApplicationInjector(getActivity().getApplication()).injectMembers(this);
    }

}
