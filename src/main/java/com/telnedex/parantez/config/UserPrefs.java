/*
 * Keeps per-user geofence state in a preferences file named after the signed-in user's id. It
 * stores the last synced geofence ids as a comma-joined string, the time of the last sync and an
 * error flag. shouldUpdateGeofences decides from these values whether a new sync is due, and
 * geofencesUpdated records a finished sync. getInstance needs an authenticated LoginManager the
 * first time it runs, because it reads the ticket's user id.
 */
package com.telnedex.parantez.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.telnedex.parantez.account.LoginManager;
import com.telnedex.parantez.io.SuggestedLocationModel;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.LongPrefEditorField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Transformer;
import org.apache.commons.lang3.StringUtils;

/**
 * Extends the AndroidAnnotations helper to reuse its typed fields on a user-specific file.
 */
public class UserPrefs extends SharedPreferencesHelper {

    /**
     * Shared instance built by the first getInstance call.
     */
    private static UserPrefs me;

    public UserPrefs(Context context, String nameSuffix) {
        // With a suffix of 42 the file is "UserPrefs_42", so each user id gets a separate file.
        super(context.getSharedPreferences("UserPrefs_" + nameSuffix, Context.MODE_PRIVATE));
    }

    /**
     * Only the first call reads the user id; every later call returns that same instance whatever
     * the context or current login.
     */
    public static UserPrefs getInstance(Context context) {
        if (me == null) {
            me = new UserPrefs(context, LoginManager.getInstance().getAuthTicket().getUserId());

        }

        return me;
    }

    /**
     * Returns a chained editor over this user's file.
     */
    public UserPrefsEditor_ edit() {
        return new UserPrefsEditor_(getSharedPreferences());
    }

    public StringPrefField geofences() {
        // Comma-separated geofence ids from the last sync, "" before any sync.
        return stringField("geofences", "");
    }

    public LongPrefField lastGeofenceUpdate() {
        return longField("lastGeofenceUpdate", 0);
    }

    public BooleanPrefField geofenceUpdateError() {
        return booleanField("geofenceUpdateError", false);
    }

    /**
     * Splits the stored string on commas, so "3,7" gives ["3","7"]. An empty stored value gives a
     * one-element list holding "". The list is fixed-size.
     */
    public List<String> geofencesAsList() {
        String farray[] = geofences().get().split(",");
        return Arrays.asList(farray);
    }

    /**
     * A recorded error forces an update straight away; otherwise an update is due once at least 24
     * whole hours have passed since the last sync.
     */
    public boolean shouldUpdateGeofences() {

        boolean res = true;

        if (geofenceUpdateError().get()) {
            res = true;
            return res;
        } else {
            long lastUpdate = lastGeofenceUpdate().get();

            Calendar lastUpdateCalendar = Calendar.getInstance();
            // With no sync yet (0), the start time is set to 30 days ago, so the gap is about 720
            // hours and an update is due.
            if (lastUpdate == 0) {
                lastUpdateCalendar.add(Calendar.DATE, -30);
            } else {
                lastUpdateCalendar.setTimeInMillis(lastUpdate);
            }

            Calendar now = Calendar.getInstance();

            long timeDiff = now.getTimeInMillis() - lastUpdateCalendar.getTimeInMillis();

            // toHours truncates, so a gap of 23h59m gives 23 (not due) and 24h00m gives 24 (due).
            res = TimeUnit.MILLISECONDS.toHours(timeDiff) >= 24;

        }

        return res;
    }

    /**
     * Strips the package prefix from the context's class name: with package "com.a" and class
     * "com.a.ui.Main" it returns "ui.Main". If the class is not inside the package followed by
     * '.', the full name comes back.
     */
    private static String getLocalClassName(Context pContext) {
        String pkg = pContext.getPackageName();
        String cls = pContext.getClass().getName();
        int packageLen = pkg.length();
        if (!cls.startsWith(pkg) || cls.length() <= packageLen
                || cls.charAt(packageLen) != '.') {
            return cls;
        }

        return cls.substring(packageLen + 1);
    }

    /**
     * Records a finished sync: the ids are joined with commas, so ids 3 and 7 are stored as "3,7",
     * and a null list stores "". The timestamp, ids and cleared error flag go in one apply, which
     * writes asynchronously.
     */
    public void geofencesUpdated(List<SuggestedLocationModel> geofencesToAdd) {

        String addedIdsAsStr = "";
        if (geofencesToAdd != null) {
            Collection<String> addedIds = CollectionUtils.collect(geofencesToAdd, new Transformer() {
                @Override
                public Object transform(Object input) {
                    // Calls toString on each model's id.
                    return ((SuggestedLocationModel) input).getId().toString();
                }
            });

            addedIdsAsStr = StringUtils.join(addedIds.toArray(), ',');
        }

        edit()
                .lastGeofenceUpdate().put(Calendar.getInstance().getTimeInMillis())
                .geofences().put(addedIdsAsStr)
                .geofenceUpdateError().put(false)
                .apply();
    }

    /**
     * Chained writer for the three geofence keys; the key names must match the reader fields
     * above.
     */
    public static final class UserPrefsEditor_
            extends EditorHelper<UserPrefsEditor_> {


        UserPrefsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public LongPrefEditorField<UserPrefsEditor_> lastGeofenceUpdate() {
            return longField("lastGeofenceUpdate");
        }

        public StringPrefEditorField<UserPrefsEditor_> geofences() {
            return stringField("geofences");
        }

        public BooleanPrefEditorField<UserPrefsEditor_> geofenceUpdateError() {
            return booleanField("geofenceUpdateError");
        }

    }

}
