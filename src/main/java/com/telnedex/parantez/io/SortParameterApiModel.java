/*
 * Describes one sort option with a name, an id and a menu image URL, mapped to the "Name", "Id"
 * and "MenuImageUrl" keys.
 */
package com.telnedex.parantez.io;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonSetter;

/**
 * Without ignoreUnknown, an extra key in the JSON fails deserialization under Jackson's default
 * settings.
 */
public class SortParameterApiModel {
	private  String Name;
	private Integer Id;
	private String MenuImageUrl;
	
	@JsonGetter("Name")
	public String getName() {
		return Name;
	}
	@JsonSetter("Name")
	public void setName(String name) {
		Name = name;
	}
	@JsonGetter("Id")
	public Integer getId() {
		return Id;
	}
	@JsonSetter("Id")
	public void setId(Integer id) {
		Id = id;
	}
	@JsonGetter("MenuImageUrl")
	public String getMenuImageUrl() {
		return MenuImageUrl;
	}
	@JsonSetter("MenuImageUrl")
	public void setMenuImageUrl(String menuImageUrl) {
		MenuImageUrl = menuImageUrl;
	}
	
	
}
