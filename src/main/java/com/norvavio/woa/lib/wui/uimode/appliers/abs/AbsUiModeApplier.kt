/*
 * Base class for UI-mode appliers that read attributes from a style resource and pass the
 * resulting TypedArray to a caller's action.
 */
package com.norvavio.woa.lib.wui.uimode.appliers.abs

import android.content.res.TypedArray
import android.view.View
import com.norvavio.woa.lib.wui.uimode.cache.UiModeResourcesCache

abstract class AbsUiModeApplier : IUiModeApplier {

    fun useStyledAttributes(
        view: View,
        cache: UiModeResourcesCache,
        styleableRes: IntArray,
        action: (ta: TypedArray) -> Unit
    ) {
        if (view.context == null) return
        // If the cache has no style id for this view, the action is skipped.
        val styleResId = cache.getStyleResId(view) ?: return
        useStyledAttributes(view, styleResId, styleableRes, action)
    }

    fun useStyledAttributes(
        view: View,
        styleResId: Int,
        styleableRes: IntArray,
        action: (ta: TypedArray) -> Unit
    ) {
        val context = view.context ?: return
        try {
            // Any exception from reading the attributes or from the action is caught and ignored,
            // so callers get no signal that the action failed.
            val ta = context.obtainStyledAttributes(styleResId, styleableRes)
            try {
                action(ta)
            } finally {
                // Recycling in finally releases the TypedArray even when the action throws.
                ta.recycle()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Does nothing by default, so a subclass only overrides it if it has per-view state to undo.
     */
    override fun clean(view: View) {
    }
}
