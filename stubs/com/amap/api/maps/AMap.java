// Stand-in for the AMap 3D map SDK (com.amap.api.maps; not served here), with only the members the app calls.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.List;

/** The map's overlays and camera; every change redraws the owning MapView. */
public class AMap {
    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<MarkerOptions> markers = new ArrayList<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private CameraUpdate camera;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Stores the options as given and only requests a redraw; the view's onDraw ignores the icon.
     */
    public Marker addMarker(MarkerOptions options) {
        markers.add(options);
        view.invalidate();
        return new Marker(options);
    }

    public Polyline addPolyline(PolylineOptions options) {
        polylines.add(options);
        view.invalidate();
        return new Polyline(options);
    }

    /**
     * Sets the camera at once and redraws, whereas the SDK animates the move.
     */
    public void animateCamera(CameraUpdate update) {
        camera = update;
        view.invalidate();
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    public List<PolylineOptions> getPolylines() {
        return polylines;
    }

    public LatLngBounds getCameraBounds() {
        return camera == null ? null : camera.bounds;
    }

    int getCameraPadding() {
        return camera == null ? 0 : camera.padding;
    }
}
