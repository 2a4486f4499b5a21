/*
 * Hosts the merchant list, the filter fragment and the bottom menu, and answers the filter
 * fragment's questions from intent extras. Once the views are bound, the filter fragment is handed
 * to the list fragment so that both share one filter. A positive merchant id extra launches that
 * merchant's detail screen with check-in on.
 */
package com.telnedex.parantez;

import android.app.Activity;
import android.view.Menu;

import com.telnedex.parantez.fragments.BottomMenuFragment;
import com.telnedex.parantez.fragments.MerchantFilterFragment;
import com.telnedex.parantez.fragments.MerchantsFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.FragmentById;

/**
 * Merchant list screen (bottom menu SEARCH) that acts as the filter listener for the filter
 * fragment. A list id with its title, or a search query, narrows the first filter; a merchant id
 * opens that merchant's detail for check-in.
 */
@EActivity(R.layout.activity_merchants)
public class MerchantsActivity extends Activity implements MerchantFilterFragment.MerchantFilterFragmentListener, BottomMenuFragment.BottomMenuListener {

	@FragmentById(R.id.merchantsFragment)
	MerchantsFragment merchantsFragment;

	@FragmentById(R.id.menuFragment)
	BottomMenuFragment menuFragment;

	/**
	 * Extras stay null when the intent does not carry them, and the getters pass that null on to
	 * the filter fragment.
	 */
	@Extra
	Integer listId;

	@Extra
	String listTitle;

	@Extra
	String searchQuery;

	@Extra
	Integer merchantId;

	@Override
	protected void onStart() {
		super.onStart();
		// Reports the screen by its title each time it becomes visible.
		ParantezApp.getSegmentTracker().activityScreen(this, getTitle().toString());
		menuFragment.setCurrentMenu();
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
		// Looked up from the layout after the views are bound, and the list reads its filter from
		// this same fragment.
		MerchantFilter merchantFilter = (MerchantFilter)getFragmentManager().findFragmentById(R.id.merchantFilterFragment);
		merchantsFragment.setFilter(merchantFilter);

		// A merchant picked before sign-up is opened once, ready for check-in.
		if (merchantId != null && merchantId > 0) {
			MerchantDetailActivity_.intent(this)
					.merchantId(merchantId)
					.withCheckin(true)
					.start();
		}
	}

	@Override
	public String getCurrentMenu() {
		return BottomMenuFragment.SEARCH;
	}

	/**
	 * Tells the filter fragment that it is driving the list.
	 */
	public String getCurrentListener() {
		return MerchantFilterFragment.LIST;
	}

	@Override
	public String getSearchQuery() {
		return searchQuery;
	}

	@Override
	public Integer getListId() {
		return listId;
	}

	@Override
	public String getListName() {
		return listTitle;
	}

}
