/*
 * Builds an external-provider registration body in one constructor call. Eight values go to the
 * inherited fields through their setters, and the SMS consent flag is kept here.
 */
package com.telnedex.parantez.io;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonSetter;

/**
 * Body of the externalRegister call: the RegisterExternalApiModel keys plus SmsAllowed.
 */
public class RegisterExternalApiRequest extends RegisterExternalApiModel {

	private Boolean smsAllowed;

	/**
	 * All eight leading arguments are Strings, in an order unlike the setter calls below. A
	 * swapped argument still compiles and is sent under the wrong key.
	 */
	public RegisterExternalApiRequest(String providerName, String providerUserId,
			String referredBy, String password, String cardNo, String accessToken,
			String fullName, String email, Boolean smsAllowed) {
		setProvidername(providerName);
		setProvideruserid(providerUserId);
		setReferredby(referredBy);
		setPassword(password);
		setCardnumber(cardNo);
		setAccesstoken(accessToken);
		setFullname(fullName);
		setEmail(email);
		this.smsAllowed = smsAllowed;
	}

	@JsonGetter("SmsAllowed")
	public Boolean getSmsAllowed() {
		return smsAllowed;
	}

	@JsonSetter("SmsAllowed")
	public void setSmsAllowed(Boolean smsAllowed) {
		this.smsAllowed = smsAllowed;
	}
}
