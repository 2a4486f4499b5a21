/*
 * Requests details for one merchant by Id, optionally with the user's position and a key. Unlike
 * most models here it has no @JsonIgnoreProperties, so how unknown keys are handled when reading
 * is left to the mapper's settings.
 */
package com.telnedex.parantez.io;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonSetter;

public class DetailMerchantFilter {

	private Integer id;
	@JsonGetter("Id")
	public Integer getId() {
		return id;
	}

	@JsonSetter("Id")
	public void setId(Integer id) {
		this.id = id;
	}
	
	/**
	 * Both coordinates are boxed Doubles, so the user's position can be left unset as null.
	 */
	private Double userLongitude;
	@JsonGetter("UserLongitude")
	public Double getUserLongitude() {
		return userLongitude;
	}

	@JsonSetter("UserLongitude")
	public void setUserLongitude(Double userLongitude) {
		this.userLongitude = userLongitude;
	}
	
	private Double userLatitude;
	@JsonGetter("UserLatitude")
	public Double getUserLatitude() {
		return userLatitude;
	}

	@JsonSetter("UserLatitude")
	public void setUserLatitude(Double userLatitude) {
		this.userLatitude = userLatitude;
	}

    private String key;
    @JsonGetter("Key")
    public String getKey(){
        return key;
    }

    @JsonSetter("Key")
    public void setKey(String key){
        this.key = key;
    }
}
