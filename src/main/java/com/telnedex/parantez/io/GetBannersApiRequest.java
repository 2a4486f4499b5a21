/*
 * Built once with both values and serialized through its two annotated getters as City and Key. It
 * has no setters, so it cannot change after construction.
 */
package com.telnedex.parantez.io;

import org.codehaus.jackson.annotate.JsonGetter;

/**
 * Body of the getBanners call: the city whose banners are asked for and the service key.
 */
public class GetBannersApiRequest {

	private Integer city;
	private String key;

	public GetBannersApiRequest(Integer city, String key) {
		this.city = city;
		this.key = key;
	}

	@JsonGetter("City")
	public Integer getCity() {
		return city;
	}

	@JsonGetter("Key")
	public String getKey() {
		return key;
	}
}
