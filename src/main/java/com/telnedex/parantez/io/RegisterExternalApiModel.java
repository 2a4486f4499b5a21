/*
 * Holds the fields for registering an account tied to an external login provider: the user's
 * email, full name, card number, password and referrer, plus the provider's name, the user's id at
 * that provider and an access token. Every field is a String bound to a capitalized JSON key
 * through a paired getter and setter, and unset fields are written as null.
 */
package com.telnedex.parantez.io;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonSetter;

/**
 * Unknown JSON keys are skipped, so reading a payload with more fields does not fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RegisterExternalApiModel {
	private String email;
	private String fullname;
	/**
	 * The access token is held as given and serialized under "AccessToken" with no transformation.
	 */
	private String accesstoken;
	private String cardnumber;
	private String password;
	private String provideruserid;
	private String providername;
	private String referredby;
	@JsonGetter("Email")
	public String getEmail() {
		return email;
	}
	@JsonSetter("Email")
	public void setEmail(String email) {
		this.email = email;
	}
	@JsonGetter("FullName")
	public String getFullname() {
		return fullname;
	}
	@JsonSetter("FullName")
	public void setFullname(String fullname) {
		this.fullname = fullname;
	}
	@JsonGetter("AccessToken")
	public String getAccesstoken() {
		return accesstoken;
	}
	@JsonSetter("AccessToken")
	public void setAccesstoken(String accesstoken) {
		this.accesstoken = accesstoken;
	}
	@JsonGetter("CardNumber")
	public String getCardnumber() {
		return cardnumber;
	}
	@JsonSetter("CardNumber")
	public void setCardnumber(String cardnumber) {
		this.cardnumber = cardnumber;
	}
	@JsonGetter("Password")
	public String getPassword() {
		return password;
	}
	@JsonSetter("Password")
	public void setPassword(String password) {
		this.password = password;
	}	
	@JsonGetter("ProviderUserId")
	public String getProvideruserid() {
		return provideruserid;
	}
	@JsonSetter("ProviderUserId")
	public void setProvideruserid(String provideruserid) {
		this.provideruserid = provideruserid;
	}
	@JsonGetter("ProviderName")
	public String getProvidername() {
		return providername;
	}
	@JsonSetter("ProviderName")
	public void setProvidername(String providername) {
		this.providername = providername;
	}
	/**
	 * Uses the key "ReferredBy", unlike the "RefferedBy" key of RegisterApiModel.
	 */
	@JsonGetter("ReferredBy")
	public String getReferredby() {
		return referredby;
	}
	@JsonSetter("ReferredBy")
	public void setReferredby(String referredby) {
		this.referredby = referredby;
	}
	
}
