/*
 * Receiver side of RewardFilter: it is given the filter it belongs to, then each new filter
 * request.
 */
package com.telnedex.parantez;

import com.telnedex.parantez.io.RewardsApiRequest;

public interface RewardFilterListener {
	void setFilter(RewardFilter filter);
	void onFilterChanged(RewardsApiRequest newFilter);
}
