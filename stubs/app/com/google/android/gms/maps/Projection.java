// Stand-in for the Google Maps Projection: the visible region is a plain box around the camera target,
// 180 / 2^zoom degrees each way.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public class Projection {
    private static final float MAX_ZOOM = 21f;

    private final CameraPosition camera;

    Projection(CameraPosition camera) {
        this.camera = camera;
    }

    public VisibleRegion getVisibleRegion() {
        double half = halfSpan(camera.zoom);
        LatLng target = camera.target;
        // A plain box clamped to ±90 and ±180, unlike the library, which projects the screen
        // corners at the view's size.
        LatLng southwest = new LatLng(Math.max(-90, target.latitude - half), Math.max(-180, target.longitude - half));
        LatLng northeast = new LatLng(Math.min(90, target.latitude + half), Math.min(180, target.longitude + half));
        return new VisibleRegion(new LatLngBounds(southwest, northeast));
    }

    static double halfSpan(float zoom) {
        return 180.0 / Math.pow(2, zoom);
    }

    /** The largest zoom (0 to 21) whose box is at least span degrees wide. */
    static float zoomToShow(double span) {
        if (span <= 0) {
            return MAX_ZOOM;
        }
        // Rounded down to a thousandth, so float rounding never makes the box smaller than span.
        double zoom = Math.floor(Math.log(360.0 / span) / Math.log(2) * 1000) / 1000;
        return (float) Math.max(0, Math.min(MAX_ZOOM, zoom));
    }
}
