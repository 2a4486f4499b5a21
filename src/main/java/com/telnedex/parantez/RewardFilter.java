/*
 * A source of reward filters, where listeners register and can read the current RewardsApiRequest.
 */
package com.telnedex.parantez;

import com.telnedex.parantez.io.RewardsApiRequest;

public interface RewardFilter {
	void addListener(RewardFilterListener listener);
	RewardsApiRequest getCurrentFilter();
}
