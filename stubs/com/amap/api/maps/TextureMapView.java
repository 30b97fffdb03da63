/*
 * Stand-in for the AMap 3D map SDK's com.amap.api.maps.TextureMapView: a plain map surface (one background colour,
 * no tiles) that draws the markers of its AMap, reports the map as loaded after its first layout and pans the camera
 * when dragged. Part of the map stand-in (see MapsInitializer).
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class TextureMapView extends FrameLayout {

    private static final String STATE_LAT = "amap_camera_lat";
    private static final String STATE_LON = "amap_camera_lon";
    private static final String STATE_ZOOM = "amap_camera_zoom";

    private final AMap map;
    private boolean loaded;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xE8, 0xEE, 0xE0));
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    public final void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_LAT)) {
            CameraPosition old = map.getCameraPosition();
            map.setCamera(new CameraPosition(new LatLng(savedInstanceState.getDouble(STATE_LAT),
                    savedInstanceState.getDouble(STATE_LON)), savedInstanceState.getFloat(STATE_ZOOM), old.tilt, old.bearing));
        }
    }

    /**
     * Does nothing here, nor do onPause and onLowMemory, while in the SDK these calls drive the
     * map's rendering and memory use.
     */
    public final void onResume() {
    }

    public final void onPause() {
    }

    public final void onDestroy() {
        map.markers.clear();
    }

    public final void onLowMemory() {
    }

    public final void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDouble(STATE_LAT, camera.target.latitude);
        outState.putDouble(STATE_LON, camera.target.longitude);
        outState.putFloat(STATE_ZOOM, camera.zoom);
    }

    /** The map counts as loaded once it has a size; a listener set later hears of it after the next layout. */
    void notifyLoadedLater() {
        loaded = false;
        if (getWidth() > 0 && getHeight() > 0) {
            post(this::loadOnce);
        } else {
            requestLayout();
        }
    }

    private void loadOnce() {
        if (!loaded) {
            loaded = true;
            map.mapLoaded();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!loaded && right > left && bottom > top) {
            post(this::loadOnce);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Marker marker : map.markers) {
            marker.draw(canvas, map.getProjection());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!map.getUiSettings().isScrollGesturesEnabled()) {
            return super.onTouchEvent(event);
        }
        // Only a one-finger drag pans the camera; pinch zoom, rotation and tilt are not handled
        // even when their UiSettings switches are on, unlike the SDK map view.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                if (dx == 0 && dy == 0) {
                    return true;
                }
                Point center = new Point(getWidth() / 2 - Math.round(dx), getHeight() / 2 - Math.round(dy));
                CameraPosition camera = map.getCameraPosition();
                map.setCamera(new CameraPosition(map.getProjection().fromScreenLocation(center), camera.zoom, camera.tilt,
                        camera.bearing));
                lastX = event.getX();
                lastY = event.getY();
                dragging = true;
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    map.cameraFinished();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
