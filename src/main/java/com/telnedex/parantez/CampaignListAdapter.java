/*
 * Array adapter that shows each MerchantCampaignApiModel as a CampaignItemView row, reusing
 * recycled rows and rebinding them on every call.
 */
package com.telnedex.parantez;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.telnedex.parantez.io.MerchantCampaignApiModel;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class CampaignListAdapter extends ArrayAdapter<MerchantCampaignApiModel> {
    @RootContext
    Context context;

    public CampaignListAdapter(Context context) {
        super(context, R.layout.campaign_item, R.id.txt_campaign_description);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CampaignItemView view;

        // A row is built only when no recycled view is offered; a recycled row keeps its seven day
        // cells and cached step view and is only rebound.
        if (convertView==null) {
            view=CampaignItemView_.build(context);
        }
        else {
            view= (CampaignItemView) convertView;
        }

        view.bind(getItem(position));

        return(view);
    }
}
