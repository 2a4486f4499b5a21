/*
 * Jackson 1.x binding for the full profile of one user: identity and contact data, registration
 * and activity dates, check-in and reward counters, last known location and group membership.
 * Every field is a wrapper type or reference, so a key missing from the JSON leaves its value
 * null, which callers can tell apart from zero or false. Each getter and setter pair is tied to
 * the same capitalized key, so an object read from JSON writes back under the same names. No field
 * is checked, converted or derived; values pass through as received.
 */
package com.telnedex.parantez.io;

import java.util.List;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonSetter;

/**
 * Keys not declared here are dropped during reading, so added keys in the payload do not break
 * deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserProperties{
	/**
	 * Dates in this class are kept as the raw JSON strings. Nothing parses them, so any format
	 * handling is up to the code that reads them.
	 */
	private String birthDate;
	private String cardNumber;
	/**
	 * This is null when CheckinCount is missing, as opposed to 0 when the key is present with
	 * zero.
	 */
	private Integer checkinCount;
	private String email;
	/**
	 * A Boolean rather than boolean, so it has three states: true, false, or null when the key is
	 * absent.
	 */
	private Boolean facebookConnected;
	private String gender;
	/**
	 * Bound from a JSON array of strings. The setter stores and the getter returns this same list
	 * object, so changes through either are shared with the holder.
	 */
	private List<String> groups;
	private Boolean hasMobileApp;
	private Integer id;
	private String lastCheckinDate;
	/**
	 * Latitude and longitude are set independently, so one may be present while the other is null.
	 */
	private Double lastLocationLatitude;
	private Double lastLocationLongitude;
	private String lastRewardDate;
	private String lastRewardEarnedMerchant;
	/**
	 * LatestActivity is read as an Integer, unlike the string-valued date fields.
	 */
	private Integer latestActivity;
	private String name;
	private String phone;
	/**
	 * ReferredBy is bound as a plain Integer and is not resolved to another UserProperties object.
	 */
	private Integer referredBy;
	private String registerDate;
	private Integer rewardCount;
	private Integer rewardEarnedMerchantCount;
	/**
	 * Carried as an opaque string and handed back unchanged by its getter.
	 */
	private String segmentioWriteKey;
	private Integer totalActivity;
	/**
	 * This uses the same key as the total on UserStatsApiResponseResult, but the two are bound
	 * separately and nothing here keeps them in step.
	 */
	private Double totalRewardAmount;
	
	@JsonGetter("BirthDate")
	public String getBirthDate() {
		return birthDate;
	}
	
	@JsonSetter("BirthDate")
	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}
	
	@JsonGetter("CardNumber")
	public String getCardNumber() {
		return cardNumber;
	}
	
	@JsonSetter("CardNumber")
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}
	
	@JsonGetter("CheckinCount")
	public Integer getCheckinCount() {
		return checkinCount;
	}
	
	@JsonSetter("CheckinCount")
	public void setCheckinCount(Integer checkinCount) {
		this.checkinCount = checkinCount;
	}
	
	@JsonGetter("Email")
	public String getEmail() {
		return email;
	}
	
	@JsonSetter("Email")
	public void setEmail(String email) {
		this.email = email;
	}
	
	/**
	 * The annotation supplies the JSON name, so the getter's Boolean return type does not need the
	 * is-prefix convention.
	 */
	@JsonGetter("FacebookConnected")
	public Boolean getFacebookConnected() {
		return facebookConnected;
	}
	
	@JsonSetter("FacebookConnected")
	public void setFacebookConnected(Boolean facebookConnected) {
		this.facebookConnected = facebookConnected;
	}
	
	@JsonGetter("Name")
	public String getName() {
		return name;
	}
	
	@JsonSetter("Name")
	public void setName(String name) {
		this.name = name;
	}
	
	@JsonGetter("Phone")
	public String getPhone() {
		return phone;
	}
	
	@JsonSetter("Phone")
	public void setPhone(String phone) {
		this.phone = phone;
	}

    @JsonGetter("Gender")
    public String getGender() {
        return gender;
    }

    @JsonSetter("Gender")
    public void setGender(String gender) {
        this.gender = gender;
    }

    @JsonGetter("Groups")
    public List<String> getGroups() {
        return groups;
    }

    @JsonSetter("Groups")
    public void setGroups(List<String> groups) {
        this.groups = groups;
    }

    @JsonGetter("HasMobileApp")
    public Boolean getHasMobileApp() {
        return hasMobileApp;
    }

    @JsonSetter("HasMobileApp")
    public void setHasMobileApp(Boolean hasMobileApp) {
        this.hasMobileApp = hasMobileApp;
    }

    @JsonGetter("Id")
    public Integer getId() {
        return id;
    }

    @JsonSetter("Id")
    public void setId(Integer id) {
        this.id = id;
    }

    @JsonGetter("LastCheckinDate")
    public String getLastCheckinDate() {
        return lastCheckinDate;
    }

    @JsonSetter("LastCheckinDate")
    public void setLastCheckinDate(String lastCheckinDate) {
        this.lastCheckinDate = lastCheckinDate;
    }

    /**
     * The getter may return null, so unboxing it to double without a check throws
     * NullPointerException.
     */
    @JsonGetter("LastLocationLatitude")
    public Double getLastLocationLatitude() {
        return lastLocationLatitude;
    }

    @JsonSetter("LastLocationLatitude")
    public void setLastLocationLatitude(Double lastLocationLatitude) {
        this.lastLocationLatitude = lastLocationLatitude;
    }

    @JsonGetter("LastLocationLongitude")
    public Double getLastLocationLongitude() {
        return lastLocationLongitude;
    }

    @JsonSetter("LastLocationLongitude")
    public void setLastLocationLongitude(Double lastLocationLongitude) {
        this.lastLocationLongitude = lastLocationLongitude;
    }

    @JsonGetter("LastRewardDate")
    public String getLastRewardDate() {
        return lastRewardDate;
    }

    @JsonSetter("LastRewardDate")
    public void setLastRewardDate(String lastRewardDate) {
        this.lastRewardDate = lastRewardDate;
    }

    @JsonGetter("LastRewardEarnedMerchant")
    public String getLastRewardEarnedMerchant() {
        return lastRewardEarnedMerchant;
    }

    @JsonSetter("LastRewardEarnedMerchant")
    public void setLastRewardEarnedMerchant(String lastRewardEarnedMerchant) {
        this.lastRewardEarnedMerchant = lastRewardEarnedMerchant;
    }

    @JsonGetter("LatestActivity")
    public Integer getLatestActivity() {
        return latestActivity;
    }

    @JsonSetter("LatestActivity")
    public void setLatestActivity(Integer latestActivity) {
        this.latestActivity = latestActivity;
    }

    @JsonGetter("ReferredBy")
    public Integer getReferredBy() {
        return referredBy;
    }

    @JsonSetter("ReferredBy")
    public void setReferredBy(Integer referredBy) {
        this.referredBy = referredBy;
    }

    @JsonGetter("RegisterDate")
    public String getRegisterDate() {
        return registerDate;
    }

    @JsonSetter("RegisterDate")
    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    @JsonGetter("RewardCount")
    public Integer getRewardCount() {
        return rewardCount;
    }

    @JsonSetter("RewardCount")
    public void setRewardCount(Integer rewardCount) {
        this.rewardCount = rewardCount;
    }

    @JsonGetter("RewardEarnedMerchantCount")
    public Integer getRewardEarnedMerchantCount() {
        return rewardEarnedMerchantCount;
    }

    @JsonSetter("RewardEarnedMerchantCount")
    public void setRewardEarnedMerchantCount(Integer rewardEarnedMerchantCount) {
        this.rewardEarnedMerchantCount = rewardEarnedMerchantCount;
    }

    @JsonGetter("SegmentioWriteKey")
    public String getSegmentioWriteKey() {
        return segmentioWriteKey;
    }

    @JsonSetter("SegmentioWriteKey")
    public void setSegmentioWriteKey(String segmentioWriteKey) {
        this.segmentioWriteKey = segmentioWriteKey;
    }

    @JsonGetter("TotalActivity")
    public Integer getTotalActivity() {
        return totalActivity;
    }

    @JsonSetter("TotalActivity")
    public void setTotalActivity(Integer totalActivity) {
        this.totalActivity = totalActivity;
    }

    @JsonGetter("TotalRewardAmount")
    public Double getTotalRewardAmount() {
        return totalRewardAmount;
    }

    @JsonSetter("TotalRewardAmount")
    public void setTotalRewardAmount(Double totalRewardAmount) {
        this.totalRewardAmount = totalRewardAmount;
    }
}
