// Stand-in for the Google Maps CameraUpdateFactory: builds stand-in CameraUpdates.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class CameraUpdateFactory {

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, null);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom);
    }

    /** Centres on the bounds at the largest zoom whose visible box holds them (padding is in pixels; no view here). */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        // Ignores padding and view size, unlike the library, which fits the bounds into the
        // laid-out map view.
        double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                bounds.northeast.longitude - bounds.southwest.longitude);
        return new CameraUpdate(center, Projection.zoomToShow(span));
    }
}
