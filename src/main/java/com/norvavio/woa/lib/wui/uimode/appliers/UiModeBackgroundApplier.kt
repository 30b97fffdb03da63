/*
 * Records background attributes, including a background set through a style, and restores the
 * background from the cache. For a style attribute, match reads android:background from the style
 * through the ViewBackgroundHelper styleable, stores it itself and returns false. For background
 * it returns true, so the inflate factory records it.
 */
package com.norvavio.woa.lib.wui.uimode.appliers

import android.view.View
import com.norvavio.woa.lib.wui.R
import com.norvavio.woa.lib.wui.uimode.appliers.abs.AbsUiModeApplier
import com.norvavio.woa.lib.wui.uimode.cache.UiModeAttrsItem
import com.norvavio.woa.lib.wui.uimode.cache.UiModeResourcesCache

class UiModeBackgroundApplier : AbsUiModeApplier() {
    override fun match(
        view: View,
        attrName: String,
        attrValue: String,
        attrResValue: Int,
        cache: UiModeResourcesCache
    ): Boolean {
        if ("style" == attrName) {
            obtainStyleBackgroundRes(cache, view, attrResValue)
            return false
        }
        return "background" == attrName
    }

    /**
     * Nothing is cached when the style name does not resolve to an id or the style has no
     * background; -1 marks a missing value.
     */
    private fun obtainStyleBackgroundRes(cache: UiModeResourcesCache, view: View, attrResVal: Int) {
        val styleResName = cache.obtainResNameByResVal(view, attrResVal)
        val styleRes = cache.obtainResId(view.context, styleResName)
        if (styleRes != null) {
            useStyledAttributes(view, styleRes, R.styleable.ViewBackgroundHelper) {
                val backgroundResId =
                    it.getResourceId(R.styleable.ViewBackgroundHelper_android_background, -1)
                if (backgroundResId != -1) {
                    val attrs = UiModeAttrsItem().setBackgroundRes(view.context, backgroundResId)
                    cache.put(view, attrs)
                }
            }
        }
    }

    override fun onApply(view: View, cache: UiModeResourcesCache) {
        var backgroundDrawable = cache.getBackground(view)
        backgroundDrawable?.let {
            view.background = it
        } ?: run {
            if (cache.hasAttr(view, "background")) {
                view.background = null
            }
        }
    }
}
