/*
 * Holds one check-in: the merchant, read as a nested MerchantApiModel from the Merchant key, and
 * the creation date.
 */
package com.telnedex.parantez.io;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonSetter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckInApiModel {

	private MerchantApiModel merchant;

	@JsonGetter("Merchant")
	public MerchantApiModel getMerchant() {
		return merchant;
	}

	@JsonSetter("Merchant")
	public void setMerchant(MerchantApiModel merchant) {
		this.merchant = merchant;
	}

	/**
	 * CreatedDate is kept as the raw string from the JSON; no date parsing or format check happens
	 * here.
	 */
	private String createddate;

	@JsonGetter("CreatedDate")
	public String getCreateddate() {
		return createddate;
	}

	@JsonSetter("CreatedDate")
	public void setCreateddate(String createddate) {
		this.createddate = createddate;
	}

}
