/*
 * Declares typed keys in the app's default shared preferences; AppPreferences_ serves the same
 * keys, and each annotation gives the value read while a key is unset.
 */
package com.telnedex.parantez.config;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultLong;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(value=SharedPref.Scope.APPLICATION_DEFAULT)
public interface AppPreferences {

    @DefaultString("")
    String registrationId();

    /**
     * Reads as Integer.MIN_VALUE until a version is stored.
     */
    @DefaultInt(Integer.MIN_VALUE)
    int appVersion();

    @DefaultString("")
    String userId();

    @DefaultString("")
    String ticket();

    @DefaultString("")
    String userFullName();

    @DefaultString("")
    String homeVersionKey();

    @DefaultInt(0)
    int checkinMerchantId();

    @DefaultBoolean(true)
    boolean checkinMessageShowed();

    @DefaultBoolean(true)
    boolean smsAllowed();

    /**
     * Reads 0 until stored; SettingsActivity removes it to return to 0.
     */
    @DefaultLong(0)
    long notificationAlertDate();
}
