/*
 * Displays a swipeable row of banners for one city in a ViewPager with a page indicator, and hides
 * the whole fragment while there is nothing to show. Setting a city starts a fetch on a background
 * thread through the injected REST client. The result or failure is handed to UI-thread methods
 * that toggle the progress bar, replace the banner list and refresh the adapter. The adapter reads
 * that same list to build one BannerView per page, and a tap on a page is forwarded to the host
 * activity through HasBannerRotator.
 */
package com.telnedex.parantez.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.inject.Inject;
import com.telnedex.parantez.R;
import com.telnedex.parantez.io.BannerModel;
import com.telnedex.parantez.io.GetBannersApiRequest;
import com.telnedex.parantez.io.ParantezRestClient;
import com.telnedex.parantez.io.RestApiResponse;
import com.telnedex.parantez.ui.BannerView;
import com.telnedex.parantez.ui.BannerView_;
import com.telnedex.parantez.ui.helper.CirclePageIndicator;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import roboguice.RoboGuice;

@EFragment(R.layout.fragment_banner_rotator)
public class BannerRotatorFragment extends Fragment {
    private final static String TAG = BannerRotatorFragment.class.getSimpleName();
    BannerAdapter adapter;
    /**
     * Shared with BannerAdapter, and replaced as a whole on each successful fetch rather than
     * edited in place.
     */
    private List<BannerModel> banners = new ArrayList<BannerModel>();
    /**
     * Read from resources in afterViews and sent with every banner request.
     */
    private String serviceKey;
    private Integer city;

    public Integer getCity() {
        return city;
    }

    @ViewById
    ViewPager viewFlipper;

    @ViewById
    CirclePageIndicator page_indicator;

    @ViewById
    ProgressBar progress;

    @Inject
    ParantezRestClient restClient;

    public BannerRotatorFragment() {
        // The fragment is retained across configuration changes, so city and banners survive an
        // activity restart.
        setRetainInstance(true);
    }

    public void setCity(Integer city) {
        this.city = city;
        reload();
    }

    public void reload() {
        // A fetch needs the fragment attached and a city; otherwise the fragment is hidden
        // instead.
        if (isAdded() && city != null) {
            getBannersInBackground();
        } else {
            showHideMe(false);
        }
    }

    @AfterViews
    void afterViews() {
        serviceKey = getString(R.string.serviceCallKey);
        adapter = new BannerAdapter();
        viewFlipper.setAdapter(adapter);
        page_indicator.setViewPager(viewFlipper);
        // Starts hidden; onGetBannersResult shows it only once a non-empty list arrives.
        showHideMe(false);
    }

    private void showHideMe(boolean value) {
        // There is no view to show or hide before it is created or after it is destroyed.
        if (getView() != null)
            getView().setVisibility(value ? View.VISIBLE : View.GONE);
    }

    @Background
    void getBannersInBackground() {
        // restClient is injected in onAttach, so a call before attachment does nothing.
        if (city != null && restClient != null) {
            showHideProgress(true);
            try {
                // The request runs on the background thread; both outcomes go to @UiThread methods
                // because they touch views.
                RestApiResponse<List<BannerModel>> response = restClient.getBanners(new GetBannersApiRequest(city, serviceKey));
                onGetBannersResult(response);
            } catch (Exception ex) {
                onGetBannersFail(ex);
            }
        }
    }

    void loadBannerImage(BannerModel banner) {
        if (banner.getImageUrl() != null) {
            // The image URL is relative to a resource prefix: a prefix "p/" and image URL "a.png"
            // give "p/a.png". A null result from downloadBitmap is stored as the image as well.
            Bitmap bmp = downloadBitmap(String.format("%s%s", getString(R.string.static_image_path_prefix), banner.getImageUrl()));
            banner.setImage(bmp);
        }
    }

    /**
     * Returns null for a non-200 status, for any exception, when the entity is null, or when the
     * bytes cannot be decoded.
     */
    private Bitmap downloadBitmap(String url) {

        // initialize the default HTTP client object
        Bitmap bitmap = null;

        final DefaultHttpClient client = new DefaultHttpClient();

        //forming a HttpGet request
        final HttpGet getRequest = new HttpGet(url);

        try {

            HttpResponse response = client.execute(getRequest);

            //check 200 OK for success
            final int statusCode = response.getStatusLine().getStatusCode();

            if (statusCode != HttpStatus.SC_OK) {
                Log.w("ImageDownloader", "Error " + statusCode + " while retrieving bitmap from " + url);
                return null;

            }

            final HttpEntity entity = response.getEntity();
            if (entity != null) {
                InputStream inputStream = null;
                try {
                    // getting contents from the stream
                    inputStream = entity.getContent();

                    // decoding stream data back into image Bitmap that android understands
                    bitmap = BitmapFactory.decodeStream(inputStream);

                } finally {
                    // Runs even if decoding throws, so the stream is closed and the entity's
                    // remaining content consumed before the exception reaches the outer catch.
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    entity.consumeContent();
                }
            }
        } catch (Exception e) {
            getRequest.abort();
            Log.e("ImageDownloader", "Something went wrong while" + " retrieving bitmap from " + url + e.toString());
        } finally {
            // One client per download: its connections are closed with it.
            client.getConnectionManager().shutdown();
        }


        return bitmap;
    }

    @UiThread
    void onGetBannersFail(Exception ex) {
        showHideProgress(false);
    }

    @UiThread
    void onGetBannersResult(RestApiResponse<List<BannerModel>> response) {
        showHideProgress(false);
        // The new list replaces the old one before notifyDataSetChanged, so the adapter counts and
        // binds the fresh data.
        banners = response.getResult();
        showHideMe(banners.size() > 0);
        adapter.notifyDataSetChanged();
    }

    @UiThread
    void showHideProgress(boolean show) {
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Members are injected on attachment rather than in onCreate, so restClient exists from
        // then on; view fields are left to AndroidAnnotations.
        RoboGuice.getInjector(getActivity()).injectMembersWithoutViews(this);
    }

    void onBannerClick(View v) {
        // v is always the BannerView built in instantiateItem, which holds the model bound to it.
        BannerModel model = ((BannerView) v).getData();
        notifyViewOffer(model);
    }

    void notifyViewOffer(BannerModel model) {
        Activity activity = getActivity();
        // A host that does not implement HasBannerRotator silently drops the click.
        if (activity instanceof HasBannerRotator) {
            ((HasBannerRotator) activity).onViewOffer(model);
        }
    }

    /**
     * Contract for host activities: open the offer for a tapped banner, and reload banners for a
     * city.
     */
    public interface HasBannerRotator {
        void onViewOffer(BannerModel model);

        void reloadBanners(Integer cityId);
    }

    public class BannerAdapter extends PagerAdapter {

        public int getCount() {
            return banners.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            BannerModel model = banners.get(position);
            // Each page is a fresh BannerView bound to the model at that position and added to the
            // container, as PagerAdapter requires.
            BannerView view = BannerView_.build(getActivity());
            view.bind(model);
            container.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBannerClick(v);
                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((BannerView) object).getImage().setImageBitmap(null);
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and rebuild every page on each
            // notifyDataSetChanged, so a replaced list is never shown with stale pages.
            return POSITION_NONE;
        }
    }

}
