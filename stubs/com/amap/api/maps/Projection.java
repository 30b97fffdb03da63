/*
 * Stand-in for the AMap 3D map SDK's com.amap.api.maps.Projection: converts between coordinates and the map view's
 * pixels in the Web Mercator projection at the camera's target and zoom (256 px tiles). Part of the map stand-in.
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {

    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    /**
     * Ignores the camera's tilt and bearing, unlike the SDK, whose projection follows a rotated or
     * tilted camera; this holds for fromScreenLocation too.
     */
    public Point toScreenLocation(LatLng latLng) {
        double world = worldSize(camera.zoom);
        double x = worldX(latLng.longitude, world) - worldX(camera.target.longitude, world) + width / 2.0;
        double y = worldY(latLng.latitude, world) - worldY(camera.target.latitude, world) + height / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double world = worldSize(camera.zoom);
        double x = worldX(camera.target.longitude, world) + point.x - width / 2.0;
        double y = worldY(camera.target.latitude, world) + point.y - height / 2.0;
        double longitude = x / world * 360.0 - 180.0;
        double n = Math.PI * (1 - 2 * y / world);
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(latitude, longitude);
    }

    static double worldSize(float zoom) {
        return 256.0 * Math.pow(2, zoom);
    }

    static double worldX(double longitude, double world) {
        return (longitude + 180.0) / 360.0 * world;
    }

    static double worldY(double latitude, double world) {
        double lat = Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * world;
    }
}
