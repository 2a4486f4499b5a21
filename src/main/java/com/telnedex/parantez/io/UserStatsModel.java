/*
 * Jackson 1.x binding for a reduced user stats payload holding only card balances, total check-in
 * count and total reward amount, under the same keys UserStatsApiResponseResult uses for them.
 */
package com.telnedex.parantez.io;

import java.util.List;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonSetter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserStatsModel {

	private List<CardBalance> cardBalances;
	/**
	 * A primitive int, unlike the Integer in UserStatsApiResponseResult, so an absent
	 * TotalCheckinCount reads as 0 instead of null.
	 */
	private int totalcheckincount;
	private Double totalrewardamount;

	@JsonGetter("CardBalances")
	public List<CardBalance> getCardBalances() {
		return cardBalances;
	}

	@JsonSetter("CardBalances")
	public void setCardBalances(List<CardBalance> cardBalances) {
		this.cardBalances = cardBalances;
	}

	@JsonGetter("TotalCheckinCount")
	public int getTotalcheckincount() {
		return totalcheckincount;
	}

	@JsonSetter("TotalCheckinCount")
	public void setTotalcheckincount(int totalcheckincount) {
		this.totalcheckincount = totalcheckincount;
	}

	@JsonGetter("TotalRewardAmount")
	public Double getTotalrewardamount() {
		return totalrewardamount;
	}

	@JsonSetter("TotalRewardAmount")
	public void setTotalrewardamount(Double totalrewardamount) {
		this.totalrewardamount = totalrewardamount;
	}
}
