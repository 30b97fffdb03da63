/*
 * Builds a RippleDrawable whose content is a GradientDrawable with fill, stroke and per-corner
 * radii, and whose mask is a white GradientDrawable with the same radii, so the ripple stays
 * inside the rounded shape. Builder collects the settings and build creates the drawables;
 * setBindView installs the ripple as a view background, and the setters change those drawables in
 * place.
 */
package com.norvavio.woa.lib.wui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

/**
 * 圆角、描边、按压水波纹背景：build 后 setBindView 设为 View 的背景，之后改颜色或圆角会立即生效
 */
public class RippleCreator {

    private static final int DEFAULT_RIPPLE_COLOR = 0x1F000000;

    private final GradientDrawable mContent = new GradientDrawable();
    private final RippleDrawable mRipple;
    /**
     * Corner radii as x,y pairs in GradientDrawable order: top-left, top-right, bottom-right,
     * bottom-left.
     */
    private final float[] mRadii = new float[8];
    /**
     * Kept so a stroke colour change can reapply the stroke with the same width.
     */
    private int mStrokeWidth;
    private int mStrokeColor;

    private RippleCreator(Builder builder) {
        // Radii are set before the mask is made, because the mask reads mRadii.
        setRadii(builder.topLeftRadius, builder.topRightRadius, builder.bottomRightRadius, builder.bottomLeftRadius);
        mContent.setColor(builder.normalColor);
        mStrokeWidth = builder.strokeWidth;
        mStrokeColor = builder.strokeColor;
        mContent.setStroke(mStrokeWidth, mStrokeColor);
        GradientDrawable mask = new GradientDrawable();
        // White makes the whole rounded shape opaque, which is what bounds the ripple.
        mask.setColor(Color.WHITE);
        mask.setCornerRadii(mRadii);
        mRipple = new RippleDrawable(ColorStateList.valueOf(builder.rippleColor), mContent, mask);
    }

    private void setRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        mRadii[0] = mRadii[1] = topLeft;
        mRadii[2] = mRadii[3] = topRight;
        mRadii[4] = mRadii[5] = bottomRight;
        mRadii[6] = mRadii[7] = bottomLeft;
        mContent.setCornerRadii(mRadii);
    }

    public void setBindView(View view) {
        if (view != null) {
            // This RippleDrawable instance becomes the background, so later setter calls show on
            // the bound view.
            view.setBackground(mRipple);
        }
    }

    public void setStrokeColor(int color) {
        mStrokeColor = color;
        mContent.setStroke(mStrokeWidth, mStrokeColor);
    }

    public void setRadius(float radius) {
        // Radii reach the content through setRadii, then the mask layer, which RippleDrawable
        // gives the id android.R.id.mask.
        setRadii(radius, radius, radius, radius);
        ((GradientDrawable) mRipple.findDrawableByLayerId(android.R.id.mask)).setCornerRadii(mRadii);
    }

    public void setNormalColor(int color) {
        mContent.setColor(color);
    }

    public static class Builder {
        /**
         * Defaults: no radius, zero-width transparent stroke, transparent fill and
         * DEFAULT_RIPPLE_COLOR.
         */
        private float topLeftRadius;
        private float topRightRadius;
        private float bottomLeftRadius;
        private float bottomRightRadius;
        private int strokeWidth;
        private int strokeColor = Color.TRANSPARENT;
        private int normalColor = Color.TRANSPARENT;
        private int rippleColor = DEFAULT_RIPPLE_COLOR;

        public Builder(Context context) {
        }

        public Builder setRadius(float radius) {
            // Sets all four corners; a per-corner setter called afterwards overrides that corner.
            topLeftRadius = topRightRadius = bottomLeftRadius = bottomRightRadius = radius;
            return this;
        }

        public Builder setTopLeftRadius(float radius) {
            topLeftRadius = radius;
            return this;
        }

        public Builder setTopRightRadius(float radius) {
            topRightRadius = radius;
            return this;
        }

        public Builder setBottomLeftRadius(float radius) {
            bottomLeftRadius = radius;
            return this;
        }

        public Builder setBottomRightRadius(float radius) {
            bottomRightRadius = radius;
            return this;
        }

        public Builder setStrokeWidth(int width) {
            strokeWidth = width;
            return this;
        }

        public Builder setStrokeColor(int color) {
            strokeColor = color;
            return this;
        }

        public Builder setNormalColor(int color) {
            normalColor = color;
            return this;
        }

        public Builder setRippleColor(int color) {
            rippleColor = color;
            return this;
        }

        public RippleCreator build() {
            // Each build makes a new RippleCreator with its own drawables.
            return new RippleCreator(this);
        }
    }
}
