/*
 * Subclass of CampaignDay that inflates campaign_day into itself and binds textView and imageView
 * by id. The constructors register the instance with a private notifier. onFinishInflate inflates
 * once and fires that notifier, which runs onViewChanged. The build factories trigger this
 * inflation immediately, so setDay and setCampaign can be called right after build.
 */
package com.telnedex.parantez.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnedex.parantez.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CampaignDay_ extends CampaignDay implements HasViews, OnViewChangedListener {

    /**
     * Set on first inflation so that a repeated onFinishInflate only runs the superclass call.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CampaignDay_(Context context) {
        super(context);
        init_();
    }

    public CampaignDay_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.campaign_day, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Use build rather than a constructor for views made in code, since a bare constructor leaves
     * the child fields unset.
     */
    public static CampaignDay build(Context context) {
        CampaignDay_ instance = new CampaignDay_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static CampaignDay build(Context context, AttributeSet attrs) {
        CampaignDay_ instance = new CampaignDay_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These fields stay null until this runs, so a setDay call made earlier would throw
        // NullPointerException.
        textView = ((TextView) hasViews.findViewById(R.id.textView));
        imageView = ((ImageView) hasViews.findViewById(R.id.imageView));
    }

}
