/*
 * Reads the reply to a password reset request: a message, a success flag and a result string.
 */
package com.telnedex.parantez.io;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonSetter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ForgotPasswordResponse {
	private String message;
	/**
	 * Primitive boolean, so a reply without Success reads as false.
	 */
	private boolean success;
	private String result;

	public String getMessage() {
		return message;
	}

	@JsonSetter("Message")
	public void setMessage(String message) {
		this.message = message;
	}

	public boolean isSuccess() {
		return success;
	}

	@JsonSetter("Success")
	public void setSuccess(boolean success) {
		this.success = success;
	}

	@JsonGetter("Result")
	public String getResult() {
		return result;
	}

	@JsonSetter("Result")
	public void setResult(String result) {
		this.result = result;
	}
	
	

}
