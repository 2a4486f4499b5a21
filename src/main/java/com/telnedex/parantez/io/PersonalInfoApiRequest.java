/*
 * Carries the personal info sent by UpdatePersonalInfo. Unlike PersonalInfoApiModel, the birth
 * date is a String passed through as given, so the caller decides its format; an unset gender is
 * written as null.
 */
package com.telnedex.parantez.io;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonSetter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PersonalInfoApiRequest {	
	private Boolean gender;
	private String birthdate;
	@JsonGetter("Gender")
	public Boolean getGender() {
		return gender;
	}
	@JsonSetter("Gender")
	public void setGender(Boolean gender) {
		this.gender = gender;
	}
	@JsonGetter("BirthDate")
	public String getBirthdate() {
		return birthdate;
	}
	@JsonSetter("BirthDate")
	public void setBirthdate(String birthdate) {
		this.birthdate = birthdate;
	}
	
}
