// Stand-in for the AMap 3D map SDK (com.amap.api.maps; not served here), with only the members the app calls.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

/** A camera move that shows the given bounds with padding pixels around them. */
public final class CameraUpdate {
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLngBounds bounds, int padding) {
        this.bounds = bounds;
        this.padding = padding;
    }
}
