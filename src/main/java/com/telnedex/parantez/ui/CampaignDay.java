/*
 * Shows one weekday as a short label with a tick or cross for whether a campaign runs on that day.
 * setDay must be called before setCampaign, since setCampaign reads the stored day index, which
 * runs from 0 for Monday to 6 for Sunday.
 */
package com.telnedex.parantez.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnedex.parantez.R;
import com.telnedex.parantez.io.MerchantCampaignApiModel;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.campaign_day)
public class CampaignDay extends LinearLayout {

	@ViewById
	TextView textView;
	
	@ViewById
	ImageView imageView;


	int day;
	
	/**
	 * Labels are indexed by day with Monday first; setDay with a value outside 0 to 6 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String[] days = new String[]{"Pzt", "Sal", "Çrş", "Prş", "Cum", "Cmt", "Paz"};

	public CampaignDay(Context context) {
		super(context);
	}

	public CampaignDay(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDay(int day)
	{
		this.day = day;		
		textView.setText(days[day]);
	}
	
	public void setCampaign(MerchantCampaignApiModel campaign)
	{
		boolean enabled = isDayEnabled(campaign, day);
		if (enabled)
			imageView.setImageResource(R.drawable.tick_ico);
		else
			imageView.setImageResource(R.drawable.cross_ico);
	}
	
	private boolean isDayEnabled(MerchantCampaignApiModel campaign, int day) {
		boolean enabled = true;
		// An index outside 0 to 6 falls through to default and leaves enabled true, so the day
		// shows a tick.
		switch (day) {
		case 0:
			enabled = campaign.getCampaigndays().getMonday();
		
			break;
		case 1:
			enabled = campaign.getCampaigndays().getTuesday();
			break;
		case 2:
			enabled = campaign.getCampaigndays().getWednesday();
			break;
		case 3:
			enabled = campaign.getCampaigndays().getThursday();
			break;
		case 4:
			enabled = campaign.getCampaigndays().getFriday();
			break;
		case 5:
			enabled = campaign.getCampaigndays().getSaturday();
			break;
		case 6:
			enabled = campaign.getCampaigndays().getSunday();
			break;
		default:
		}

		return enabled;
	}
}
