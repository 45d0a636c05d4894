// Stand-in for play-services-maps (com.google.android.gms.maps.MapFragment), which no registry
// serves: a small working replacement written from the project's callers. It shows a plain
// placeholder instead of map tiles.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A framework fragment (found with getFragmentManager()) that holds one GoogleMap and shows it in
 * a placeholder view. getMapAsync hands the map to the callback on the main thread, after the
 * call returns, once the fragment's view exists.
 */
public class MapFragment extends Fragment {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private MapPlaceholderView view;
    private GoogleMap map;

    public MapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = new MapPlaceholderView(inflater.getContext());
        if (map == null) {
            map = new GoogleMap(inflater.getContext().getApplicationContext(), this::redraw);
        }
        view.setMap(map);
        for (OnMapReadyCallback callback : pending) {
            deliver(callback);
        }
        pending.clear();
        return view;
    }

    private void redraw() {
        if (view != null) {
            view.invalidate();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view = null;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("getMapAsync must be called on the main thread.");
        }
        if (callback == null) {
            throw new NullPointerException("callback must not be null.");
        }
        if (map == null) {
            pending.add(callback);
        } else {
            deliver(callback);
        }
    }

    private void deliver(final OnMapReadyCallback callback) {
        mainHandler.post(() -> callback.onMapReady(map));
    }
}
