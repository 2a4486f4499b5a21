/*
 * Subclass of RewardItemView that inflates the reward_item layout into itself once and then fills
 * the parent's view fields from that layout. The constructor registers this view with its own
 * notifier through init_. onFinishInflate inflates the layout and fires that notifier, which calls
 * onViewChanged to look up the seven child views by id. build covers views created in code, which
 * the framework never inflates.
 */
package com.telnedex.parantez;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.pkmmte.view.CircularImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RewardItemView_
    extends RewardItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating twice, because onFinishInflate can be reached both from build and
     * from the framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RewardItemView_(Context context) {
        super(context);
        init_();
    }

    public static RewardItemView build(Context context) {
        RewardItemView_ instance = new RewardItemView_(context);
        // A view created in code gets no onFinishInflate from the framework, so build calls it
        // here to inflate and bind the fields before returning.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Attaching to this makes the layout's children direct descendants of this view, so
            // findViewById in onViewChanged finds them.
            inflate(getContext(), R.layout.reward_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the static registration below goes to it, then
        // restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txt_reward_amount = ((TextView) hasViews.findViewById(R.id.txt_reward_amount));
        circ_reward = ((CircularImageView) hasViews.findViewById(R.id.circ_reward));
        txt_merchant_name = ((TextView) hasViews.findViewById(R.id.txt_merchant_name));
        txt_reward_date = ((TextView) hasViews.findViewById(R.id.txt_reward_date));
        img_cross = ((ImageView) hasViews.findViewById(R.id.img_cross));
        img_reward_main = ((ImageView) hasViews.findViewById(R.id.img_reward_main));
        img_tick = ((ImageView) hasViews.findViewById(R.id.img_tick));
    }

}
