// Stand-in for a marker on a map of Google Play services maps.
package com.google.android.gms.maps.model;

public class Marker {

    private final MarkerOptions options;

    /** The stand-in's own: a marker made from its options, as GoogleMap.addMarker does. */
    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }
}
