/*
 * Shows one merchant's details and lets the user check in there. afterViews opens a loading
 * dialog, requests the map, and builds a DetailMerchantFilter with the merchant id and, when
 * available, the device location. getMerchant then fetches the merchant on a background thread,
 * and SetViewObjects fills the views, campaign rows, map marker and check-in button on the UI
 * thread. The check-in button either checks in at once or, for anonymous users, first asks whether
 * to register. The flows share the progress dialog and the checkedIn, campaignProvisionRequired
 * and merchantHolder state set by the loaded merchant.
 */
package com.telnedex.parantez;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.inject.Inject;
import com.telnedex.parantez.account.LoginManager;
import com.telnedex.parantez.config.AppPreferences_;
import com.telnedex.parantez.io.DetailMerchantFilter;
import com.telnedex.parantez.io.MerchantCampaignApiModel;
import com.telnedex.parantez.io.MerchantDetailApiModel;
import com.telnedex.parantez.io.ParantezRestClient;
import com.telnedex.parantez.io.RestApiResponse;
import com.telnedex.parantez.io.UserCheckinApiModel;
import com.telnedex.parantez.main.ui.LandingActivity_;
import com.telnedex.parantez.ui.AreYouSureDialog;
import com.telnedex.parantez.ui.RoboActivityBase;
import com.telnedex.parantez.util.EnvironmentUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.UUID;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity(R.layout.activity_merchant_detail)
public class MerchantDetailActivity extends RoboActivityBase implements OnMapReadyCallback, AreYouSureDialog.AreYouSureDialogListener {

    @ViewById
    ImageView img_detail_merchant;
    @ViewById
    TextView txt_merchantDetail_merchantName;
    @ViewById
    TextView txt_merchantDetail_categoryName;
    @ViewById
    TextView txt_merchantDetail_rating;
    @ViewById
    TextView txt_merchantDetail_reward;
    @ViewById
    TextView txt_merchantDetail_checkin;
    @ViewById
    Button btn_merchantDetail_checkin;
    /**
     * When this extra is true, a short prompt toast appears once the merchant has loaded.
     */
    @Extra
    Boolean withCheckin;

    @ViewById
    LinearLayout campaignList;

    @Bean
    CampaignListAdapter adapter;

    /**
     * Null until the merchant loads; onStart relies on that to tell the first start from a return
     * after a check-in.
     */
    Boolean checkedIn;
    @ViewById
    TextView txt_merchantDetail_address;
    @ViewById
    TextView txt_merchantDetail_phone;
    @ViewById
    RelativeLayout layout_merchantDetail;

    /**
     * Sent both in the detail request and in the check-in request.
     */
    @Extra
    Integer merchantId;

    /**
     * Kept for callMerchant and check-in tracking; null until getMerchant succeeds.
     */
    MerchantDetailApiModel merchantHolder;

    @Inject
    ParantezRestClient restClient;

    LoadingDialog progress;

    @Pref
    AppPreferences_ prefs;
    /**
     * Starts false and SetViewObjects only ORs it with each campaign's flag. The check-in button
     * is shown only while it is true.
     */
    Boolean campaignProvisionRequired = false;
    /**
     * Read once in afterViews. It chooses the merchant endpoint and whether check-in needs the
     * register prompt.
     */
    Boolean isAuthenticated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getSegmentTracker().merchantDetailScreen(this, merchantId);
        // Once the merchant has loaded, a dialog left from a check-in is closed. Before that, the
        // loading dialog from afterViews stays until the merchant arrives.
        if (checkedIn != null) {
            setCheckinButton();
            progress.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }


    /**
     * Set by onMapReady. The marker in SetViewObjects is added through its own getMapAsync
     * callback, not through this field.
     */
    GoogleMap map;

    @AfterViews
    void afterViews() {
        isAuthenticated = LoginManager.getInstance().isAuthenticated();
        progress = new LoadingDialog(this);
        progress.show();

        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map_merchantDetail_merchantMap);
        mapFragment.getMapAsync(this);
        DetailMerchantFilter request = new DetailMerchantFilter();
        request.setId(merchantId);
        // Coordinates are added only when a location is available; otherwise the request carries
        // just the id.
        gps = new GPSTracker(this);
        if (gps.canGetLocation()) {
            double lat = gps.getLatitude();
            double lng = gps.getLongitude();
            request.setUserLatitude(lat);
            request.setUserLongitude(lng);
        }
        getMerchant(request);
    }

    @Background
    void getMerchant(final DetailMerchantFilter request) {
        try {
            RestApiResponse<MerchantDetailApiModel> result = null;
            // Signed-in users use the normal endpoint. Anonymous users use a separate endpoint,
            // and the request carries the service key from resources.
            if (isAuthenticated) {
                result = restClient.GetMerchantInfo(request);
            } else {
                request.setKey(getString(R.string.serviceCallKey));
                result = restClient.GetMerchantInfoAnonym(request);
            }
            MerchantDetailApiModel merchant = result.getResult();
            // Stored here, before the UI update is posted, so later actions can read it.
            merchantHolder = merchant;
            SetViewObjects(merchant);

        } catch (Exception e) {
            progress.dismiss();
            ShowMessage("Bir hata oluştu, lütfen tekrar deneyiniz.");
            finish();
        }
    }

    @UiThread
    void SetViewObjects(final MerchantDetailApiModel merchant) {
        setTitle(merchant.getName());
        // Loads the first image URL, cropped by MerchantImageTransformation. Both callbacks apply
        // the same semi-transparent black overlay, so the image is darkened whether or not it
        // loaded.
        Picasso.with(this).load(merchant.getImageurls().get(0)).transform(new MerchantImageTransformation()).into(img_detail_merchant, new Callback() {
            @Override
            public void onSuccess() {
                img_detail_merchant.setColorFilter(new PorterDuffColorFilter(0x66000000, PorterDuff.Mode.SRC_OVER));
            }

            @Override
            public void onError() {
                img_detail_merchant.setColorFilter(new PorterDuffColorFilter(0x66000000, PorterDuff.Mode.SRC_OVER));
            }
        });
        txt_merchantDetail_merchantName.setText(merchant.getName().trim());
        txt_merchantDetail_categoryName.setText(merchant.getCategoryname());
        // The rating is divided by ten and rounded half-up to a whole number; for example 45
        // becomes 4.5, then 5.0, and is shown as "5.0".
        Double roundedRating = round(merchant.getRating() / 10.0, 0);
        txt_merchantDetail_rating.setText(String.valueOf(roundedRating));
        txt_merchantDetail_reward.setText(String.format(getString(R.string.amount_with_currency), String.valueOf(merchant.getTotalreward())));
        txt_merchantDetail_checkin.setText(String.valueOf(merchant.getTotalcheckincount()));
        txt_merchantDetail_address.setText(merchant.getAddress());

        String phone = merchant.getPhone();

        // Groups the phone digits for display. Ten digits, as in "2125551234", give "212 555 12
        // 34". Eleven digits, as in "02125551234", give "0212 555 12 34". Any other length leaves
        // the first group empty.
        if (phone != null && !phone.isEmpty()) {
            String digitSt = "";
            Integer length = phone.length();
            if (length == 10)
                digitSt = phone.substring(0, 3);
            else if (length == 11)
                digitSt = phone.substring(0, 4);
            String digitEn = phone.substring(length - 2, length);
            String middleDigitEn = phone.substring(length - 4, length - 2);
            String middleDigitSt = phone.substring(length - 7, length - 4);

            String result = digitSt + " " + middleDigitSt + " " + middleDigitEn + " " + digitEn;

            txt_merchantDetail_phone.setText(result);
        }

        List<MerchantCampaignApiModel> campaigns = merchant.getCampaigns();

        // Adds one row per campaign to campaignList. Each campaign that requires provision turns
        // the check-in button on.
        for (int i = 0; i < campaigns.size(); i++) {
            MerchantCampaignApiModel camp = campaigns.get(i);
            campaignProvisionRequired = campaignProvisionRequired || camp.getProvisionrequired();
            CampaignItemView campaignItemView = CampaignItemView_.build(this);
            campaignItemView.bind(camp);
            campaignList.addView(campaignItemView);

        }
        // The server's check-in state drives the button label and the toggle in checkin.
        checkedIn = merchant.isIsusercheckedin();
        setCheckinButton();
        // Uses a non-short-circuit OR, so both getters run; if either coordinate is missing, the
        // map fragment is removed.
        if (merchant.getLatitude() == null | merchant.getLongitude() == null) {
            MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map_merchantDetail_merchantMap);
            getFragmentManager().beginTransaction().remove(mapFragment).commit();
        } else {
            // The marker is placed only when Play Services is present; otherwise the map stays
            // without one.
            if (EnvironmentUtils.isPlayServicesExists(this)) {
                final LatLng latLng = new LatLng(merchant.getLatitude(), merchant.getLongitude());
                // The merchant can arrive before the map is ready: the marker waits for the map.
                MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map_merchantDetail_merchantMap);
                mapFragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap map) {
                        map.addMarker(new MarkerOptions().position(latLng).title(merchant.getName()));
                        map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                        map.animateCamera(CameraUpdateFactory.zoomTo(13f));
                    }
                });
            }
        }
        // The detail layout is revealed and the loading dialog closed only after every view is
        // filled.
        this.layout_merchantDetail.setVisibility(View.VISIBLE);
        progress.dismiss();
        if (withCheckin != null && withCheckin)
            Toast.makeText(this, getString(R.string.checkin_now_message), Toast.LENGTH_SHORT).show();
        getSegmentTracker().trackMerchantDetail(merchant);
    }

    @Click(R.id.btn_merchantDetail_checkin)
    public void checkinClick() {
        progress = new LoadingDialog(this);
        progress.show();
        if (isAuthenticated) {
            checkin(merchantId);
        } else {
            AreYouSureDialog areYouSureDialog = new AreYouSureDialog(this, getString(R.string.checkin_ays_message), getString(R.string.Register), getString(R.string.Continue));
            areYouSureDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            areYouSureDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            areYouSureDialog.show();
        }
    }

    @Background
    void checkin(Integer merchantId) {
        UserCheckinApiModel model = new UserCheckinApiModel();
        model.setMerchantid(merchantId);

        RestApiResponse<String> results;
        try {
            results = restClient.Checkin(model);
        } catch (Exception e) {
            progress.dismiss();
            ShowMessage(getString(R.string.check_internet_connection));
            return;
        }

        // A successful call toggles checkedIn. If the user was not checked in, the success screen
        // opens; otherwise the server's message is toasted and the button reverts. Either way
        // homeVersionKey gets a new random UUID, so anything comparing it sees a change.
        if (results.isSuccess()) {
            // Tracking reads merchantHolder, which is set only once the merchant has loaded.
            getSegmentTracker().trackCheckIn(merchantHolder, this.getClass().getSimpleName());
            if (!checkedIn) {
                checkedIn = true;
                progress.dismiss();
                CheckinSuccessActivity_
                        .intent(this)
                        .merchantId(merchantId)
                        .message(results.getMessage())
                        .fromActivity(this.getClass().getSimpleName())
                        .start();

            } else {
                checkedIn = false;
                progress.dismiss();
                ShowMessage(results.getMessage());
                setCheckinButton();
            }
            prefs.edit().homeVersionKey().put(UUID.randomUUID().toString()).apply();
        }
        progress.dismiss();
    }

    /**
     * Runs on the UI thread because checkin calls it from a background thread. With no campaign
     * requiring provision, the button is hidden; otherwise the label and colour show whether the
     * user is already checked in.
     */
    @UiThread
    void setCheckinButton() {
        if (campaignProvisionRequired) {
            if (checkedIn) {
                btn_merchantDetail_checkin.setText(getString(R.string.AlreadyCheckedIn));
                btn_merchantDetail_checkin.setBackgroundResource(R.color.multinetgreen);
            } else {
                btn_merchantDetail_checkin.setText(getString(R.string.Checkin));
                btn_merchantDetail_checkin.setBackgroundResource(R.color.red);
            }
        } else {
            btn_merchantDetail_checkin.setVisibility(View.GONE);
        }
    }


    @UiThread
    void ShowMessage(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    @Click(R.id.btn_phoneNumber)
    void callMerchant() {
        Intent intent = new Intent(Intent.ACTION_CALL);
        // Uses the raw phone value, not the grouped text, and dials directly with ACTION_CALL,
        // which needs the CALL_PHONE permission.
        intent.setData(Uri.parse("tel:" + merchantHolder.getPhone()));
        startActivity(intent);
    }

    /**
     * Rounds half-up through BigDecimal; for example round(4.5, 0) gives 5.0. A negative number of
     * places throws IllegalArgumentException.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    /**
     * Time of the last back press at the task root that showed the exit toast. Starting at 0 makes
     * the first press always show the toast.
     */
    private long lastBackPressTime = 0;
    private Toast toast;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
    }

    @Override
    public void onBackPressed() {
        // At the task root, the first back press only shows the exit toast. A second press within
        // 3000 ms cancels the toast and leaves. In any other position, back works normally.
        if (this.isTaskRoot()) {
            if (this.lastBackPressTime < System.currentTimeMillis() - 3000) {
                toast = Toast.makeText(this, getString(R.string.app_close_message), Toast.LENGTH_SHORT);
                toast.show();
                this.lastBackPressTime = System.currentTimeMillis();
            } else {
                if (toast != null) {
                    toast.cancel();
                }
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void positiveButtonClicked() {
        // Saves the merchant id and marks the check-in message as not yet shown, so a later screen
        // can pick them up after registration.
        prefs.edit().checkinMerchantId().put(merchantId).apply();
        prefs.edit().checkinMessageShowed().put(false).apply();
        LandingActivity_.intent(this).start();
    }

    @Override
    public void negativeButtonClicked() {
        progress.dismiss();
    }


    /**
     * Crops the image to its middle half vertically while keeping the full width; an 800×600
     * source keeps rows 150 to 449, giving 800×300. The source is recycled only when a new bitmap
     * was created.
     */
    public class MerchantImageTransformation implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            int targetWidth = source.getWidth();

            int startY = source.getHeight() / 4;
            int targetHeight = source.getHeight() / 2;

            Bitmap result = Bitmap.createBitmap(source, 0, startY, targetWidth, targetHeight, null, true);
            if (result != source) {
                source.recycle();
            }
            return result;
        }

        @Override
        public String key() {
            return "square()";
        }
    }

    /**
     * Created in afterViews on each load to read the device location.
     */
    GPSTracker gps;

}
