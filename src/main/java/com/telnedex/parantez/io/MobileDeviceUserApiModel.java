/*
 * Carries the device-user link as JSON under DeviceUID, DeviceToken and UserId. The user id can be
 * set either as a number or as text.
 */
package com.telnedex.parantez.io;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonSetter;

/**
 * Links this device (its UID and push token) to a user, sent with updateDeviceUser.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MobileDeviceUserApiModel {

	private String deviceUID;
	private String deviceToken;
	private Integer userId;

	@JsonGetter("DeviceUID")
	public String getDeviceUID() {
		return deviceUID;
	}

	@JsonSetter("DeviceUID")
	public void setDeviceUID(String deviceUID) {
		this.deviceUID = deviceUID;
	}

	@JsonGetter("DeviceToken")
	public String getDeviceToken() {
		return deviceToken;
	}

	@JsonSetter("DeviceToken")
	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	@JsonGetter("UserId")
	public Integer getUserId() {
		return userId;
	}

	@JsonSetter("UserId")
	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	/**
	 * The user id as the login result carries it; null or empty leaves no user id.
	 */
	@JsonIgnore
	public void setUserId(String userId) {
		// Empty text becomes null instead of failing. Otherwise Integer.valueOf parses it, so "42"
		// gives 42, and text that is not a decimal integer throws NumberFormatException.
		this.userId = (userId == null || userId.length() == 0) ? null : Integer.valueOf(userId);
	}
}
