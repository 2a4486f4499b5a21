/*
 * Jackson 1.x binding for one reward record of a user: its id, description, subject merchant,
 * reward amount, creation date, counters, active and win flags, and a numeric campaign type. The
 * CampaignSubject key is bound as a nested object into MerchantApiModel. Fields mix primitives and
 * wrappers, so some absent keys read back as 0 or false while others stay null.
 */
package com.telnedex.parantez.io;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonSetter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserRewardApiModel {

    /**
     * Primitive, so a missing Id key reads back as 0.
     */
    private int id;
    private String campaigndescription;
    /**
     * Filled from a nested JSON object, not a scalar key.
     */
    private MerchantApiModel campaignsubject;
    private Double rewardamount;
    /**
     * Kept as the raw JSON string; no date parsing happens here.
     */
    private String createddate;
    /**
     * These are wrapper Integers, so they are null when their keys are absent, unlike id and
     * campaigntype.
     */
    private Integer currentcount, repeatpercentage, wincount;
    /**
     * Primitive booleans default to false, so a missing IsActive or IsWin cannot be told apart
     * from an explicit false.
     */
    private boolean isactive, iswin;
    /**
     * A numeric code carried as received; no mapping to named types is done here.
     */
    private int campaigntype;

    @JsonGetter("Id")
    public int getId() {
        return id;
    }

    @JsonSetter("Id")
    public void setId(int id) {
        this.id = id;
    }

    @JsonGetter("CampaignDescription")
    public String getCampaigndescription() {
        return campaigndescription;
    }

    @JsonSetter("CampaignDescription")
    public void setCampaigndescription(String campaigndescription) {
        this.campaigndescription = campaigndescription;
    }

    @JsonGetter("CampaignSubject")
    public MerchantApiModel getCampaignsubject() {
        return campaignsubject;
    }

    @JsonSetter("CampaignSubject")
    public void setCampaignsubject(MerchantApiModel campaignsubject) {
        this.campaignsubject = campaignsubject;
    }

    @JsonGetter("RewardAmount")
    public Double getRewardamount() {
        return rewardamount;
    }

    @JsonSetter("RewardAmount")
    public void setRewardamount(Double rewardamount) {
        this.rewardamount = rewardamount;
    }

    @JsonGetter("CreatedDate")
    public String getCreateddate() {
        return createddate;
    }

    @JsonSetter("CreatedDate")
    public void setCreateddate(String createddate) {
        this.createddate = createddate;
    }

    @JsonGetter("CurrentCount")
    public Integer getCurrentcount() {
        return currentcount;
    }

    @JsonSetter("CurrentCount")
    public void setCurrentcount(Integer currentcount) {
        this.currentcount = currentcount;
    }

    @JsonGetter("RepeatPercentage")
    public Integer getRepeatpercentage() {
        return repeatpercentage;
    }

    @JsonSetter("RepeatPercentage")
    public void setRepeatpercentage(Integer repeatpercentage) {
        this.repeatpercentage = repeatpercentage;
    }

    /**
     * The is-prefixed accessor names come from the field names; the annotation fixes the JSON key
     * as IsActive regardless.
     */
    @JsonGetter("IsActive")
    public boolean isIsactive() {
        return isactive;
    }

    @JsonSetter("IsActive")
    public void setIsactive(boolean isactive) {
        this.isactive = isactive;
    }

    @JsonGetter("WinCount")
    public Integer getWincount() {
        return wincount;
    }

    @JsonSetter("WinCount")
    public void setWincount(Integer wincount) {
        this.wincount = wincount;
    }

    @JsonGetter("IsWin")
    public boolean isIswin() {
        return iswin;
    }

    @JsonSetter("IsWin")
    public void setIswin(boolean iswin) {
        this.iswin = iswin;
    }

    @JsonGetter("CampaignType")
    public int getCampaigntype() {
        return campaigntype;
    }

    @JsonSetter("CampaignType")
    public void setCampaigntype(int campaigntype) {
        this.campaigntype = campaigntype;
    }
}
