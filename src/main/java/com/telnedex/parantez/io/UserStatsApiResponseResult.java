/*
 * Jackson 1.x binding for the result payload of a user stats response: card balances, the user's
 * full UserProperties, city id, total check-in count, neighborhood count, SMS permission and total
 * reward amount. Every field is a wrapper or reference type, so any missing key leaves null.
 */
package com.telnedex.parantez.io;

import java.util.List;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonSetter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserStatsApiResponseResult {
	/**
	 * Each array element becomes one CardBalance. An absent key leaves the list null rather than
	 * empty.
	 */
	private List<CardBalance> cardBalances;
	/**
	 * Bound from a nested JSON object into the UserProperties mapping.
	 */
	private UserProperties userProperties;
	@JsonProperty("CityId")
    private Integer cityId;
 	private Integer totalCheckinCount;
	private Integer userNeighborhoodCount;
	@JsonProperty("SmsAllowed")
	private Boolean smsAllowed;
	private Double totalRewardAmount;

    public Integer getCityId()
    {
        return this.cityId;
    }
    public void setCityId(Integer cityId)
    {
        this.cityId=cityId;
    }

	@JsonGetter("CardBalances")
	public List<CardBalance> getCardBalances() {
		return cardBalances;
	}

	@JsonSetter("CardBalances")
	public void setCardBalances(List<CardBalance> cardBalances) {
		this.cardBalances = cardBalances;
	}

	@JsonGetter("UserProperties")
	public UserProperties getUserProperties() {
		return userProperties;
	}

	@JsonSetter("UserProperties")
	public void setUserProperties(UserProperties userProperties) {
		this.userProperties = userProperties;
	}

	@JsonGetter("TotalCheckinCount")
	public Integer getTotalCheckinCount() {
		return totalCheckinCount;
	}

	@JsonSetter("TotalCheckinCount")
	public void setTotalCheckinCount(Integer totalCheckinCount) {
		this.totalCheckinCount = totalCheckinCount;
	}

	@JsonGetter("UserNeighborhoodCount")
	public Integer getUserNeighborhoodCount() {
		return userNeighborhoodCount;
	}

	@JsonSetter("UserNeighborhoodCount")
	public void setUserNeighborhoodCount(Integer userNeighborhoodCount) {
		this.userNeighborhoodCount = userNeighborhoodCount;
	}

	@JsonGetter("TotalRewardAmount")
	public Double getTotalRewardAmount() {
		return totalRewardAmount;
	}

	@JsonSetter("TotalRewardAmount")
	public void setTotalRewardAmount(Double totalRewardAmount) {
		this.totalRewardAmount = totalRewardAmount;
	}

	public Boolean getSmsAllowed() {
		return smsAllowed;
	}

	public void setSmsAllowed(Boolean smsAllowed) {
		this.smsAllowed = smsAllowed;
	}
}
