/*
 * Feeds MerchantApiModel items to a list as MerchantItemView rows, reusing recycled rows and
 * building new ones through MerchantItemView_.build. After binding, it shows a test button only
 * for merchants whose campaign needs provisioning. Taps on that button are forwarded to the
 * callback set with setCallback.
 */
package com.telnedex.parantez;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.telnedex.parantez.io.MerchantApiModel;
import com.telnedex.parantez.ui.CampaignStepView;

import java.util.HashMap;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class MerchantListAdapter extends ArrayAdapter<MerchantApiModel> {

	HashMap<Integer, CampaignStepView> stepViews; 

	public interface MerchantListAdapterCallback
	{
		void CreateCheckinMenu(View view);
	}

	public MerchantListAdapter(Context context) {
		super(context, R.layout.merchant_item, R.id.txt_merchant_name);
		stepViews = new HashMap<Integer, CampaignStepView>();
	}

	@RootContext Context context;
	private MerchantListAdapterCallback callback;

	public void setCallback(MerchantListAdapterCallback callback) {
		this.callback = callback;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MerchantItemView merchantItemView;

		// convertView is taken to be a row this adapter built earlier, hence the cast.
		if (convertView == null) {
			merchantItemView = MerchantItemView_.build(context);
		} else {
			merchantItemView = (MerchantItemView) convertView;
		}

		MerchantApiModel m = getItem(position);
		merchantItemView.bind(m);
		boolean provisionRequired = m.getCampaignprovisionrequired();

		if(provisionRequired){
			merchantItemView.btn_merchantItem_test.setOnClickListener(testButtonClickListener);
			merchantItemView.btn_merchantItem_test.setVisibility(View.VISIBLE);
		}
		else{
			merchantItemView.btn_merchantItem_test.setVisibility(View.GONE);
		}
		return merchantItemView;
	}

	/**
	 * One listener is shared by all rows, and the tapped button's tag carries the merchant id set
	 * in bind. setCallback must have been called before any button is tapped.
	 */
	private View.OnClickListener testButtonClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			callback.CreateCheckinMenu(v);
		}
	};
}
