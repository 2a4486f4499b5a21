package com.telnedex.parantez;

import com.telnedex.parantez.io.CampaignApiFilter;

/**
 * Receiver side of MerchantFilter: gets changed filters, is given its source, and states its
 * FilterType.
 */
public interface MerchantFilterListener {
    void onFilterChanged(CampaignApiFilter filter);

    void setFilter(MerchantFilter filter);

    FilterType getFilterType();
}
