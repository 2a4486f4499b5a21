/*
 * A single-property JSON body: the email set through setEmail goes out under the key Email.
 */
package com.telnedex.parantez.io;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonSetter;

/**
 * Body of the ForgotPassword call: the account's email.
 */
public class ForgotPasswordApiRequest {

	private String email;

	@JsonGetter("Email")
	public String getEmail() {
		return email;
	}

	@JsonSetter("Email")
	public void setEmail(String email) {
		this.email = email;
	}
}
