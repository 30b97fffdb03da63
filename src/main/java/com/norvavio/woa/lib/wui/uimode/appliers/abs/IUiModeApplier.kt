/*
 * Contract for a UI-mode applier: match checks one attribute's name, string value and resource
 * value for a view, onApply uses the cache, and clean undoes it.
 */
package com.norvavio.woa.lib.wui.uimode.appliers.abs

import android.view.View
import com.norvavio.woa.lib.wui.uimode.cache.UiModeResourcesCache

interface IUiModeApplier {
    fun match(view: View, attrName: String, attrValue: String, attrResValue: Int, cache: UiModeResourcesCache): Boolean
    fun onApply(view: View, cache: UiModeResourcesCache)
    fun clean(view: View)
}
