/*
 * Carries one neighborhood, with its id, its name and the names of its district and city, as a
 * Jackson-mapped model used inside merchant details and user data.
 */
package com.telnedex.parantez.io;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonSetter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NeighborhoodApiModel {
	/**
	 * Stored as a primitive int while the getter and setter use Integer: an absent Id leaves 0,
	 * and a null argument to setId throws NullPointerException on unboxing.
	 */
	private int id;
	private String name;	
	private String districtname;
	private String cityname;
	
	@JsonGetter("Id")
	public Integer getId() {
		return id;
	}
	@JsonSetter("Id")
	public void setId(Integer id) {
		this.id = id;
	}
	@JsonGetter("Name")
	public String getName() {
		return name;
	}
	@JsonSetter("Name")
	public void setName(String name) {
		this.name = name;
	}
	@JsonGetter("DistrictName")
	public String getDistrictname() {
		return districtname;
	}
	@JsonSetter("DistrictName")
	public void setDistrictname(String districtname) {
		this.districtname = districtname;
	}
	@JsonGetter("CityName")
	public String getCityname() {
		return cityname;
	}
	@JsonSetter("CityName")
	public void setCityname(String cityname) {
		this.cityname = cityname;
	}	
	
	
}
