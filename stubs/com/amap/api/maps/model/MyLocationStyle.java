/*
 * Stand-in for the AMap 3D map SDK's com.amap.api.maps.model.MyLocationStyle: how the own position is shown. Part
 * of the map stand-in, which has no location source, so it is kept but shows nothing.
 */
package com.amap.api.maps.model;

public final class MyLocationStyle {

    private int myLocationType = 1;
    private BitmapDescriptor myLocationIcon;
    private int strokeColor;
    private float strokeWidth;
    private int radiusFillColor;

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }
}
