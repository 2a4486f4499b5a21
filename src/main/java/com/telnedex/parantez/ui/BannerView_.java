/*
 * Subclass of BannerView that inflates banner_view into itself and assigns the image and progress
 * fields from it. Each constructor registers this view with its own OnViewChangedNotifier.
 * onFinishInflate then inflates once, guarded by a flag, and notifies, which calls onViewChanged
 * to look up the child views. The static build methods call onFinishInflate directly, so views
 * created in code get their children before use; bind must not be called before that.
 */
package com.telnedex.parantez.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.telnedex.parantez.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BannerView_ extends BannerView implements HasViews, OnViewChangedListener {

    /**
     * Keeps a second onFinishInflate call from inflating the layout again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BannerView_(Context context) {
        super(context);
        init_();
    }

    public BannerView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public BannerView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.banner_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier just long enough to register the listener, then
        // restores the previous one so other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static BannerView build(Context context) {
        BannerView_ instance = new BannerView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static BannerView build(Context context, AttributeSet attrs) {
        BannerView_ instance = new BannerView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static BannerView build(Context context, AttributeSet attrs, int defStyle) {
        BannerView_ instance = new BannerView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        image = ((ImageView) hasViews.findViewById(R.id.img));
        progress = ((ProgressBar) hasViews.findViewById(R.id.progress));
    }

}
