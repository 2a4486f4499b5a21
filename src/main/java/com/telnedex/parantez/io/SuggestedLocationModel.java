package com.telnedex.parantez.io;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonSetter;

/**
 * A suggested location (geofence) from GetSuggestedLocations. UserPrefs keeps the ids.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SuggestedLocationModel {

	private Integer id;

	@JsonGetter("Id")
	public Integer getId() {
		return id;
	}

	@JsonSetter("Id")
	public void setId(Integer id) {
		this.id = id;
	}
}
