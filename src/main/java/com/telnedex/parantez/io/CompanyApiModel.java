/*
 * Maps a company: its name, its account id and the users attached to it. Each user is read as a
 * UserBaseApiModel from the Users array.
 */
package com.telnedex.parantez.io;

import java.util.List;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonSetter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CompanyApiModel {
	
	
	private String name;
	@JsonGetter("Name")
	public String getName() {
		return name;
	}
	@JsonSetter("Name")
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Primitive int, so a missing AccountId reads as 0.
	 */
	private int accountid;
	@JsonGetter("AccountId")
	public int getAccountid() {
		return accountid;
	}
	@JsonSetter("AccountId")
	public void setAccountid(int accountid) {
		this.accountid = accountid;
	}
	
	/**
	 * The setter keeps the caller's list reference, and Users stays null, not empty, when the key
	 * is absent.
	 */
	private List<UserBaseApiModel> users;
	@JsonGetter("Users")
	public List<UserBaseApiModel> getUsers() {
		return users;
	}
	@JsonSetter("Users")
	public void setUsers(List<UserBaseApiModel> users) {
		this.users = users;
	}
	

}
