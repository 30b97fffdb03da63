/*
 * Forwards every constructor unchanged and adds nothing to ShapeableImageView, so any corner
 * rounding comes from the shape appearance given to it through attributes or code.
 */
package com.norvavio.woa.lib.wui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.imageview.ShapeableImageView;

public class RoundedImageView extends ShapeableImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
