/*
 * Re-applies a TextView's text color, hint color, left, right and top compound drawables, and
 * compound drawable tint from a UiModeResourcesCache. match is called per inflated attribute: a
 * style reference has its TextAppearance text and hint colors copied into the cache, and the
 * method returns true for the color, tint and drawable attributes. onApply later reads the cached
 * values and sets only the ones that exist. Anything missing from the cache keeps its current
 * value.
 */
package com.norvavio.woa.lib.wui.uimode.appliers

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.norvavio.woa.lib.wui.R
import com.norvavio.woa.lib.wui.uimode.appliers.abs.AbsUiModeApplier
import com.norvavio.woa.lib.wui.uimode.cache.UiModeAttrsItem
import com.norvavio.woa.lib.wui.uimode.cache.UiModeResourcesCache

internal class UiModeTextViewApplier : AbsUiModeApplier() {

    override fun onApply(view: View, cache: UiModeResourcesCache) {
        if (view !is TextView) return
        applyToTextView(cache, view)
    }

    override fun match(
        view: View,
        attrName: String,
        attrValue: String,
        attrResValue: Int,
        cache: UiModeResourcesCache
    ): Boolean {
        if (view !is TextView) return false
        // The style's colors are cached as a side effect, and "style" itself is not in the list,
        // so the method returns false for it.
        if (attrName == "style") {
            obtainStyleTextViewRes(cache, view, attrResValue)
        }
        return attrName == "textColor" ||
                attrName == "textColorHint" ||
                attrName == "tint" ||
                attrName == "drawableLeft" ||
                attrName == "drawableTop" ||
                attrName == "drawableStart" ||
                attrName == "drawableRight" ||
                attrName == "drawableEnd" ||
                attrName == "drawableLeftCompat" ||
                attrName == "drawableTopCompat" ||
                attrName == "drawableStartCompat" ||
                attrName == "drawableRightCompat" ||
                attrName == "drawableEndCompat"
    }

    private fun applyToTextView(cache: UiModeResourcesCache, view: TextView) {
        val textColor = cache.getTextColor(view)
        // A missing cached color leaves the current text color as it is. The hint color below
        // works the same way.
        if (textColor != null) {
            view.setTextColor(textColor)
        }

        val textHintColor = cache.getTextColorHint(view)
        if (textHintColor != null) {
            view.setHintTextColor(textHintColor)
        }

        // This is read again after each replacement. Indices 0..3 are left, top, right and
        // bottom. Each setter below fills the slots it does not change from this array.
        var textDrawables = view.compoundDrawables

        // Replaced in the order left, right, top. Index 3, the bottom drawable, is only carried
        // over and never taken from the cache.
        val textDrawableLeft = cache.getTextDrawableLeft(view)
        if (textDrawableLeft != null) {
            // setCompoundDrawables uses the drawable's existing bounds, so they are set to
            // the intrinsic size first. Empty bounds would draw nothing.
            textDrawableLeft.setBounds(
                0,
                0,
                textDrawableLeft.intrinsicWidth,
                textDrawableLeft.intrinsicHeight
            )
            view.setCompoundDrawables(
                textDrawableLeft,
                textDrawables[1],
                textDrawables[2],
                textDrawables[3]
            )
            textDrawables = view.compoundDrawables
        }

        val textDrawableRight = cache.getTextDrawableRight(view)
        if (textDrawableRight != null) {
            textDrawableRight.setBounds(
                0,
                0,
                textDrawableRight.intrinsicWidth,
                textDrawableRight.intrinsicHeight
            )
            view.setCompoundDrawables(
                textDrawables[0],
                textDrawables[1],
                textDrawableRight,
                textDrawables[3]
            )
            textDrawables = view.compoundDrawables
        }

        // Top is the last replacement, so the array is not read again afterward.
        val textDrawableTop = cache.getTextDrawableTop(view)
        if (textDrawableTop != null) {
            textDrawableTop.setBounds(
                0,
                0,
                textDrawableTop.intrinsicWidth,
                textDrawableTop.intrinsicHeight
            )
            view.setCompoundDrawables(
                textDrawables[0],
                textDrawableTop,
                textDrawables[2],
                textDrawables[3]
            )
        }

        // The tint covers every compound drawable on the view, including ones this method did not
        // replace.
        val tintColor = cache.getTintColor(view)
        if (tintColor != null) {
            TextViewCompat.setCompoundDrawableTintList(
                view,
                ColorStateList.valueOf(tintColor)
            )
        }

    }

    private fun obtainStyleTextViewRes(
        cache: UiModeResourcesCache,
        view: TextView,
        attrResValue: Int
    ) {
        // Without a context no resources can be resolved, so nothing is cached.
        val context = view.context ?: return
        val resName = cache.obtainResNameByResVal(view, attrResValue)
        val resId = cache.obtainResId(view.context, resName)
        if (resId != null) {
            // Only android:textColor and android:textColorHint are read from the style. -1 marks
            // an attribute the style does not define.
            val attrs = R.styleable.TextAppearance
            useStyledAttributes(view, resId, attrs) {
                val textColorId =
                    it.getResourceId(R.styleable.TextAppearance_android_textColor, -1)
                // One item is shared by both puts.
                val filter = UiModeAttrsItem()
                if (textColorId != -1) {
                    cache.put(view, filter.setTextColorRes(context, textColorId))
                }
                val textColorHintId =
                    it.getResourceId(R.styleable.TextAppearance_android_textColorHint, -1)
                if (textColorHintId != -1) {
                    cache.put(view, filter.setTextColorHintRes(context, textColorHintId))
                }
            }
        }

    }
}
