// Stand-in for play-services-maps (com.google.android.gms.maps.UiSettings), which no registry
// serves: a small working replacement written from the project's callers.
package com.google.android.gms.maps;

/** The map's on-screen controls: zoom buttons and the my-location button. */
public final class UiSettings {

    private final Runnable onChange;
    private boolean zoomControlsEnabled;
    private boolean myLocationButtonEnabled = true;

    UiSettings(Runnable onChange) {
        this.onChange = onChange;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
        onChange.run();
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
        onChange.run();
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }
}
