/*
 * Maps a week of day flags to JSON keys named after the days, with one Boolean for each day from
 * Monday to Sunday. Each day has its own field and an annotated getter and setter pair. Unknown
 * keys are skipped when reading, and nothing here ties one day's flag to another.
 */
package com.telnedex.parantez.io;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonSetter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CampaignDays {

	/**
	 * Boxed Boolean gives three states: true, false, or null when the day's key is absent. Code
	 * that tests a day directly in an if unboxes it and throws NullPointerException on null, so it
	 * must handle null first.
	 */
	private Boolean monday;

	@JsonGetter("Monday")
	public Boolean getMonday() {
		return monday;
	}

	@JsonSetter("Monday")
	public void setMonday(Boolean monday) {
		this.monday = monday;
	}

	private Boolean tuesday;

	@JsonGetter("Tuesday")
	public Boolean getTuesday() {
		return tuesday;
	}

	@JsonSetter("Tuesday")
	public void setTuesday(Boolean tuesday) {
		this.tuesday = tuesday;
	}

	private Boolean wednesday;

	@JsonGetter("Wednesday")
	public Boolean getWednesday() {
		return wednesday;
	}

	@JsonSetter("Wednesday")
	public void setWednesday(Boolean wednesday) {
		this.wednesday = wednesday;
	}

	private Boolean thursday;

	@JsonGetter("Thursday")
	public Boolean getThursday() {
		return thursday;
	}

	@JsonSetter("Thursday")
	public void setThursday(Boolean thursday) {
		this.thursday = thursday;
	}

	private Boolean friday;

	@JsonGetter("Friday")
	public Boolean getFriday() {
		return friday;
	}

	@JsonSetter("Friday")
	public void setFriday(Boolean friday) {
		this.friday = friday;
	}

	private Boolean saturday;

	@JsonGetter("Saturday")
	public Boolean getSaturday() {
		return saturday;
	}

	@JsonSetter("Saturday")
	public void setSaturday(Boolean saturday) {
		this.saturday = saturday;
	}

	private Boolean sunday;

	@JsonGetter("Sunday")
	public Boolean getSunday() {
		return sunday;
	}

	@JsonSetter("Sunday")
	public void setSunday(Boolean sunday) {
		this.sunday = sunday;
	}
}
