// Stand-in for play-services-maps' map view, which no registry serves (a map renderer can't be
// rebuilt): a plain placeholder that draws the markers where a Mercator map would put them,
// written from the project's callers.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.List;

/**
 * A flat background (light for the normal map type, dark for satellite), a dot per marker with
 * its title, the info window of a selected marker, and zoom buttons when they are enabled. Taps
 * reach the GoogleMap as marker, info-window and zoom clicks.
 */
final class MapPlaceholderView extends View {

    private GoogleMap map;
    private final float density;
    private final int touchSlop;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX;
    private float downY;

    MapPlaceholderView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        text.setTextSize(12 * density);
    }

    void setMap(GoogleMap map) {
        this.map = map;
        invalidate();
    }

    /** Screen point of a position: Web Mercator around the camera target, 256 dp per world at zoom 0. */
    private float[] toScreen(LatLng p) {
        CameraPosition camera = map.getCameraPosition();
        // Camera bearing and tilt are ignored, so markers are always placed north-up on a flat
        // view. The real map rotates and tilts with the camera.
        double world = 256 * density * Math.pow(2, camera.zoom);
        double px = worldX(p, world) - worldX(camera.target, world);
        double py = worldY(p, world) - worldY(camera.target, world);
        return new float[] {(float) (getWidth() / 2.0 + px), (float) (getHeight() / 2.0 + py)};
    }

    private static double worldX(LatLng p, double world) {
        return (p.longitude + 180.0) / 360.0 * world;
    }

    private static double worldY(LatLng p, double world) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(p.latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
    }

    private RectF infoWindowRect(Marker marker, float[] at) {
        float width = Math.max(text.measureText(String.valueOf(marker.getTitle())),
                text.measureText(String.valueOf(marker.getSnippet()))) + 16 * density;
        float height = 2 * text.getTextSize() + 16 * density;
        float bottom = at[1] - 12 * density;
        return new RectF(at[0] - width / 2, bottom - height, at[0] + width / 2, bottom);
    }

    private RectF zoomRect(boolean zoomIn) {
        float size = 36 * density;
        float right = getWidth() - 8 * density;
        float bottom = getHeight() - 8 * density - (zoomIn ? size : 0);
        return new RectF(right - size, bottom - size, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean satellite = map != null && map.getMapType() == GoogleMap.MAP_TYPE_SATELLITE;
        canvas.drawColor(satellite ? 0xFF2E4A3A : 0xFFE8E4D8);
        text.setColor(satellite ? 0xFFFFFFFF : 0xFF555555);
        canvas.drawText("Map (placeholder)", 8 * density, getHeight() - 8 * density, text);
        if (map == null) {
            return;
        }
        List<Marker> markers = map.markers();
        for (Marker marker : markers) {
            float[] at = toScreen(marker.getPosition());
            fill.setColor(0xFFD93025);
            canvas.drawCircle(at[0], at[1], 6 * density, fill);
            if (marker.getTitle() != null) {
                canvas.drawText(marker.getTitle(), at[0] + 8 * density, at[1] + 4 * density, text);
            }
        }
        for (Marker marker : markers) {
            if (!marker.isInfoWindowShown()) {
                continue;
            }
            RectF box = infoWindowRect(marker, toScreen(marker.getPosition()));
            fill.setColor(0xFFFFFFFF);
            canvas.drawRect(box, fill);
            int color = text.getColor();
            text.setColor(0xFF000000);
            float line = text.getTextSize();
            canvas.drawText(String.valueOf(marker.getTitle()), box.left + 8 * density, box.top + 8 * density + line, text);
            if (marker.getSnippet() != null) {
                canvas.drawText(marker.getSnippet(), box.left + 8 * density, box.top + 8 * density + 2 * line, text);
            }
            text.setColor(color);
        }
        if (map.getUiSettings().isZoomControlsEnabled()) {
            fill.setColor(0xEEFFFFFF);
            int color = text.getColor();
            text.setColor(0xFF000000);
            for (boolean zoomIn : new boolean[] {true, false}) {
                RectF box = zoomRect(zoomIn);
                canvas.drawRect(box, fill);
                canvas.drawText(zoomIn ? "+" : "-", box.centerX() - 4 * density, box.centerY() + 4 * density, text);
            }
            text.setColor(color);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps are handled: drags and pinches never move the camera here, unlike the real
        // map's scroll and zoom gestures.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (map != null && Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop) {
                    tap(event.getX(), event.getY());
                }
                return true;
        }
        return true;
    }

    private void tap(float x, float y) {
        List<Marker> markers = map.markers();
        for (Marker marker : markers) {
            if (marker.isInfoWindowShown() && infoWindowRect(marker, toScreen(marker.getPosition())).contains(x, y)) {
                map.performInfoWindowClick(marker);
                return;
            }
        }
        if (map.getUiSettings().isZoomControlsEnabled()) {
            for (boolean zoomIn : new boolean[] {true, false}) {
                if (zoomRect(zoomIn).contains(x, y)) {
                    CameraPosition camera = map.getCameraPosition();
                    // Each tap on a button jumps exactly one zoom level at once, with no lower or
                    // upper limit. The real zoom controls animate the change and stop at the map's
                    // zoom bounds.
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(camera.target, camera.zoom + (zoomIn ? 1 : -1)));
                    return;
                }
            }
        }
        float hit = 12 * density;
        for (int i = markers.size() - 1; i >= 0; i--) {
            float[] at = toScreen(markers.get(i).getPosition());
            if (Math.abs(at[0] - x) <= hit && Math.abs(at[1] - y) <= hit) {
                map.performMarkerClick(markers.get(i));
                return;
            }
        }
        for (Marker marker : markers) {
            if (marker.isInfoWindowShown()) {
                marker.hideInfoWindow();
            }
        }
    }
}
