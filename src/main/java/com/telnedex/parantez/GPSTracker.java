/*
 * Reads one snapshot of the device's position when constructed and keeps it. Nothing here listens
 * for updates, so the values never change afterwards. findLastKnownLocation walks every enabled
 * provider and keeps the fix with the latest timestamp, and the getters read that one field,
 * falling back to zero. showSettingsAlert lets the caller send the user to the system location
 * settings when no fix was found.
 */
package com.telnedex.parantez;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;

import java.util.List;

/**
 * The user's position as the device last knew it: the newest last known location of the enabled
 * location providers, read once when the tracker is made.
 */
public class GPSTracker {

    private static final String TAG = GPSTracker.class.getSimpleName();

    private final Context context;
    /**
     * Null when no provider had a fix, the manager was missing or permission was denied;
     * canGetLocation reports exactly this.
     */
    private Location location;

    public GPSTracker(Context context) {
        this.context = context;
        location = findLastKnownLocation();
    }

    private Location findLastKnownLocation() {
        Location best = null;
        try {
            LocationManager locationManager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                return null;
            }
            // Only enabled providers are asked, and an empty list leaves best null.
            List<String> providers = locationManager.getProviders(true);
            for (String provider : providers) {
                Location l = locationManager.getLastKnownLocation(provider);
                // The newer fix wins by getTime alone; for example, a network fix at time 2000
                // beats a GPS fix at 1500, whatever their accuracy.
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            // No location permission: no location.
            Log.w(TAG, "Location permission missing", e);
        }
        return best;
    }

    /**
     * True when a location was found.
     */
    public boolean canGetLocation() {
        return location != null;
    }

    public double getLatitude() {
        // With no fix this returns 0, which is also a valid coordinate, so callers need
        // canGetLocation to tell the two apart.
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }

    /**
     * Asks the user to turn on location services and opens the location settings on yes.
     */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(R.string.gps_settings_title);
        alertDialog.setMessage(R.string.gps_settings_message);
        alertDialog.setPositiveButton(R.string.gps_settings_open, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
            }
        });
        alertDialog.setNegativeButton(R.string.gps_settings_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }
}
