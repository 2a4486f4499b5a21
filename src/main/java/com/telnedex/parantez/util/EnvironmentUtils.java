/*
 * Static checks of the runtime: a fixed debug flag, an emulator guess based on a build fingerprint
 * containing "generic", and whether Google Play services report SUCCESS.
 */
package com.telnedex.parantez.util;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class EnvironmentUtils {

    public static boolean isDebugMode() {
        return false;
    }

    public static boolean isEmulator() {
        return Build.FINGERPRINT.contains("generic");
    }

    public static boolean isPlayServicesExists(Context context) {
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

}
