/*
 * Subclass that creates CampaignItemView instances and fills in their annotated views. build makes
 * an instance, and onFinishInflate inflates campaign_item into it once, then tells the instance's
 * own notifier. That notifier calls onViewChanged, which looks up each @ViewById field and then
 * runs afterViews. The constructor only registers the listener, so an instance is usable only
 * after build or inflation.
 */
package com.telnedex.parantez;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CampaignItemView_
    extends CampaignItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes inflation happen once, even if onFinishInflate is called again after build has already
     * run it.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CampaignItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Use this rather than the constructor, because only onFinishInflate inflates the layout and
     * assigns the view fields.
     */
    public static CampaignItemView build(Context context) {
        CampaignItemView_ instance = new CampaignItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.campaign_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current, so this instance's notifier is
        // swapped in for the call and the previous one is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        daysContainer = (ViewGroup) hasViews.findViewById(R.id.daysContainer);
        txt_campaign_minTransaction = (TextView) hasViews.findViewById(R.id.txt_campaign_minTransaction);
        txt_campaign_dateEnd = (TextView) hasViews.findViewById(R.id.txt_campaign_dateEnd);
        rlt_bucket = (RelativeLayout) hasViews.findViewById(R.id.rlt_bucket);
        txt_campaign_hour = (TextView) hasViews.findViewById(R.id.txt_campaign_hour);
        rlt_single_reward = (RelativeLayout) hasViews.findViewById(R.id.rlt_single_reward);
        single_reward_text = (TextView) hasViews.findViewById(R.id.single_reward_text);
        txt_campaign_dateStart = (TextView) hasViews.findViewById(R.id.txt_campaign_dateStart);
        rlt_stepView = (RelativeLayout) hasViews.findViewById(R.id.rlt_stepView);
        txt_bucket_percentage = (TextView) hasViews.findViewById(R.id.txt_bucket_percentage);
        txt_campaign_description = (TextView) hasViews.findViewById(R.id.txt_campaign_description);
        lnr_bucket_fill = (LinearLayout) hasViews.findViewById(R.id.lnr_bucket_fill);
        // afterViews runs only after every field is assigned, so it can rely on daysContainer.
        afterViews();
    }

}
