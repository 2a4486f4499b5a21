/*
 * Subclass that inflates the merchant_item layout into the row and fills the @ViewById fields of
 * MerchantItemView. The constructor registers the row as a listener on its own notifier. build
 * then calls onFinishInflate, which inflates once and notifies, and onViewChanged looks up each
 * child by id. Until that happens the fields stay null, so bind must come after build.
 */
package com.telnedex.parantez;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MerchantItemView_
    extends MerchantItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards inflation so that repeated onFinishInflate calls add the layout only once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MerchantItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * The factory to use: a bare new MerchantItemView_ has no children until onFinishInflate runs.
     */
    public static MerchantItemView build(Context context) {
        MerchantItemView_ instance = new MerchantItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.merchant_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static registration call targets the current notifier, so this instance's notifier
        // is swapped in briefly and the previous one restored. That ties this listener to this row
        // only.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Each cast assumes the view with that id in the layout has the matching type, and
     * findViewById gives null for an id it cannot find.
     */
    public void onViewChanged(HasViews hasViews) {
        rlt_stepView = ((RelativeLayout) hasViews.findViewById(R.id.rlt_stepView));
        lnr_mercant_checkinCount = ((LinearLayout) hasViews.findViewById(R.id.lnr_mercant_checkinCount));
        txt_bucket_percentage = ((TextView) hasViews.findViewById(R.id.txt_bucket_percentage));
        txt_campaign_description = ((TextView) hasViews.findViewById(R.id.txt_campaign_description));
        btn_merchantItem_test = ((ImageView) hasViews.findViewById(R.id.btn_merchantItem_test));
        distance_layout = ((LinearLayout) hasViews.findViewById(R.id.distance_layout));
        txt_merchant_distance = ((TextView) hasViews.findViewById(R.id.txt_merchant_distance));
        txt_merchant_name = ((TextView) hasViews.findViewById(R.id.txt_merchant_name));
        img_merchant_main = ((ImageView) hasViews.findViewById(R.id.img_merchant_main));
        txt_merchant_rating = ((TextView) hasViews.findViewById(R.id.txt_merchant_rating));
        txt_merchant_category = ((TextView) hasViews.findViewById(R.id.txt_merchant_category));
        rlt_bucket = ((RelativeLayout) hasViews.findViewById(R.id.rlt_bucket));
        lnr_bucket_fill = ((LinearLayout) hasViews.findViewById(R.id.lnr_bucket_fill));
        txt_merchant_neighborhood = ((TextView) hasViews.findViewById(R.id.txt_merchant_neighborhood));
        single_reward_text = ((TextView) hasViews.findViewById(R.id.single_reward_text));
        rlt_single_reward = ((RelativeLayout) hasViews.findViewById(R.id.rlt_single_reward));
        txt_merchant_checkinCount = ((TextView) hasViews.findViewById(R.id.txt_merchant_checkinCount));
    }

}
