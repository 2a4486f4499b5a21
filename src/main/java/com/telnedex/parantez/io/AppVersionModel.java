/*
 * Carries the app's version code and name, application id and type, device model, user id and key
 * as one JSON object. The first five fields take their JSON names from the @JsonGetter and
 * @JsonSetter pairs, and the last two take theirs from @JsonProperty on the field. All use
 * PascalCase keys, and unknown keys are skipped when reading.
 */
package com.telnedex.parantez.io;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonSetter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AppVersionModel {
	/**
	 * Boxed Integer rather than int, so a missing VersionCode stays null instead of becoming 0,
	 * and callers must check for null before unboxing.
	 */
	public Integer VersionCode;
	
	public String VersionName;
	
	public String ApplicationId;
	
	/**
	 * Also boxed, so an absent ApplicationType is null, not 0.
	 */
	public Integer ApplicationType;
	
	public String DeviceModel;
    /**
     * UserId and Key carry their JSON names on the field, while their getters and setters below
     * are unannotated plain accessors.
     */
    @JsonProperty("UserId")
    public String UserId;
    @JsonProperty("Key")
    public String Key;

	@JsonGetter("VersionCode")
	public Integer getVersionCode() {
		return VersionCode;
	}

	@JsonSetter("VersionCode")
	public void setVersionCode(Integer versionCode) {
		VersionCode = versionCode;
	}

	@JsonGetter("VersionName")
	public String getVersionName() {
		return VersionName;
	}

	@JsonSetter("VersionName")
	public void setVersionName(String versionName) {
		VersionName = versionName;
	}

	@JsonGetter("ApplicationId")
	public String getApplicationId() {
		return ApplicationId;
	}

	@JsonSetter("ApplicationId")
	public void setApplicationId(String applicationId) {
		ApplicationId = applicationId;
	}

	@JsonGetter("ApplicationType")
	public Integer getApplicationType() {
		return ApplicationType;
	}

	@JsonSetter("ApplicationType")
	public void setApplicationType(Integer type) {
		ApplicationType = type;
	}

	@JsonGetter("DeviceModel")
	public String getDeviceModel() {
		return DeviceModel;
	}

	@JsonSetter("DeviceModel")
	public void setDeviceModel(String deviceModel) {
		DeviceModel = deviceModel;
	}

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
