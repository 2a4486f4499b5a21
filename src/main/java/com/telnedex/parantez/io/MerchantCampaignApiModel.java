/*
 * Maps one campaign's terms from the API: its date range, time window, active days, minimum and
 * reward amounts, repeat limit, step and bucket figures, and display settings. Jackson fills it
 * through annotated setters with PascalCase keys and skips undeclared keys. Rating and the
 * definition values are boxed Integer or Double, so a missing key leaves null, whereas the int and
 * boolean fields fall back to 0 or false.
 */
package com.telnedex.parantez.io;

import java.util.List;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonSetter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MerchantCampaignApiModel {

    //campaign props
    private String begindate;
    /**
     * Begin and end dates stay as strings exactly as sent. No date parsing or range check happens
     * here, so an end date earlier than the begin date is kept as is.
     */
    @JsonGetter("BeginDate")
    public String getBegindate() {
        return begindate;
    }
    @JsonSetter("BeginDate")
    public void setBegindate(String beginDate) {
        this.begindate = beginDate;
    }

    private String enddate;
    @JsonGetter("EndDate")
    public String getEnddate() {return enddate;}
    @JsonSetter("EndDate")
    public void setEnddate(String endDate) {this.enddate = endDate;}

    /**
     * Rating is a nullable Integer here, so an absent rating is null rather than 0.
     */
    private Integer rating;
    @JsonGetter("Rating")
    public Integer getRating() {
        return rating;
    }
    @JsonSetter("Rating")
    public void setRating(Integer rating) {
        this.rating = rating;
    }

    /**
     * Begin and end times are nullable Integers taken over as sent, and this class does not
     * interpret their units.
     */
    private Integer definitionbegintime;
    @JsonGetter("DefinitionBeginTime")
    public Integer getDefinitionbegintime() {
        return definitionbegintime;
    }
    @JsonSetter("DefinitionBeginTime")
    public void setDefinitionbegintime(Integer definitionbegintime) {
        this.definitionbegintime = definitionbegintime;
    }

    private Integer definitionendtime;
    @JsonGetter("DefinitionEndTime")
    public Integer getDefinitionendtime() {
        return definitionendtime;
    }
    @JsonSetter("DefinitionEndTime")
    public void setDefinitionendtime(Integer definitionendtime) {
        this.definitionendtime = definitionendtime;
    }

    /**
     * A nested object that Jackson maps into CampaignDays; it is null when the key is absent.
     */
    private CampaignDays campaigndays;
    @JsonGetter("CampaignDays")
    public CampaignDays getCampaigndays() {
        return campaigndays;
    }
    @JsonSetter("CampaignDays")
    public void setCampaigndays(CampaignDays campaigndays) {
        this.campaigndays = campaigndays;
    }


    /**
     * These amounts are Double, so a missing minimum, reward or maximum stays null, and callers
     * need a null check before unboxing.
     */
    private Double definitionminimumamount;
    @JsonGetter("DefinitionMinimumAmount")
    public Double getDefinitionminimumamount() {
        return definitionminimumamount;
    }
    @JsonSetter("DefinitionMinimumAmount")
    public void setDefinitionminimumamount(Double definitionminimumamount) {
        this.definitionminimumamount = definitionminimumamount;
    }

    private Integer definitionrepeatcount;
    @JsonGetter("DefinitionRepeatCount")
    public Integer getDefinitionrepeatcount() {
        return definitionrepeatcount;
    }
    @JsonSetter("DefinitionRepeatCount")
    public void setDefinitionrepeatcount(Integer definitionrepeatcount) {
        this.definitionrepeatcount = definitionrepeatcount;
    }

    private Double definitionrewardamount;
    @JsonGetter("DefinitionRewardAmount")
    public Double getDefinitionrewardamount() {
        return definitionrewardamount;
    }
    @JsonSetter("DefinitionRewardAmount")
    public void setDefinitionrewardamount(Double definitionrewardamount) {
        this.definitionrewardamount = definitionrewardamount;
    }

    private Double definitionmaximumreward;
    @JsonGetter("DefinitionMaximumReward")
    public Double getDefinitionmaximumreward() {
        return definitionmaximumreward;
    }
    @JsonSetter("DefinitionMaximumReward")
    public void setDefinitionmaximumreward(Double definitionmaximumreward) {
        this.definitionmaximumreward = definitionmaximumreward;
    }




    private String description;
    @JsonGetter("Description")
    public String getDescription() {
        return description;
    }
    @JsonSetter("Description")
    public void setDescription(String description) {
        this.description = description;
    }


    /**
     * A non-null int that reads 0 when CampaignType is omitted.
     */
    private int campaigntype;
    @JsonGetter("CampaignType")
    public int getCampaigntype() {
        return campaigntype;
    }
    @JsonSetter("CampaignType")
    public void setCampaigntype(int campaignType) {
        this.campaigntype = campaignType;
    }

    private int stepcount;
    @JsonGetter("StepCount")
    public int getStepcount() {
        return stepcount;
    }
    @JsonSetter("StepCount")
    public void setStepcount(int stepCount) {this.stepcount = stepCount;}


    /**
     * The setter keeps the list it is given, so the getter returns that same list object.
     */
    private List<Integer> campaignrewardpercentages;
    @JsonGetter("CampaignRewardPercentages")
    public List<Integer> getCampaignrewardpercentages() {
        return campaignrewardpercentages;
    }
    @JsonSetter("CampaignRewardPercentages")
    public void setCampaignrewardpercentages(List<Integer> campaignRewardPercentages) {this.campaignrewardpercentages = campaignRewardPercentages;}


    /**
     * Bucket figures are ints and read 0 when absent, so a missing value and a real zero look the
     * same.
     */
    private int bucketamount;
    @JsonGetter("BucketAmount")
    public int getBucketamount() {
        return bucketamount;
    }
    @JsonSetter("BucketAmount")
    public void setBucketamount(int bucketAmount) {this.bucketamount = bucketAmount;}

    private int bucketpercentage;
    @JsonGetter("BucketPercentage")
    public int getBucketpercentage() {
        return bucketpercentage;
    }
    @JsonSetter("BucketPercentage")
    public void setBucketpercentage(int bucketPercentage) {
        this.bucketpercentage = bucketPercentage;
    }

    private int userbucketamount;
    @JsonGetter("UserBucketAmount")
    public int getUserbucketamount() {
        return userbucketamount;
    }
    @JsonSetter("UserBucketAmount")
    public void setUserbucketamount(int userBucketAmount) {
        this.userbucketamount = userBucketAmount;
    }


    /**
     * Keyed as DisplayType here, unlike CampaignDisplayType in MerchantApiModel, so the two
     * classes read different JSON names for similar data.
     */
    private int displayType;
    @JsonGetter("DisplayType")
    public int getDisplaytype() {
        return displayType;
    }
    @JsonSetter("DisplayType")
    public void setDisplaytype(int campaigndisplaytype) {
        this.displayType = campaigndisplaytype;
    }


    /**
     * The getter and setter names differ (getProvisionrequired versus
     * setCampaignprovisionrequired); only the ProvisionRequired annotations tie both to one JSON
     * key.
     */
    private boolean provisionRequired;
    @JsonGetter("ProvisionRequired")
    public boolean getProvisionrequired() {
        return provisionRequired;
    }
    @JsonSetter("ProvisionRequired")
    public void setCampaignprovisionrequired(boolean campaignProvisionRequired) {
        this.provisionRequired = campaignProvisionRequired;
    }


    /**
     * Kept as text, unlike the Double definition amounts above, so its format follows whatever the
     * server sends.
     */
    private String campaignrewardamount;
    @JsonGetter("CampaignRewardAmount")
    public String getCampaignrewardamount() {
        return campaignrewardamount;
    }
    @JsonSetter("CampaignRewardAmount")
    public void setCampaignrewardamount(String campaignRewardAmount) {this.campaignrewardamount = campaignRewardAmount;}


    /**
     * Campaign hours arrive as one string and are not split or parsed here.
     */
    private String campaignHours;
    @JsonGetter("CampaignHours")
    public String getCampaignHours() {
        return campaignHours;
    }
    @JsonSetter("CampaignHours")
    public void setCampaignHours(String campaignHours) {
        this.campaignHours = campaignHours;
    }

}
