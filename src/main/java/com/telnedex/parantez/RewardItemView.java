/*
 * Fills one reward row from a UserRewardApiModel and tolerates missing fields: a null merchant,
 * amount or date shows empty text, and a missing image URL shows the default picture. The
 * merchant's first image fills the main picture and its category image fills the circle. Picasso
 * loads both, with the default picture as placeholder.
 */
package com.telnedex.parantez;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pkmmte.view.CircularImageView;
import com.squareup.picasso.Picasso;
import com.telnedex.parantez.io.MerchantApiModel;
import com.telnedex.parantez.io.UserRewardApiModel;

import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Row for one user reward: the merchant, the amount won, the date, and a tick for a won reward or
 * a cross for one that is no longer active. The fields are filled by RewardItemView_.
 */
@EViewGroup(R.layout.reward_item)
public class RewardItemView extends LinearLayout {

	@ViewById TextView txt_reward_amount;
	@ViewById CircularImageView circ_reward;
	@ViewById TextView txt_merchant_name;
	@ViewById TextView txt_reward_date;
	@ViewById ImageView img_cross;
	@ViewById ImageView img_reward_main;
	@ViewById ImageView img_tick;

	public RewardItemView(Context context) {
		super(context);
	}

	public void bind(UserRewardApiModel reward) {
		MerchantApiModel merchant = reward.getCampaignsubject();

		txt_merchant_name.setText(merchant != null ? merchant.getName() : "");
		// The amount goes into the amount_with_currency pattern as text; for example, an amount of
		// 25 is passed in as "25".
		txt_reward_amount.setText(reward.getRewardamount() != null
				? String.format(getContext().getString(R.string.amount_with_currency), String.valueOf(reward.getRewardamount()))
				: "");
		txt_reward_date.setText(reward.getCreateddate() != null ? reward.getCreateddate() : "");

		// Both marks are set on every bind, so a recycled row keeps no stale mark.
		img_tick.setVisibility(reward.isIswin() ? View.VISIBLE : View.GONE);
		// Tick and cross never show together: a won reward gets only the tick, an unwon active one
		// gets neither, and an unwon inactive one gets the cross.
		img_cross.setVisibility(!reward.isIswin() && !reward.isIsactive() ? View.VISIBLE : View.GONE);

		String imageUrl = null;
		String categoryImageUrl = null;
		if (merchant != null) {
			List<String> imageUrls = merchant.getImageurls();
			if (imageUrls != null && !imageUrls.isEmpty())
				imageUrl = imageUrls.get(0);
			categoryImageUrl = merchant.getCategoryimageurl();
		}
		loadImage(imageUrl, img_reward_main);
		loadImage(categoryImageUrl, circ_reward);
	}

	private void loadImage(String url, ImageView target) {
		// An empty URL counts as missing, so Picasso is only called with non-empty text.
		if (url != null && url.length() > 0) {
			Picasso.with(getContext()).load(url).placeholder(R.drawable.default_image).into(target);
		} else {
			target.setImageResource(R.drawable.default_image);
		}
	}
}
