// Stand-in for Google Play services' ConnectionResult: the status code the stand-in availability check gives.
package com.google.android.gms.common;

public class ConnectionResult {
    /**
     * The library also defines error codes.
     */
    public static final int SUCCESS = 0;
}
