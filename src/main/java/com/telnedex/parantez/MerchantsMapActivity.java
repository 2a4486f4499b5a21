/*
 * Hosts a map fragment and a filter fragment and connects them once the views exist: afterView
 * passes the filter fragment, cast to MerchantFilter, to the map fragment. As the filter
 * fragment's listener, it reports the map mode and no search query, list id or list name.
 */
package com.telnedex.parantez;

import android.app.Activity;
import android.view.Menu;

import com.telnedex.parantez.fragments.MerchantFilterFragment;
import com.telnedex.parantez.fragments.MerchantsMapFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.FragmentById;

@EActivity(R.layout.activity_merchants_map)
public class MerchantsMapActivity extends Activity implements MerchantFilterFragment.MerchantFilterFragmentListener {

	@FragmentById(R.id.merchantsMapFragment)
	MerchantsMapFragment merchantsMapFragment;

	@Override
	protected void onStart() {
		super.onStart();
		// Each time the screen starts, its title is reported as a screen view to the shared
		// tracker.
		ParantezApp.getSegmentTracker().activityScreen(this, getTitle().toString());
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@AfterViews
	void afterView()
	{
		// The fragment with this id must implement MerchantFilter, or the cast throws.
		MerchantFilter merchantFilter = (MerchantFilter)getFragmentManager().findFragmentById(R.id.merchantFilterFragment);
		merchantsMapFragment.setFilter(merchantFilter);
	}
	

	public String getCurrentListener() {
		return MerchantFilterFragment.MAP;
	}


	@Override
	public String getSearchQuery() {
		return null;
	}


	@Override
	public Integer getListId() {
		return null;
	}


	@Override
	public String getListName() {
		return null;
	}

}
