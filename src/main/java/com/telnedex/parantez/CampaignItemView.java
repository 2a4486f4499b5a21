/*
 * List row for one merchant campaign. After inflation it adds seven CampaignDay cells, indexed 0
 * to 6, to daysContainer. bind writes the campaign's texts, hands the campaign to every day cell,
 * and shows one of three reward panels chosen by the display type: none for 0, a single reward for
 * 1, a step view for 2, a fill bar for 3. Rows are reused by the adapter, so bind must reset every
 * view it touches.
 */
package com.telnedex.parantez;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnedex.parantez.io.MerchantCampaignApiModel;
import com.telnedex.parantez.ui.CampaignDay;
import com.telnedex.parantez.ui.CampaignDay_;
import com.telnedex.parantez.ui.CampaignStepView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.campaign_item)
public class CampaignItemView extends LinearLayout {

    @ViewById
    TextView txt_campaign_hour;

    @ViewById
    TextView txt_campaign_minTransaction;

    @ViewById
    RelativeLayout rlt_stepView;

    @ViewById
    RelativeLayout rlt_single_reward;

    @ViewById
    RelativeLayout rlt_bucket;

    @ViewById
    ViewGroup daysContainer;

    @ViewById
    TextView txt_campaign_dateEnd;

    @ViewById
    TextView txt_campaign_dateStart;

    @ViewById
    TextView txt_bucket_percentage;

    @ViewById
    TextView txt_campaign_description;

    @ViewById
    TextView single_reward_text;

    @ViewById
    LinearLayout lnr_bucket_fill;

    @AfterViews
    void afterViews() {

        // Zero width with weight 1 splits the container's width into seven equal columns.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

        for (int i = 0; i < 7; i++) {
            CampaignDay day = CampaignDay_.build(getContext());
            day.setDay(i);
            daysContainer.addView(day, layoutParams);
        }

        daysContainer.requestLayout();
    }

    public CampaignItemView(Context context) {
        super(context);
    }

    public void bind(MerchantCampaignApiModel campaign) {
        txt_campaign_description.setText(campaign.getDescription());
        txt_campaign_hour.setText(campaign.getCampaignHours());
        // The minimum amount is inserted into the amount_with_currency string format.
        txt_campaign_minTransaction.setText(String.format(getContext().getString(R.string.amount_with_currency), String.valueOf(campaign.getDefinitionminimumamount())));
        txt_campaign_dateStart.setText(campaign.getBegindate());
        txt_campaign_dateEnd.setText(campaign.getEnddate());

        // Relies on afterViews having filled daysContainer with CampaignDay cells only; any other
        // child would fail the cast.
        for (int i = 0; i < daysContainer.getChildCount(); i++) {
            CampaignDay d = (CampaignDay) daysContainer.getChildAt(i);
            d.setCampaign(campaign);
        }

        try {


            int campaignType = campaign.getDisplaytype();
            txt_campaign_description.setText(campaign.getDescription());

            // A display type outside 0 to 3 changes no panel, so the row keeps whatever visibility
            // its previous bind left.
            if (campaignType == 0) {

                rlt_stepView.setVisibility(View.GONE);
                rlt_single_reward.setVisibility(View.GONE);
                rlt_bucket.setVisibility(View.GONE);

            } else if (campaignType == 1) {

                rlt_stepView.setVisibility(View.GONE);
                rlt_bucket.setVisibility(View.GONE);
                single_reward_text.setText(campaign.getCampaignrewardamount());
                rlt_single_reward.setVisibility(View.VISIBLE);

            } else if (campaignType == 2) {

                rlt_single_reward.setVisibility(View.GONE);
                rlt_bucket.setVisibility(View.GONE);

                // The step view is cached in the layout's tag and built only on the first type-2
                // bind. Later binds fill it with this campaign's steps.
                CampaignStepView oldView = (CampaignStepView) rlt_stepView.getTag();

                // The step view reads the first three percentages; a shorter list throws
                // IndexOutOfBoundsException, and the catch below hides all panels.
                List<Integer> rewards = campaign.getCampaignrewardpercentages();

                if (oldView == null) {

                    CampaignStepView newView = new CampaignStepView(getContext(), rewards.get(0).toString(), rewards.get(1).toString(), rewards.get(2).toString(), campaign.getStepcount());
                    rlt_stepView.setTag(newView);
                    rlt_stepView.addView(newView);

                } else {
                    oldView.updateView(rewards.get(0).toString(), rewards.get(1).toString(), rewards.get(2).toString(), campaign.getStepcount());
                }
                rlt_stepView.setVisibility(View.VISIBLE);

            } else if (campaignType == 3) {

                rlt_stepView.setVisibility(View.GONE);
                rlt_single_reward.setVisibility(View.GONE);

                int realPercentage = campaign.getBucketpercentage();
                float percentage = (float) realPercentage;

                // The bar weight has a floor of 30, while the label still shows the real value: 12
                // gives weight 30 but the text "%12 dolu".
                if (percentage < 30) percentage = 30;

                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, percentage);
                lnr_bucket_fill.setLayoutParams(param);

                txt_bucket_percentage.setText("%" + realPercentage + " dolu");

                rlt_bucket.setVisibility(View.VISIBLE);

            }

        }catch(Exception e){
            rlt_stepView.setVisibility(View.GONE);
            rlt_single_reward.setVisibility(View.GONE);
            rlt_bucket.setVisibility(View.GONE);
            txt_campaign_description.setVisibility(View.VISIBLE);
        }
    }

}
