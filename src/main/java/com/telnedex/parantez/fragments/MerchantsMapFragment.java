/*
 * Shows merchants that match the shared filter as map markers. Once the map is ready, camera moves
 * are debounced by 750 ms and then reload merchants around the visible centre, with a radius from
 * the centre to the north-east corner. Moves in the first seconds after a result and moves caused
 * by a marker click are skipped. Each answer replaces every marker, and the markers table links
 * each marker id to its merchant for the info window and its click. Only the first load fits the
 * camera to the results, and each answer reports its merchant count back to the filter.
 */
package com.telnedex.parantez.fragments;

import android.app.Fragment;
import android.location.Location;
import android.os.Build;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.inject.Inject;
import com.telnedex.parantez.FilterType;
import com.telnedex.parantez.GPSTracker;
import com.telnedex.parantez.MerchantDetailActivity_;
import com.telnedex.parantez.MerchantFilter;
import com.telnedex.parantez.MerchantFilterListener;
import com.telnedex.parantez.R;
import com.telnedex.parantez.account.LoginManager;
import com.telnedex.parantez.io.CampaignApiFilter;
import com.telnedex.parantez.io.MerchantApiModel;
import com.telnedex.parantez.io.ParantezRestClient;
import com.telnedex.parantez.io.RestApiResponse;

import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;

import roboguice.RoboGuice;

@EFragment(R.layout.fragment_merchants_map)
public class MerchantsMapFragment extends Fragment implements OnMapReadyCallback, MerchantFilterListener {

	@Inject
	ParantezRestClient restClient;

	GoogleMap map;
	MerchantFilter filter;
	GPSTracker gps;
	/**
	 * Marker id to merchant; cleared together with the map on every answer.
	 */
	private Hashtable<String, MerchantApiModel> markers;
	Boolean isAuthenticated;
	/**
	 * Area last chosen by refreshButtonClicked; once set, later filter changes keep searching it.
	 */
	Double CenterLat, CenterLong;
	Integer Perimeter;
	double UserLatitude;
	double UserLongitude;
	private int pageNumber = 1;
	/**
	 * pageNumber is never changed in this class, so every load asks for the first 10 merchants.
	 */
	private int pageSize = 10;
	/**
	 * Replaced on each camera change, because a cancelled Timer cannot schedule again.
	 */
	Timer timer = new Timer();
	TimerTask timerTask;
	/**
	 * Set by a marker click so the camera move that follows does not reload.
	 */
	boolean markerClicked = false;
	/**
	 * Stays true until 4 s after a result is shown, so camera changes such as the initial fit
	 * animation do not trigger a reload.
	 */
	boolean firstLoad  = true;

	@AfterViews
	void afterViews() {
		isAuthenticated = LoginManager.getInstance().isAuthenticated();
		try {
			MapFragment mapFragment;

			// getChildFragmentManager exists from API 17, where the map fragment is nested;
			// earlier versions look it up in the activity's manager.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
				mapFragment = (MapFragment) getChildFragmentManager().findFragmentById(R.id.map_merchantsMap);
			else
				mapFragment = (MapFragment) getActivity().getFragmentManager().findFragmentById(R.id.map_merchantsMap);

			mapFragment.getMapAsync(this);
			markers = new Hashtable<String, MerchantApiModel>();
			gps = new GPSTracker(getActivity().getApplicationContext());
			if (gps.canGetLocation()) {
				UserLatitude = gps.getLatitude();
				UserLongitude = gps.getLongitude();
			}
		} catch (Exception e) {
			// Any failure here, such as a missing map fragment, ends in a toast.
			ShowMessage("Haritalar Yüklenemedi...");
		}
	}

	/**
	 * Runs on a background thread; isFirstLoad is passed through to decide whether the camera fits
	 * the results.
	 */
	@Background
	void getMerchants(CampaignApiFilter filter, boolean isFirstLoad) {

		try {

			filter.setPagesize(pageSize);
			filter.setPagenumber(pageNumber);

			RestApiResponse<List<MerchantApiModel>> results;
			if (isAuthenticated)
				results = restClient.GetMerchantList(filter);
			else {
				filter.setKey(getString(R.string.serviceCallKey));
				results = restClient.GetMerchantListAnonym(filter);
			}

			if (results.getResult().isEmpty()) {
				SetNoMoreDataMessage(true);
			} else {
				SetNoMoreDataMessage(false);
				SetViewObjects(results.getResult(), isFirstLoad);
			}
		} catch (Exception e) {
			ShowMessage("Lütfen internet bağlantınızı kontrol ediniz.");
		}

	}

	@UiThread
	void SetViewObjects(List<MerchantApiModel> merchants, boolean isFirstLoad) {

		// Each answer replaces all earlier markers rather than adding to them.
		map.clear();
		markers.clear();

		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		//initially animate camera for markers on the map
		for (MerchantApiModel merchant : merchants) {
			MarkerOptions markerOptions = new MarkerOptions()
					.position(new LatLng(merchant.getLatitude(), merchant.getLongitude()))
					.title(merchant.getName())
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin));

			Marker marker = map.addMarker(markerOptions);
			markers.put(marker.getId(), merchant);

			//Initiliaze Builder for camera
			builder.include(markerOptions.getPosition());

		}
        // merchants is never empty here, because empty answers go to SetNoMoreDataMessage, so
        // build() has at least one point; padding is 15 pixels.
        if (isFirstLoad) {
            LatLngBounds bounds = builder.build();
            int padding = 15;
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
            map.animateCamera(cu);
        }
		if (merchants != null) {
			this.filter.setMerchantCount(merchants.size());
		} else {
			this.filter.setMerchantCount(0);
		}

		// Daemon timer that ends the firstLoad window 4000 ms after a result; firstLoad is never
		// set back to true, so only the first of these timers has an effect.
		final Timer firstLoadTimer = new Timer("newLoadTimer", true);
		TimerTask firstLoadTimerTask = new TimerTask() {
			@Override
			public void run() {
				firstLoadTimer.cancel();
				firstLoad = false;
			}
		};
		firstLoadTimer.schedule(firstLoadTimerTask, 4000);
	}

	@UiThread
	void SetNoMoreDataMessage(boolean visible) {
		// An empty answer leaves no merchant on the map.
		if (visible) {
			map.clear();
			markers.clear();
			this.filter.setMerchantCount(0);
		}
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		map = googleMap;

		// Showing the user current location
		map.setMyLocationEnabled(true);
		//setting camera changes
		map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
			@Override
			public void onCameraChange(CameraPosition position) {

				// Example: three pans 300 ms apart each cancel the pending task, so one reload
				// runs 750 ms after the last pan.
				if (!markerClicked && !firstLoad) {
					timer.cancel();
					timer = new Timer("mapTimer", true);
					timerTask = new TimerTask() {
						@Override
						public void run() {
							refreshButtonClicked();
						}
					};
					timer.schedule(timerTask, 750);
				}
				// Cleared after every change, so a marker click skips only the next camera change.
				markerClicked = false;
			}
		});

		//when user clicks a marker, skip the refresh on the following camera change
		map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				markerClicked = true;
				// Returning false keeps the default behaviour of moving the camera to the marker
				// and opening its info window; that camera move is the one skipped.
				return false;
			}
		});

		//custom layout for the info window
		googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

			// Use default InfoWindow frame
			@Override
			public View getInfoWindow(Marker marker) {
				// Returning null keeps the default frame and fills it from getInfoContents.
				return null;
			}

			// Defines the contents of the InfoWindow
			@Override
			public View getInfoContents(Marker marker) {

				// Getting the merchant of the marker
				MerchantApiModel merchant = markers.get(marker.getId());

				// Create a inflate layout as custom infoWindow for google map
				View v = getActivity().getLayoutInflater().inflate(R.layout.merchant_map_infowindow, null);

				TextView merchName = (TextView) v.findViewById(R.id.infowindow_merchant_name);
				merchName.setText(merchant.getName());

				TextView tpMessage = (TextView) v.findViewById(R.id.infowindow_tp_message);

				// Types 0, 1 and 3 show the campaign description. Type 2 shows the reward
				// percentage at index stepcount, prefixed with a percent sign, and any other type
				// leaves the layout's text.
				int campaignType = merchant.getCampaigndisplaytype();
				if (campaignType == 0)
					tpMessage.setText(merchant.getCampaigndescription());
				else if (campaignType == 1)
					tpMessage.setText(merchant.getCampaigndescription());
				else if (campaignType == 2)
					tpMessage.setText(String.format(getActivity().getString(R.string.tp_message_infowindow), "%" + merchant.getCampaignrewardpercentages().get(merchant.getStepcount()).toString()));
				else if (campaignType == 3)
					tpMessage.setText(merchant.getCampaigndescription());

				return v;
			}
		});


		//opens the merchant detail of the clicked info window
		googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
			@Override
			public void onInfoWindowClick(Marker marker) {

				MerchantApiModel merchant = markers.get(marker.getId());
				MerchantDetailActivity_.intent(getActivity())
						.merchantId(merchant.getId())
						.start();
			}
		});

	}

	@Override
	public void onFilterChanged(CampaignApiFilter filter) {
		// Once an area has been chosen, filter changes keep the map's centre and radius.
		if (CenterLat != null && CenterLong != null && Perimeter != null) {
			CampaignApiFilter newFilter = this.filter.getCurrentFilter(getFilterType());
			newFilter.setLatitude(CenterLat);
			newFilter.setLongitude(CenterLong);
			newFilter.setPerimeter(Perimeter);
			getMerchants(newFilter, false);
		} else {
			getMerchants(this.filter.getCurrentFilter(getFilterType()), false);
		}
	}

	@Override
	public void setFilter(MerchantFilter filter) {
		// The first load passes true so the camera fits all returned merchants.
		filter.addListener(this);
		this.filter = filter;
		getMerchants(this.filter.getCurrentFilter(getFilterType()), true);
	}


	@Override
	public FilterType getFilterType() {
		return FilterType.MAP;
	}

	@UiThread
	void refreshButtonClicked() {

		// Runs on the UI thread because it is called from a timer thread and touches the map.
		LatLng latLng = map.getCameraPosition().target;

		LatLngBounds curScreen = map.getProjection().getVisibleRegion().latLngBounds;
		Location locationA = new Location("point A");

		locationA.setLatitude(latLng.latitude);
		locationA.setLongitude(latLng.longitude);

		Location locationB = new Location("point B");

		locationB.setLatitude(curScreen.northeast.latitude);
		locationB.setLongitude(curScreen.northeast.longitude);

		// Distance in metres from the camera centre to the north-east corner of the visible
		// region; for example, 1234.6 m rounds to a Perimeter of 1235.
		float distance = locationA.distanceTo(locationB);

		CenterLat = latLng.latitude;
		CenterLong = latLng.longitude;
		Perimeter = Math.round(distance);

		CampaignApiFilter newFilter = this.filter.getCurrentFilter(getFilterType());
		newFilter.setLatitude(CenterLat);
		newFilter.setLongitude(CenterLong);
		newFilter.setPerimeter(Perimeter);
		getMerchants(newFilter, false);
	}

	@UiThread
	void ShowMessage(String msg) {
		Toast.makeText(
				getActivity().getApplicationContext(), msg,
				Toast.LENGTH_LONG).show();
	}

	@AfterInject
	public void afterInject() {
		// RoboGuice fills restClient, which getMerchants needs.
		RoboGuice.getBaseApplicationInjector(getActivity().getApplication()).injectMembers(this);
	}

}
