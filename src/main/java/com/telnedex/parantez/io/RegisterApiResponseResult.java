/*
 * Holds the result of a registration, an authentication ticket and a user id, read from the
 * "AuthTicket" and "UserId" keys. Both are Strings, so the user id is kept as text, and unknown
 * keys are ignored.
 */
package com.telnedex.parantez.io;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonSetter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RegisterApiResponseResult {
	private String authTicket;
	private String userId;
	@JsonGetter("AuthTicket")
	public String getAuthTicket() {
		return authTicket;
	}
	@JsonSetter("AuthTicket")
	public void setAuthTicket(String authTicket) {
		this.authTicket = authTicket;
	}
	@JsonGetter("UserId")
	public String getUserId() {
		return userId;
	}
	@JsonSetter("UserId")
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	
}
