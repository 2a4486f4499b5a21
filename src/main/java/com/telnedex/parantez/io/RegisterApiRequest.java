/*
 * Fills the inherited register fields through their setters in the constructor and adds the SMS
 * consent flag under SmsAllowed.
 */
package com.telnedex.parantez.io;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonSetter;

/**
 * Body of the Register call: the RegisterApiModel keys plus SmsAllowed.
 */
public class RegisterApiRequest extends RegisterApiModel {

	private Boolean smsAllowed;

	/**
	 * The five leading arguments are all Strings, so passing them in the wrong order still
	 * compiles; referredBy may be null.
	 */
	public RegisterApiRequest(String email, String password, String cardNo,
			String fullName, String referredBy, Boolean smsAllowed) {
		setEmail(email);
		setPassword(password);
		setCardnumber(cardNo);
		setFullname(fullName);
		setRefferedby(referredBy);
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
