/*
 * Describes a campaign search request as JSON: category and neighborhood id lists, a point with a
 * perimeter, the user's own position, paging, sorting, a merchant name, a time window, a minimum
 * amount, filter parameter ids, a tag id and a key. Each private field is exposed through a
 * @JsonGetter and @JsonSetter pair that fixes its PascalCase key. Every instance field except the
 * paging pair starts as null, so a caller sets only the criteria it needs.
 */
package com.telnedex.parantez.io;

import java.util.List;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonSetter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CampaignApiFilter {

	/**
	 * Static fields are not serialized by Jackson, so these two int values never appear in the
	 * JSON body.
	 */
	public static int WithFriends = 0;
	public static int SuggestedMerchants = 1;

	/**
	 * The setter stores the caller's list reference without copying it, so later changes to that
	 * list show up here. Null and an empty list stay distinct.
	 */
	private List<Integer> categoryids;

	@JsonGetter("CategoryIds")
	public List<Integer> getCategoryids() {
		return categoryids;
	}

	@JsonSetter("CategoryIds")
	public void setCategoryids(List<Integer> categoryids) {
		this.categoryids = categoryids;
	}

	/**
	 * Longitude, Latitude and Perimeter describe the search area. Boxed Double and Integer let
	 * each one stay null when it is not set.
	 */
	private Double longitude;

	@JsonGetter("Longitude")
	public Double getLongitude() {
		return longitude;
	}

	@JsonSetter("Longitude")
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	private Double latitude;

	@JsonGetter("Latitude")
	public Double getLatitude() {
		return latitude;
	}

	@JsonSetter("Latitude")
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	private Integer perimeter;

	@JsonGetter("Perimeter")
	public Integer getPerimeter() {
		return perimeter;
	}

	@JsonSetter("Perimeter")
	public void setPerimeter(Integer perimeter) {
		this.perimeter = perimeter;
	}

	/**
	 * Paging defaults to page 1 with 15 items per page. Reading JSON that lacks PageNumber or
	 * PageSize keeps these defaults rather than null, because Jackson calls a setter only for keys
	 * that are present.
	 */
	private Integer pagenumber = 1;

	@JsonGetter("PageNumber")
	public Integer getPagenumber() {
		return pagenumber;
	}

	@JsonSetter("PageNumber")
	public void setPagenumber(Integer pagenumber) {
		this.pagenumber = pagenumber;
	}

	private Integer pagesize = 15;

	@JsonGetter("PageSize")
	public Integer getPagesize() {
		return pagesize;
	}

	@JsonSetter("PageSize")
	public void setPagesize(Integer pagesize) {
		this.pagesize = pagesize;
	}

	/**
	 * Sort direction is free text, and no values are checked here.
	 */
	private String sortdirection;

	@JsonGetter("SortDirection")
	public String getSortdirection() {
		return sortdirection;
	}

	@JsonSetter("SortDirection")
	public void setSortdirection(String sortdirection) {
		this.sortdirection = sortdirection;
	}

	private String merchantname;

	@JsonGetter("MerchantName")
	public String getMerchantname() {
		return merchantname;
	}

	@JsonSetter("MerchantName")
	public void setMerchantname(String merchantname) {
		this.merchantname = merchantname;
	}

	private List<Integer> neighborhoodids;

	@JsonGetter("NeighborhoodIds")
	public List<Integer> getNeighborhoodids() {
		return neighborhoodids;
	}

	@JsonSetter("NeighborhoodIds")
	public void setNeighborhoodids(List<Integer> neighborhoodids) {
		this.neighborhoodids = neighborhoodids;
	}

	/**
	 * BeginTime and EndTime are plain Integers. This class enforces no unit or range on them, and
	 * it does not check that BeginTime comes before EndTime.
	 */
	private Integer begintime;

	@JsonGetter("BeginTime")
	public Integer getBegintime() {
		return begintime;
	}

	@JsonSetter("BeginTime")
	public void setBegintime(Integer begintime) {
		this.begintime = begintime;
	}

	private Integer endtime;

	@JsonGetter("EndTime")
	public Integer getEndtime() {
		return endtime;
	}

	@JsonSetter("EndTime")
	public void setEndtime(Integer endtime) {
		this.endtime = endtime;
	}

	private Double minimumamount;

	@JsonGetter("MinimumAmount")
	public Double getMinimumamount() {
		return minimumamount;
	}

	@JsonSetter("MinimumAmount")
	public void setMinimumamount(Double minimumamount) {
		this.minimumamount = minimumamount;
	}

	/**
	 * The user's own position is kept separate from Longitude and Latitude above, so the searched
	 * area and the user's location can differ.
	 */
	private Double userLongitude;

	@JsonGetter("UserLongitude")
	public Double getUserLongitude() {
		return userLongitude;
	}

	@JsonSetter("UserLongitude")
	public void setUserLongitude(Double userLongitude) {
		this.userLongitude = userLongitude;
	}

	private Double userLatitude;

	@JsonGetter("UserLatitude")
	public Double getUserLatitude() {
		return userLatitude;
	}

	@JsonSetter("UserLatitude")
	public void setUserLatitude(Double userLatitude) {
		this.userLatitude = userLatitude;
	}

	/**
	 * Filter parameter ids as a list of Integers. Like the other lists, it is stored by reference.
	 */
	private List<Integer> filterParameters;

	@JsonGetter("FilterParameters")
	public List<Integer> getFilterParameters() {
		return filterParameters;
	}

	@JsonSetter("FilterParameters")
	public void setFilterParameters(List<Integer> filterParameters) {
		this.filterParameters = filterParameters;
	}

	private Integer sort;

	@JsonGetter("Sort")
	public Integer getSort() {
		return sort;
	}

	@JsonSetter("Sort")
	public void setSort(Integer sort) {
		this.sort = sort;
	}

	private Integer tagid;

	@JsonGetter("TagId")
	public Integer getTagid() {
		return tagid;
	}

	@JsonSetter("TagId")
	public void setTagid(Integer tagid) {
		this.tagid = tagid;
	}

	/**
	 * Key has no default value.
	 */
	private String key;

	@JsonGetter("Key")
	public String getKey() {
		return key;
	}

	@JsonSetter("Key")
	public void setKey(String key) {
		this.key = key;
	}
}
