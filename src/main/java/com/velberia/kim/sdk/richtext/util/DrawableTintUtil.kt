/*
 * Tints a drawable through DrawableCompat. Each helper wraps the drawable, sets either one color
 * or a color state list on the wrapper, and returns the wrapper, so callers should use the
 * returned drawable rather than the one they passed in.
 */
package com.velberia.kim.sdk.richtext.util

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

class DrawableTintUtil {

    companion object {

        @JvmStatic
        fun tintDrawable(drawable: Drawable, @ColorInt color: Int): Drawable {
            val wrappedDrawable = DrawableCompat.wrap(drawable)
            DrawableCompat.setTint(wrappedDrawable, color)
            // The tint was set on the wrapper, so returning the wrapper is what carries it.
            return wrappedDrawable
        }

        @JvmStatic
        fun tintListDrawable(drawable: Drawable, colors: ColorStateList?): Drawable {
            val wrappedDrawable = DrawableCompat.wrap(drawable)
            DrawableCompat.setTintList(wrappedDrawable, colors)
            return wrappedDrawable
        }

    }

}
