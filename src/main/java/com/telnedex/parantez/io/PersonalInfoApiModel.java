/*
 * Holds the personal info returned by GetPersonalInfo: a gender flag and a birth date that Jackson
 * parses into a Date. Both types allow null, so a field absent from the response stays null.
 */
package com.telnedex.parantez.io;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonSetter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PersonalInfoApiModel {	
	private Boolean gender;
	private Date birthdate;
	@JsonGetter("Gender")
	public Boolean getGender() {
		return gender;
	}
	@JsonSetter("Gender")
	public void setGender(Boolean gender) {
		this.gender = gender;
	}
	@JsonGetter("BirthDate")
	public Date getBirthdate() {
		return birthdate;
	}
	@JsonSetter("BirthDate")
	public void setBirthdate(Date birthdate) {
		this.birthdate = birthdate;
	}
	
}
