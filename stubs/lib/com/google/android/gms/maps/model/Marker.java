// Stand-in for play-services-maps (com.google.android.gms.maps.model.Marker), which no registry
// serves: a small working replacement written from the project's callers.
package com.google.android.gms.maps.model;

/**
 * A marker on the map: position, title and snippet as given in its MarkerOptions, and whether its
 * info window (title and snippet) is shown. Created by GoogleMap.addMarker.
 */
public final class Marker {

    /** Told when the marker changes, so the map redraws. */
    public interface Host {
        void onMarkerChanged(Marker marker);
    }

    private final Host host;
    /**
     * Unlike the library's Marker, this stub has no setters or remove, so position, title and
     * snippet stay as the options gave them.
     */
    private LatLng position;
    private String title;
    private String snippet;
    private boolean infoWindowShown;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        host.onMarkerChanged(this);
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        host.onMarkerChanged(this);
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
