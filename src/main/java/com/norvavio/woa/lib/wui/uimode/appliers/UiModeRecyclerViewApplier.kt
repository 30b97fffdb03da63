/*
 * Refreshes RecyclerView contents on a UI mode change. match claims every RecyclerView whatever
 * the attribute, and onApply makes the attached adapter rebind all items. It does nothing when no
 * adapter is set.
 */
package com.norvavio.woa.lib.wui.uimode.appliers

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norvavio.woa.lib.wui.uimode.appliers.abs.AbsUiModeApplier
import com.norvavio.woa.lib.wui.uimode.cache.UiModeResourcesCache

internal class UiModeRecyclerViewApplier : AbsUiModeApplier() {

    override fun match(
        view: View,
        attrName: String,
        attrValue: String,
        attrResValue: Int,
        cache: UiModeResourcesCache
    ): Boolean {
        return view is RecyclerView
    }

    override fun onApply(view: View, cache: UiModeResourcesCache) {
        if (view !is RecyclerView) return
        val adapter = view.adapter
        if (adapter != null) {
            adapter.notifyDataSetChanged()
        }
    }
}
