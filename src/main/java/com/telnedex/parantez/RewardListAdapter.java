/*
 * Array adapter that shows each UserRewardApiModel as a RewardItemView, reusing recycled rows
 * where the list supplies them.
 */
package com.telnedex.parantez;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.telnedex.parantez.io.UserRewardApiModel;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Adapter for user rewards
 */
@EBean
public class RewardListAdapter extends ArrayAdapter<UserRewardApiModel> {
	@RootContext
	Context context;

    public RewardListAdapter(Context context){
        super(context, R.layout.reward_item, R.id.txt_merchant_name);
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RewardItemView itemView;
		// With no recycled row, a new one is built from the injected root context.
		if (convertView == null) {
			itemView = RewardItemView_.build(context);
		} else {
			// A recycled row can be cast, since this adapter only ever hands out RewardItemView
			// rows.
			itemView = (RewardItemView)convertView;
		}		
		// Binding on every call makes a reused row show the item at the current position.
		itemView.bind(getItem(position));
		return itemView;
	}
}
