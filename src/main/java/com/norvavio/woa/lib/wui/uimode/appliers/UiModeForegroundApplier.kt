/*
 * Records foreground attributes at inflation and, on apply, sets the cached foreground drawable on
 * the view.
 */
package com.norvavio.woa.lib.wui.uimode.appliers

import android.view.View
import com.norvavio.woa.lib.wui.uimode.appliers.abs.AbsUiModeApplier
import com.norvavio.woa.lib.wui.uimode.cache.UiModeResourcesCache

class UiModeForegroundApplier : AbsUiModeApplier() {
    override fun match(
        view: View,
        attrName: String,
        attrValue: String,
        attrResValue: Int,
        cache: UiModeResourcesCache
    ): Boolean {
        return "foreground" == attrName
    }

    override fun onApply(view: View, cache: UiModeResourcesCache) {
        val foregroundDrawable = cache.getForeground(view)
        // With no resolved drawable the current foreground is left unchanged, unlike the
        // background applier, which clears it.
        foregroundDrawable?.let {
            view.foreground = it
        }
    }
}
