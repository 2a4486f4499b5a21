/*
 * Maps one merchant entry from the API, covering display data such as name, category, image links
 * and location, along with campaign and check-in figures. Jackson fills it through the annotated
 * setters, whose PascalCase keys differ from the lowercase field names, and it ignores keys this
 * class does not declare. Primitive fields fall back to 0 or false when their key is absent, while
 * the Double coordinates and distance stay null, so callers must test those before unboxing.
 */
package com.telnedex.parantez.io;

import java.util.List;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonSetter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MerchantApiModel {

    /**
     * Stored as received, with no URL parsing.
     */
    private String categoryimageurl;
    @JsonGetter("CategoryImageUrl")
    public String getCategoryimageurl() {return this.categoryimageurl;}
    @JsonSetter("CategoryImageUrl")
    public void setCategoryimageurl(String categoryImageUrl) { categoryimageurl = categoryImageUrl;}


    /**
     * The setter keeps the list object Jackson passes in, so the getter hands back that same list,
     * and changes made through it show up in this model.
     */
    private List<String> imageurls;
    @JsonGetter("ImageUrls")
    public List<String> getImageurls() {return imageurls;}
    @JsonSetter("ImageUrls")
    public void setImageurls(List<String> imageurls) { this.imageurls = imageurls;}



    private String categoryname;
    @JsonGetter("CategoryName")
    public String getCategoryname() {return this.categoryname;}
    @JsonSetter("CategoryName")
    public void setCategoryname(String categoryName) {this.categoryname = categoryName;}


    /**
     * As an int this reads 0 when the reply omits Id, which cannot be told apart from a real id of
     * 0.
     */
    private int id;
    @JsonGetter("Id")
    public int getId() {return id;}
    @JsonSetter("Id")
    public void setId(int id) {
        this.id = id;
    }

    /**
     * The fields below take their JSON names from the accessor annotations further down, not from
     * their own names.
     */
    private String name;
    private String campaigndescription;
    private String neighborhoodname;
    /**
     * campaigncount, todaycheckincount and totalcheckincount are ints, so each reads 0 when its
     * key is missing.
     */
    private int campaigncount;
    private int rating;
    /**
     * These are boxed so that an absent Longitude, Latitude or Distance leaves null instead of
     * 0.0, which would pass for a real coordinate or distance.
     */
    private Double longitude;
    private Double latitude;
    private Double distance;
    private boolean isclosed;
    private boolean isusercheckedin;
    private int todaycheckincount;
    private int totalcheckincount;
    /**
     * totalreward is a double, whereas campaignrewardamount below is kept as a string exactly as
     * the server sends it.
     */
    private double totalreward;
    /**
     * campaigntype and campaigndisplaytype are raw ints, and this class does not decode their
     * meaning.
     */
    private int campaigntype;
    private int stepcount;
    /**
     * Held by reference like imageurls, and null when the key is missing.
     */
    private List<Integer> campaignrewardpercentages;
    private String mapimageurl;
    private int bucketamount;
    private int bucketpercentage;
    private int userbucketamount;
    private int campaigndisplaytype;
    private boolean campaignprovisionrequired;
    private String campaignrewardamount;


    @JsonGetter("Name")
    public String getName() {
        return name;
    }
    @JsonSetter("Name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonGetter("CampaignDescription")
    public String getCampaigndescription() {
        return campaigndescription;
    }
    @JsonSetter("CampaignDescription")
    public void setCampaigndescription(String campaignDescription) {
        this.campaigndescription = campaignDescription;
    }

    @JsonGetter("NeighborhoodName")
    public String getNeighborhoodname() {
        return neighborhoodname;
    }
    @JsonSetter("NeighborhoodName")
    public void setNeighborhoodname(String neighborhoodName) {
        this.neighborhoodname = neighborhoodName;
    }

    @JsonGetter("CampaignCount")
    public int getCampaigncount() {
        return campaigncount;
    }
    @JsonSetter("CampaignCount")
    public void setCampaigncount(int campaignCount) {
        this.campaigncount = campaignCount;
    }

    /**
     * Rating is an int here, while MerchantCampaignApiModel keeps its Rating as a nullable
     * Integer.
     */
    @JsonGetter("Rating")
    public int getRating() {
        return rating;
    }
    @JsonSetter("Rating")
    public void setRating(int rating) {
        this.rating = rating;
    }

    @JsonGetter("Longitude")
    public Double getLongitude() {
        return longitude;
    }
    @JsonSetter("Longitude")
    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }



    @JsonGetter("Latitude")
    public Double getLatitude() {
        return latitude;
    }
    @JsonSetter("Latitude")
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }


    @JsonGetter("Distance")
    public Double getDistance() {
        return distance;
    }
    @JsonSetter("Distance")
    public void setDistance(Double distance) {
        this.distance = distance;
    }

    /**
     * The getter name starts with isIs, but the annotation fixes the key as IsClosed, so the odd
     * name does not reach the JSON.
     */
    @JsonGetter("IsClosed")
    public boolean isIsclosed() {
        return isclosed;
    }
    @JsonSetter("IsClosed")
    public void setIsclosed(boolean isClosed) {
        this.isclosed = isClosed;
    }

    @JsonGetter("IsUserCheckedIn")
    public boolean isIsusercheckedin() {
        return isusercheckedin;
    }
    @JsonSetter("IsUserCheckedIn")
    public void setIsusercheckedin(boolean isusercheckedin) {this.isusercheckedin = isusercheckedin;}



    @JsonGetter("TodayCheckinCount")
    public int getTodaycheckincount() {
        return todaycheckincount;
    }
    @JsonSetter("TodayCheckinCount")
    public void setTodaycheckincount(int todayCheckinCount) {this.todaycheckincount = todayCheckinCount;}


    @JsonGetter("TotalCheckinCount")
    public int getTotalcheckincount() {
        return totalcheckincount;
    }
    @JsonSetter("TotalCheckinCount")
    public void setTotalcheckincount(int totalcheckincount) {this.totalcheckincount = totalcheckincount;}

    @JsonGetter("TotalReward")
    public double getTotalreward() {
        return totalreward;
    }
    @JsonSetter("TotalReward")
    public void setTotalreward(double totalreward) {this.totalreward = totalreward;}



    @JsonGetter("CampaignType")
    public int getCampaigntype() {
        return campaigntype;
    }
    @JsonSetter("CampaignType")
    public void setCampaigntype(int campaigntype) {
        this.campaigntype = campaigntype;
    }

    @JsonGetter("StepCount")
    public int getStepcount() {
        return stepcount;
    }
    @JsonSetter("StepCount")
    public void setStepcount(int stepcount) {this.stepcount = stepcount;}


    @JsonGetter("CampaignRewardPercentages")
    public List<Integer> getCampaignrewardpercentages() {
        return campaignrewardpercentages;
    }
    @JsonSetter("CampaignRewardPercentages")
    public void setCampaignrewardpercentages(List<Integer> campaignrewardpercentages) {this.campaignrewardpercentages = campaignrewardpercentages;}


    @JsonGetter("MapImageUrl")
    public String getMapimageurl() {
        return mapimageurl;
    }
    @JsonSetter("MapImageUrl")
    public void setMapimageurl(String mapimageurl) {
        this.mapimageurl = mapimageurl;
    }


    @JsonGetter("BucketAmount")
    public int getBucketamount() {
        return bucketamount;
    }
    @JsonSetter("BucketAmount")
    public void setBucketamount(int bucketamount) {this.bucketamount = bucketamount;}

    @JsonGetter("BucketPercentage")
    public int getBucketpercentage() {
        return bucketpercentage;
    }
    @JsonSetter("BucketPercentage")
    public void setBucketpercentage(int bucketpercentage) {
        this.bucketpercentage = bucketpercentage;
    }

    @JsonGetter("UserBucketAmount")
    public int getUserbucketamount() {
        return userbucketamount;
    }
    @JsonSetter("UserBucketAmount")
    public void setUserbucketamount(int userbucketamount) {
        this.userbucketamount = userbucketamount;
    }


    @JsonGetter("CampaignDisplayType")
    public int getCampaigndisplaytype() {
        return campaigndisplaytype;
    }
    @JsonSetter("CampaignDisplayType")
    public void setCampaigndisplaytype(int campaigndisplaytype) {
        this.campaigndisplaytype = campaigndisplaytype;
    }


    /**
     * This boolean getter uses a get prefix, and the annotation alone maps it to
     * CampaignProvisionRequired.
     */
    @JsonGetter("CampaignProvisionRequired")
    public boolean getCampaignprovisionrequired() {
        return campaignprovisionrequired;
    }
    @JsonSetter("CampaignProvisionRequired")
    public void setCampaignprovisionrequired(boolean campaignProvisionRequired) {
        this.campaignprovisionrequired = campaignProvisionRequired;
    }

    /**
     * The reward amount arrives as text, so any formatting the server applies is kept as sent.
     */
    @JsonGetter("CampaignRewardAmount")
    public String getCampaignrewardamount() {
        return campaignrewardamount;
    }
    @JsonSetter("CampaignRewardAmount")
    public void setCampaignrewardamount(String campaignRewardAmount) {this.campaignrewardamount = campaignRewardAmount;}
}
