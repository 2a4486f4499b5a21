/*
 * Inflates the check-in row layout into the view itself and fills its view fields, and is how rows
 * are made. build constructs one and calls onFinishInflate, which inflates once and notifies this
 * instance's notifier; its listener, the view itself, then looks each field up by id. The
 * constructor must register that listener before onFinishInflate runs, or the fields stay null.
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

public final class CheckinItemView_ extends CheckinItemView implements HasViews, OnViewChangedListener {

	/**
	 * Guards against a second inflation when onFinishInflate is called again.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public CheckinItemView_(Context context) {
		super(context);
		init_();
	}

	public static CheckinItemView build(Context context) {
		CheckinItemView_ instance = new CheckinItemView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.checkin_item, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// Registration goes to whichever notifier is current, so this instance's own is swapped in
		// for the call and the previous one restored right after.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	/**
	 * Runs after inflation; an id missing from the layout leaves its field null.
	 */
	@Override
	public void onViewChanged(HasViews hasViews) {
		rlt_single_reward = ((RelativeLayout) hasViews.findViewById(R.id.rlt_single_reward));
		rlt_stepView = ((RelativeLayout) hasViews.findViewById(R.id.rlt_stepView));
		rlt_bucket = ((RelativeLayout) hasViews.findViewById(R.id.rlt_bucket));
		txt_reward_message = ((TextView) hasViews.findViewById(R.id.txt_reward_message));
		lnr_merchantName_container = ((LinearLayout) hasViews.findViewById(R.id.lnr_merchantName_container));
		single_reward_text = ((TextView) hasViews.findViewById(R.id.single_reward_text));
		img_merchant_main = ((ImageView) hasViews.findViewById(R.id.img_merchant_main));
		txt_checkin_countdown = ((TextView) hasViews.findViewById(R.id.txt_checkin_countdown));
		btn_checkin = ((ImageView) hasViews.findViewById(R.id.btn_checkin));
		txt_campaign_description = ((TextView) hasViews.findViewById(R.id.txt_campaign_description));
		lnr_bucket_fill = ((LinearLayout) hasViews.findViewById(R.id.lnr_bucket_fill));
		txt_bucket_percentage = ((TextView) hasViews.findViewById(R.id.txt_bucket_percentage));
		txt_merchant_name = ((TextView) hasViews.findViewById(R.id.txt_merchant_name));
	}
}
