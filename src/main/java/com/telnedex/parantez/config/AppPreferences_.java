/*
 * Gives typed access to the app's default shared preferences. Each reader method returns a field
 * bound to one key and the default that AppPreferences declares for it. edit() returns an editor
 * whose methods share the same key names and chain together, so several keys can be written in one
 * batch. SettingsActivity, for example, reads registrationId through this class and removes
 * notificationAlertDate.
 */
package com.telnedex.parantez.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefEditorField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class AppPreferences_
    extends SharedPreferencesHelper
{


    /**
     * Binds to PreferenceManager's default preferences file for the context's package, so every
     * instance sees the same stored values.
     */
    public AppPreferences_(Context context) {
        super(PreferenceManager.getDefaultSharedPreferences(context));
        context_ = context;
    }

    private Context context_;

    /**
     * Each call builds a fresh editor over the same preferences; changes are stored only when the
     * chain is applied or committed.
     */
    public AppPreferencesEditor_ edit() {
        return new AppPreferencesEditor_(getSharedPreferences());
    }

    // RegistrationId

    public StringPrefField registrationId() {
        // Reads "" when no registration id has been stored.
        return stringField("registrationId", "");
    }

    // AppVersion

    public IntPrefField appVersion() {
        // Integer.MIN_VALUE is returned while the key is unset, matching the interface default.
        return intField("appVersion", Integer.MIN_VALUE);
    }

    // UserId

    public StringPrefField userId() {
        return stringField("userId", "");
    }

    // Ticket

    public StringPrefField ticket() {
        return stringField("ticket", "");
    }

    // UserFullName

    public StringPrefField userFullName() {
        return stringField("userFullName", "");
    }

    // HomeVersionKey

    public StringPrefField homeVersionKey() {
        return stringField("homeVersionKey", "");
    }

    // CheckinMerchantId

    public IntPrefField checkinMerchantId() {
        // Reads 0 until a merchant id is stored.
        return intField("checkinMerchantId", 0);
    }

    // CheckinMessageShowed

    public BooleanPrefField checkinMessageShowed() {
        // Defaults to true, so a fresh install reads the check-in message as already shown.
        return booleanField("checkinMessageShowed", true);
    }

    // SmsAllowed

    public BooleanPrefField smsAllowed() {
        // Defaults to true while unset.
        return booleanField("smsAllowed", true);
    }

    // NotificationAlertDate

    public LongPrefField notificationAlertDate() {
        // remove() on this field deletes the key, and later get() calls fall back to 0.
        return longField("notificationAlertDate", 0);
    }

    /**
     * Chained writer: every field setter returns this editor, so calls such as
     * userId().put(...).ticket().put(...) batch into one write.
     */
    public static final class AppPreferencesEditor_
        extends EditorHelper<AppPreferencesEditor_>
    {


        /**
         * Package-private, so callers obtain an editor only through edit().
         */
        AppPreferencesEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        // RegistrationId

        public StringPrefEditorField<AppPreferencesEditor_> registrationId() {
            // The key strings must stay identical to the reader's keys, or writes land under a
            // different key.
            return stringField("registrationId");
        }

        // AppVersion

        public IntPrefEditorField<AppPreferencesEditor_> appVersion() {
            return intField("appVersion");
        }

        // UserId

        public StringPrefEditorField<AppPreferencesEditor_> userId() {
            return stringField("userId");
        }

        // Ticket

        public StringPrefEditorField<AppPreferencesEditor_> ticket() {
            return stringField("ticket");
        }

        // UserFullName

        public StringPrefEditorField<AppPreferencesEditor_> userFullName() {
            return stringField("userFullName");
        }

        // HomeVersionKey

        public StringPrefEditorField<AppPreferencesEditor_> homeVersionKey() {
            return stringField("homeVersionKey");
        }

        // CheckinMerchantId

        public IntPrefEditorField<AppPreferencesEditor_> checkinMerchantId() {
            return intField("checkinMerchantId");
        }

        // CheckinMessageShowed

        public BooleanPrefEditorField<AppPreferencesEditor_> checkinMessageShowed() {
            return booleanField("checkinMessageShowed");
        }

        // SmsAllowed

        public BooleanPrefEditorField<AppPreferencesEditor_> smsAllowed() {
            return booleanField("smsAllowed");
        }

        // NotificationAlertDate

        public LongPrefEditorField<AppPreferencesEditor_> notificationAlertDate() {
            return longField("notificationAlertDate");
        }

    }

}
