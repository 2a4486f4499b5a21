/*
 * Holds the fields of a local account registration, namely card number, email, full name, password
 * and referrer, each bound to a capitalized JSON key through a paired getter and setter.
 */
package com.telnedex.parantez.io;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonSetter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RegisterApiModel {
	private String  cardnumber;
	private String  email;
	private String  fullname;
	/**
	 * The password is kept and serialized as plain text exactly as set.
	 */
	private String  password;
	private String  refferedby;
	
	@JsonGetter("CardNumber")
	public String getCardnumber() {
		return cardnumber;
	}
	@JsonSetter("CardNumber")
	public void setCardnumber(String cardnumber) {
		this.cardnumber = cardnumber;
	}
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
	@JsonGetter("Password")
	public String getPassword() {
		return password;
	}
	@JsonSetter("Password")
	public void setPassword(String password) {
		this.password = password;
	}
	/**
	 * The JSON key is spelled "RefferedBy"; keys must match the server's spelling exactly, and
	 * RegisterExternalApiModel uses "ReferredBy" instead.
	 */
	@JsonGetter("RefferedBy")
	public String getRefferedby() {
		return refferedby;
	}
	@JsonSetter("RefferedBy")
	public void setRefferedby(String refferedby) {
		this.refferedby = refferedby;
	}
	
}
