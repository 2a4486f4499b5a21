/*
 * A plain JSON holder: each field is read and written under a capitalised key through its
 * annotated getter and setter, and unknown keys in a response are skipped. The class fills in
 * nothing by itself, so callers must set every field they want sent.
 */
package com.telnedex.parantez.io;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonSetter;

/**
 * The device record sent with updateDevice and logOff.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MobileDeviceApiModel {

	private String appName;
	private String appVersion;
	/**
	 * DeviceUID and DeviceToken use the same keys as in MobileDeviceUserApiModel, so both bodies
	 * name the device the same way.
	 */
	private String deviceUID;
	private String deviceToken;
	private String deviceName;
	private String deviceModel;
	private String deviceVersion;
	/**
	 * The three push settings are text, not booleans; whatever string the caller sets is sent
	 * unchanged.
	 */
	private String pushBadge;
	private String pushAlert;
	private String pushSound;
	/**
	 * Boxed, so leaving it null stays distinct from sending 0.
	 */
	private Integer status;

	@JsonGetter("AppName")
	public String getAppName() {
		return appName;
	}

	@JsonSetter("AppName")
	public void setAppName(String appName) {
		this.appName = appName;
	}

	@JsonGetter("AppVersion")
	public String getAppVersion() {
		return appVersion;
	}

	@JsonSetter("AppVersion")
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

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

	@JsonGetter("DeviceName")
	public String getDeviceName() {
		return deviceName;
	}

	@JsonSetter("DeviceName")
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	@JsonGetter("DeviceModel")
	public String getDeviceModel() {
		return deviceModel;
	}

	@JsonSetter("DeviceModel")
	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	@JsonGetter("DeviceVersion")
	public String getDeviceVersion() {
		return deviceVersion;
	}

	@JsonSetter("DeviceVersion")
	public void setDeviceVersion(String deviceVersion) {
		this.deviceVersion = deviceVersion;
	}

	@JsonGetter("PushBadge")
	public String getPushBadge() {
		return pushBadge;
	}

	@JsonSetter("PushBadge")
	public void setPushBadge(String pushBadge) {
		this.pushBadge = pushBadge;
	}

	@JsonGetter("PushAlert")
	public String getPushAlert() {
		return pushAlert;
	}

	@JsonSetter("PushAlert")
	public void setPushAlert(String pushAlert) {
		this.pushAlert = pushAlert;
	}

	@JsonGetter("PushSound")
	public String getPushSound() {
		return pushSound;
	}

	@JsonSetter("PushSound")
	public void setPushSound(String pushSound) {
		this.pushSound = pushSound;
	}

	/**
	 * Left null by updateDevice; logOff sends 0.
	 */
	@JsonGetter("Status")
	public Integer getStatus() {
		return status;
	}

	@JsonSetter("Status")
	public void setStatus(Integer status) {
		this.status = status;
	}
}
