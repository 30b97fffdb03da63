/*
 * Stand-in for the AMap 3D map SDK's com.amap.api.maps.CoordinateConverter: whether the map has data at a point,
 * i.e. whether it lies within the area the map covers (China's extent). Part of the map stand-in.
 */
package com.amap.api.maps;

public final class CoordinateConverter {

    private CoordinateConverter() {
    }

    public static boolean isAMapDataAvailable(double latitude, double longitude) {
        return latitude >= 3.86 && latitude <= 53.55 && longitude >= 73.66 && longitude <= 135.05;
    }
}
