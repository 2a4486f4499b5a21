/*
 * Holds the detailed merchant record that GetMerchantInfo and GetMerchantInfoAnonym return, adding
 * contact, web, location, check-in and campaign data to what MerchantApiModel carries. Jackson
 * fills it through the annotated setters, each bound to a capitalized JSON key such as "Phone" or
 * "HasLocation", and the paired getters write the same keys back. No field has a default, so any
 * key missing from the response leaves its field null.
 */
package com.telnedex.parantez.io;

import java.util.List;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonSetter;

/**
 * Unknown keys in the response are skipped instead of failing deserialization, so extra server
 * fields do not break reading.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MerchantDetailApiModel  extends MerchantApiModel{
	private String phone;
	private NeighborhoodApiModel neighborhood;
	private String address;
	private String url;
	private String facebookurl;
	private String twitterurl;
	private String foursquareurl;
	/**
	 * Both lists stay null when the response omits Checkins or Campaigns, so callers must check
	 * before iterating.
	 */
	private List<UserCheckinApiModel> checkins;
	private List<MerchantCampaignApiModel> campaigns;
	/**
	 * A Boolean keeps three states; unboxing a null value into a boolean throws
	 * NullPointerException.
	 */
	private Boolean haslocation;
	
	@JsonGetter("Phone")
	public String getPhone() {
		return phone;
	}
	@JsonSetter("Phone")
	public void setPhone(String phone) {
		this.phone = phone;
	}
	@JsonGetter("Neighborhood")
	public NeighborhoodApiModel getNeighborhood() {
		return neighborhood;
	}
	@JsonSetter("Neighborhood")
	public void setNeighborhood(NeighborhoodApiModel neighborhood) {
		this.neighborhood = neighborhood;
	}
	@JsonGetter("Address")
	public String getAddress() {
		return address;
	}
	@JsonSetter("Address")
	public void setAddress(String address) {
		this.address = address;
	}
	@JsonGetter("Url")
	public String getUrl() {
		return url;
	}
	@JsonSetter("Url")
	public void setUrl(String url) {
		this.url = url;
	}
	@JsonGetter("FacebookUrl")
	public String getFacebookurl() {
		return facebookurl;
	}
	@JsonSetter("FacebookUrl")
	public void setFacebookurl(String facebookurl) {
		this.facebookurl = facebookurl;
	}
	@JsonGetter("TwitterUrl")
	public String getTwitterurl() {
		return twitterurl;
	}
	@JsonSetter("TwitterUrl")
	public void setTwitterurl(String twitterurl) {
		this.twitterurl = twitterurl;
	}
	@JsonGetter("FoursquareUrl")
	public String getFoursquareurl() {
		return foursquareurl;
	}
	@JsonSetter("FoursquareUrl")
	public void setFoursquareurl(String foursquareurl) {
		this.foursquareurl = foursquareurl;
	}
	@JsonGetter("Checkins")
	public List<UserCheckinApiModel> getCheckins() {
		return checkins;
	}
	@JsonSetter("Checkins")
	public void setCheckins(List<UserCheckinApiModel> checkins) {
		this.checkins = checkins;
	}
	@JsonGetter("Campaigns")
	public List<MerchantCampaignApiModel> getCampaigns() {
		return campaigns;
	}
	@JsonSetter("Campaigns")
	public void setCampaigns(List<MerchantCampaignApiModel> campaigns) {
		this.campaigns = campaigns;
	}
	@JsonGetter("HasLocation")
	public Boolean getHaslocation() {
		return haslocation;
	}
	@JsonSetter("HasLocation")
	public void setHaslocation(Boolean haslocation) {
		this.haslocation = haslocation;
	}
	
	
}
