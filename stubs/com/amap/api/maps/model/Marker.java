/*
 * Stand-in for the AMap 3D map SDK's com.amap.api.maps.model.Marker: an icon on the map, fixed to a coordinate or
 * to a pixel of the view, drawn by the stand-in map view; a TranslateAnimation moves it towards the animation's
 * target and back as its interpolator says. Part of the map stand-in.
 */
package com.amap.api.maps.model;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.amap.api.maps.Projection;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;

public final class Marker {

    private final View mapView;
    private final BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private final LatLng position;
    private Point pixelPosition;
    private Animation animation;
    private float offsetX;
    private float offsetY;

    public Marker(MarkerOptions options, View mapView) {
        this.mapView = mapView;
        this.icon = options.icon;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
        this.position = options.position;
    }

    public void setPositionByPixels(int x, int y) {
        pixelPosition = new Point(x, y);
        mapView.invalidate();
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public boolean startAnimation() {
        // Only a TranslateAnimation plays; any other kind returns false and does nothing, unlike
        // the SDK, which also plays alpha, scale and rotate animations and animation sets.
        if (!(animation instanceof TranslateAnimation)) {
            return false;
        }
        final TranslateAnimation translate = (TranslateAnimation) animation;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(translate.getDuration());
        if (translate.getInterpolator() != null) {
            animator.setInterpolator(translate.getInterpolator());
        }
        animator.addUpdateListener(a -> {
            Projection projection = ((com.amap.api.maps.TextureMapView) mapView).getMap().getProjection();
            Point from = screenPoint(projection);
            Point to = projection.toScreenLocation(translate.getTarget());
            float f = (float) a.getAnimatedValue();
            offsetX = (to.x - from.x) * f;
            offsetY = (to.y - from.y) * f;
            mapView.invalidate();
        });
        animator.start();
        return true;
    }

    private Point screenPoint(Projection projection) {
        if (pixelPosition != null) {
            return pixelPosition;
        }
        return position != null ? projection.toScreenLocation(position) : null;
    }

    /** Draws the icon with its anchor on the marker's point. */
    public void draw(Canvas canvas, Projection projection) {
        Point point = screenPoint(projection);
        if (point == null || icon == null) {
            return;
        }
        Drawable drawable = mapView.getContext().getDrawable(icon.resourceId);
        if (drawable == null) {
            return;
        }
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 48;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 48;
        int left = Math.round(point.x + offsetX - anchorU * w);
        int top = Math.round(point.y + offsetY - anchorV * h);
        drawable.setBounds(left, top, left + w, top + h);
        drawable.draw(canvas);
    }
}
