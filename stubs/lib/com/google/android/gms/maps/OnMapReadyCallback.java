// Stand-in for play-services-maps (com.google.android.gms.maps.OnMapReadyCallback), which no
// registry serves: a small working replacement written from the project's callers.
package com.google.android.gms.maps;

/** Receives the map once MapFragment.getMapAsync has it ready. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
