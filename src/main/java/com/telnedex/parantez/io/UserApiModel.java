/*
 * Gathers a user's related data from the server: an access token, registered friends, references,
 * invitations, merchants, the referring user, neighborhoods, check-ins and a company. Each piece
 * maps to a capitalized JSON key through an annotated getter and setter pair, and Jackson builds
 * the nested objects into the other io models. No field is initialized, so every list and object
 * stays null when its key is missing.
 */
package com.telnedex.parantez.io;

import java.util.List;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonSetter;

/**
 * Unknown keys are skipped, so new server fields do not break reading.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserApiModel {
	private String accesstoken;
	/**
	 * Friends and references are lists of UserBaseApiModel, while the referring user under
	 * ReferredBy is a single UserBaseApiModel.
	 */
	private List<UserBaseApiModel> registeredfriends;
	private List<UserBaseApiModel> references;
	private List<InvitationApiModel> invitations; 
	private List<MerchantApiModel> merchants;
	private UserBaseApiModel referredby;
	private List<NeighborhoodApiModel> neighborhoods;
	/**
	 * Check-ins here use CheckinBaseApiModel, whereas MerchantDetailApiModel lists them as
	 * UserCheckinApiModel, so the two lists are not interchangeable.
	 */
	private List<CheckinBaseApiModel> checkins;
	private CompanyApiModel company;
	
	
	@JsonGetter("AccessToken")
	public String getAccesstoken() {
		return accesstoken;
	}
	@JsonSetter("AccessToken")
	public void setAccesstoken(String accesstoken) {
		this.accesstoken = accesstoken;
	}
	@JsonGetter("RegisteredFriends")
	public List<UserBaseApiModel> getRegisteredfriends() {
		return registeredfriends;
	}
	@JsonSetter("RegisteredFriends")
	public void setRegisteredfriends(List<UserBaseApiModel> registeredfriends) {
		this.registeredfriends = registeredfriends;
	}
	@JsonGetter("References")
	public List<UserBaseApiModel> getReferences() {
		return references;
	}
	@JsonSetter("References")
	public void setReferences(List<UserBaseApiModel> references) {
		this.references = references;
	}
	@JsonGetter("Invitations")
	public List<InvitationApiModel> getInvitations() {
		return invitations;
	}
	@JsonSetter("Invitations")
	public void setInvitations(List<InvitationApiModel> invitations) {
		this.invitations = invitations;
	}
	@JsonGetter("Merchants")
	public List<MerchantApiModel> getMerchants() {
		return merchants;
	}
	@JsonSetter("Merchants")
	public void setMerchants(List<MerchantApiModel> merchants) {
		this.merchants = merchants;
	}
	@JsonGetter("ReferredBy")
	public UserBaseApiModel getReferredby() {
		return referredby;
	}
	@JsonSetter("ReferredBy")
	public void setReferredby(UserBaseApiModel referredby) {
		this.referredby = referredby;
	}
	@JsonGetter("Neighborhoods")
	public List<NeighborhoodApiModel> getNeighborhoods() {
		return neighborhoods;
	}
	@JsonSetter("Neighborhoods")
	public void setNeighborhoods(List<NeighborhoodApiModel> neighborhoods) {
		this.neighborhoods = neighborhoods;
	}
	@JsonGetter("Checkins")
	public List<CheckinBaseApiModel> getCheckins() {
		return checkins;
	}
	@JsonSetter("Checkins")
	public void setCheckins(List<CheckinBaseApiModel> checkins) {
		this.checkins = checkins;
	}
	@JsonGetter("Company")
	public CompanyApiModel getCompany() {
		return company;
	}
	@JsonSetter("Company")
	public void setCompany(CompanyApiModel company) {
		this.company = company;
	}
	
}
