/*
 * Wraps the Segment Analytics client for the app's events. Each method builds a Properties or
 * Traits map and sends it as a screen, track or identify call; the track methods and screen also
 * tag the map with version "2.0". Each tracker holds the client obtained from Analytics.with for
 * its context. Location is sent once per loaded class, through a static flag shared by every
 * instance. After shutdown, the client is ended.
 */
package com.telnedex.parantez.util;

import android.app.Activity;
import android.content.Context;

import com.telnedex.parantez.io.MerchantApiModel;
import com.telnedex.parantez.io.UserProperties;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.segment.analytics.Traits;

/**
 * Tracker calisiyor mu kontrol etmek icin terminal'e su komutu yaz;
 * adb shell setprop log.tag.Analytics VERBOSE
 * logcat icinde de su tag e bak; Analytics
 */
public class SegmentTracker {

    /**
     * Public and static, so it is shared by all trackers. Only trackLocation sets it, and only
     * after sending; nothing here resets it.
     */
    public static boolean hasLocationSent = false;


    private Analytics analytics;

    public SegmentTracker(Context context) {
        analytics = Analytics.with(context);
    }

    /**
     * Sends category "Screen", with fields shaped like a web page view. Title is the given name,
     * url is the class's simple name, and path, referrer and search are empty strings. For
     * example, a class named Foo shown as "Bar" gives title "Bar" and url "Foo".
     */
    public void screen(Class className, String screenNameForSegment) {
        Properties properties = new Properties();
        properties.put("version", "2.0");
        properties.put("path", "");
        properties.put("referrer", "");
        properties.put("title", screenNameForSegment);
        properties.put("search", "");
        properties.put("url", className.getSimpleName());

        analytics.screen("Screen", screenNameForSegment, properties);
    }

    /**
     * A null merchant throws before anything is sent. The fields come straight from the model's
     * getters.
     */
    public void trackMerchantDetail(MerchantApiModel merchant) {
        Properties properties = new Properties();
        properties.put("version", "2.0");
        properties.put("merchantName", merchant.getName());
        properties.put("merchantId", merchant.getId());
        properties.put("merchantCategory", merchant.getCategoryname());
        properties.put("merchantNeighborhood", merchant.getNeighborhoodname());
        properties.put("merchantRating", merchant.getRating());

        analytics.track("Viewed Restaurant", properties);
    }

    /**
     * Same merchant fields as the detail event, plus the screen name as url.
     */
    public void trackCheckIn(MerchantApiModel merchant, String screenNameForSegment) {
        Properties properties = new Properties();
        properties.put("version", "2.0");
        properties.put("url", screenNameForSegment);
        properties.put("merchantName", merchant.getName());
        properties.put("merchantId", merchant.getId());
        properties.put("merchantCategory", merchant.getCategoryname());
        properties.put("merchantNeighborhood", merchant.getNeighborhoodname());
        properties.put("merchantRating", merchant.getRating());

        analytics.track("Checked In", properties);
    }

    public void trackRegister(String className, String registerSource) {
        Properties properties = new Properties();
        properties.put("version", "2.0");
        properties.put("url", className);
        properties.put("registerSource", registerSource);
        // The register date is always sent as an empty string.
        properties.put("registerDate", "");

        analytics.track("Registered", properties);
    }

    /**
     * The login flow calls this with the activity's class name and source "MobilFacebook".
     */
    public void trackLogin(String className, String loginSource) {
        Properties properties = new Properties();
        properties.put("version", "2.0");
        properties.put("url", className);
        properties.put("loginSource", loginSource);

        analytics.track("Logged In", properties);
    }

    public void trackMerchantSearch(String searchTerm, String selectedMerchant) {
        Properties properties = new Properties();
        properties.put("version", "2.0");
        properties.put("searchTerm", searchTerm);
        properties.put("selectedMerchant", selectedMerchant);

        analytics.track("Searched Restaurant", properties);
    }

    public void trackNeighborhoodSearch(String searchTerm, String selectedNeighborhood) {
        Properties properties = new Properties();
        properties.put("version", "2.0");
        properties.put("searchTerm", searchTerm);
        properties.put("selectedNeighborhood", selectedNeighborhood);

        analytics.track("Searched Neighborhood", properties);
    }

    public void trackLocation(String latitude, String longitude) {
        // Only the first call sends. Later calls do nothing, even when the coordinates are
        // different.
        if(!hasLocationSent)
        {
            Properties properties = new Properties();
            properties.put("version", "2.0");
            properties.put("latitude", latitude);
            properties.put("longitude", longitude);

            analytics.track("Shared Location", properties);

            hasLocationSent = true;
        }

    }

    /**
     * The activity's simple class name is the category and the title is the name; no version
     * property is added here.
     */
    public void activityScreen(Activity activity, String activityTitle) {
        analytics.screen(activity.getClass().getSimpleName(), activityTitle);
    }

    public void activityScreen(Activity activity, String activityTitle, Properties properties) {
        analytics.screen(activity.getClass().getSimpleName(), activityTitle, properties);
    }

    public void shutdown() {
        analytics.shutdown();
    }

    /**
     * A null merchantId sends empty properties. Otherwise, putId stores the id as a string, so 42
     * becomes "42".
     */
    public void merchantDetailScreen(Activity activity, Integer merchantId) {
        Properties properties = new Properties();

        if(merchantId != null) {
            properties.putId(merchantId.toString());
        }

        activityScreen(activity, "Restoran Detay", properties);
    }

    /**
     * Copies the user's fields into traits one by one; the last-location coordinates go under the
     * shorter keys latitude and longitude.
     */
    public void identify(UserProperties userProperties) {
        Traits traitsUser = new Traits();
        traitsUser.put("name", userProperties.getName());
        traitsUser.put("email", userProperties.getEmail());
        traitsUser.put("groups", userProperties.getGroups());
        traitsUser.put("cardNumber", userProperties.getCardNumber());
        traitsUser.put("phone", userProperties.getPhone());
        traitsUser.put("gender", userProperties.getGender());
        traitsUser.put("birthdate", userProperties.getBirthDate());
        traitsUser.put("referredBy", userProperties.getReferredBy());
        traitsUser.put("registerDate", userProperties.getRegisterDate());
        traitsUser.put("facebookConnected", userProperties.getFacebookConnected());
        traitsUser.put("hasMobileApp", userProperties.getHasMobileApp());
        traitsUser.put("latitude", userProperties.getLastLocationLatitude());
        traitsUser.put("longitude", userProperties.getLastLocationLongitude());
        traitsUser.put("checkinCount", userProperties.getCheckinCount());
        traitsUser.put("lastCheckinDate", userProperties.getLastCheckinDate());
        traitsUser.put("rewardCount", userProperties.getRewardCount());
        traitsUser.put("rewardEarnedMerchantCount", userProperties.getRewardEarnedMerchantCount());
        traitsUser.put("totalRewardAmount", userProperties.getTotalRewardAmount());
        traitsUser.put("lastRewardDate", userProperties.getLastRewardDate());
        traitsUser.put("lastRewardEarnedMerchant", userProperties.getLastRewardEarnedMerchant());
        // The user id is sent as a string, so a null id throws before identify is called; no
        // options are passed.
        analytics.identify(userProperties.getId().toString(), traitsUser, null);
    }
}
