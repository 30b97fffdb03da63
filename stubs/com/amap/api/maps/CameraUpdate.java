/*
 * Stand-in for the AMap 3D map SDK's com.amap.api.maps.CameraUpdate: a camera move (new target and/or zoom) that
 * AMap applies. Part of the map stand-in (see MapsInitializer).
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {

    /** The new target, or null to keep the current one. */
    final LatLng target;
    /** The new zoom level, or NaN to keep the current one. */
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
