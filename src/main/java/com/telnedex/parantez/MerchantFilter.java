package com.telnedex.parantez;

import com.telnedex.parantez.io.CampaignApiFilter;

/**
 * Contract for a filter source that registers listeners, supplies a CampaignApiFilter per
 * FilterType, and takes a merchant count.
 */
public interface MerchantFilter {
    void addListener(MerchantFilterListener listener);

    ListenerType getListenerType();

    CampaignApiFilter getCurrentFilter(FilterType filterType);

    void setMerchantCount(Integer count);
}
