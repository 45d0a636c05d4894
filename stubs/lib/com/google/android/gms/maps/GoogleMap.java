// Stand-in for play-services-maps (com.google.android.gms.maps.GoogleMap), which no registry
// serves: a small working replacement written from the project's callers. It renders no map
// tiles; MapFragment shows a plain placeholder with the markers.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map behind a MapFragment: camera, map type, markers and the info-window click listener.
 * A tap on a marker shows its info window (title and snippet); a tap on a shown info window calls
 * the {@link OnInfoWindowClickListener}. {@link #performMarkerClick} and
 * {@link #performInfoWindowClick} are those two taps.
 */
public final class GoogleMap implements Marker.Host {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    /** Told when the user taps a marker's info window. */
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final Context context;
    private final Runnable redraw;
    private final UiSettings uiSettings;
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private OnInfoWindowClickListener onInfoWindowClickListener;

    GoogleMap(Context context, Runnable redraw) {
        this.context = context;
        this.redraw = redraw;
        this.uiSettings = new UiSettings(redraw);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.move.apply(cameraPosition);
        redraw.run();
    }

    public void setMapType(int type) {
        // Any int is stored without a check, and the placeholder draws every type except
        // MAP_TYPE_SATELLITE with the same light background. The real map draws different tiles
        // for terrain, hybrid or no map.
        mapType = type;
        redraw.run();
    }

    public int getMapType() {
        return mapType;
    }

    /** Needs ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION; throws SecurityException without. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled
                && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
        redraw.run();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public Marker addMarker(MarkerOptions options) {
        if (options == null) {
            throw new NullPointerException("MarkerOptions must not be null.");
        }
        Marker marker = new Marker(this, options);
        markers.add(marker);
        redraw.run();
        return marker;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    /** The tap on a marker: its info window opens, any other closes. */
    public void performMarkerClick(Marker marker) {
        for (Marker other : markers) {
            if (other != marker && other.isInfoWindowShown()) {
                other.hideInfoWindow();
            }
        }
        // Only the info window changes here. The real map's default marker tap also moves the
        // camera to the marker.
        marker.showInfoWindow();
    }

    /** The tap on a marker's shown info window: calls the OnInfoWindowClickListener. */
    public void performInfoWindowClick(Marker marker) {
        if (onInfoWindowClickListener != null) {
            onInfoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    List<Marker> markers() {
        return Collections.unmodifiableList(markers);
    }

    @Override
    public void onMarkerChanged(Marker marker) {
        redraw.run();
    }
}
