// Stand-in for the Google Maps Marker: a marker the stand-in GoogleMap keeps in memory, with its id
// ("m0", "m1", ...) and the position, title and icon it was added with.
package com.google.android.gms.maps.model;

public final class Marker {
    private final String id;
    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;

    public Marker(String id, MarkerOptions options) {
        this.id = id;
        this.position = options.position;
        this.title = options.title;
        this.icon = options.icon;
    }

    public String getId() {
        return id;
    }
}
