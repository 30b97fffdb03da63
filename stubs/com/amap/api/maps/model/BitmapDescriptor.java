/*
 * Stand-in for the AMap 3D map SDK's com.amap.api.maps.model.BitmapDescriptor: a marker or location icon, kept as
 * its drawable resource and loaded by the map view that draws it. Part of the map stand-in.
 */
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
