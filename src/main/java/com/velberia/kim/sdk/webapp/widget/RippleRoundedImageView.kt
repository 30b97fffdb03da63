/*
 * Configures a rounded image view at construction, so any layout using it gets centre cropping, a
 * press ripple and clickability without extra attributes.
 */
package com.velberia.kim.sdk.webapp.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import com.norvavio.woa.lib.wui.widget.RoundedImageView

/**
 * A rounded banner image (ItemWorkBannerBinding) that shows a ripple over the picture when pressed.
 */
class RippleRoundedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundedImageView(context, attrs, defStyleAttr) {

    init {
        scaleType = ScaleType.CENTER_CROP
        // Translucent black ripple; the white ColorDrawable mask confines it to the view's bounds.
        foreground = RippleDrawable(ColorStateList.valueOf(Color.parseColor("#1F000000")), null, ColorDrawable(Color.WHITE))
        // Makes the view take presses, so the ripple shows even without a click listener.
        isClickable = true
    }
}
