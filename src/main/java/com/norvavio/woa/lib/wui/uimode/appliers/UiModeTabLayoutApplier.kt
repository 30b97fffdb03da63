/*
 * Re-applies a TabLayout's indicator, text and ripple colors from values held in a
 * UiModeResourcesCache. match claims a TabLayout only for its four color attributes, and onApply
 * reads the cached colors back. A color with no cached value is reset, so the tab bar never keeps
 * a color from the previous mode.
 */
package com.norvavio.woa.lib.wui.uimode.appliers

import android.content.res.ColorStateList
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.norvavio.woa.lib.wui.uimode.appliers.abs.AbsUiModeApplier
import com.norvavio.woa.lib.wui.uimode.cache.UiModeResourcesCache

internal class UiModeTabLayoutApplier : AbsUiModeApplier() {

    override fun onApply(view: View, cache: UiModeResourcesCache) {
        if (view !is TabLayout) return
        applyToTabLayout(view, cache)
    }

    override fun match(
        view: View,
        attrName: String,
        attrValue: String,
        attrResValue: Int,
        cache: UiModeResourcesCache
    ): Boolean {
        // Any other attribute, or any non-TabLayout view, returns false.
        return view is TabLayout && (attrName == "tabRippleColor" ||
                attrName == "tabIndicatorColor" ||
                attrName == "tabSelectedTextColor" ||
                attrName == "tabTextColor")
    }

    private fun applyToTabLayout(view: TabLayout, cache: UiModeResourcesCache) {
        val tabIndicatorColor = cache.getTabIndicatorColor(view)
        // 0 is a fully transparent ARGB color, so a missing cached value hides the indicator.
        if (tabIndicatorColor == null) {
            view.setSelectedTabIndicatorColor(0)
        } else {
            view.setSelectedTabIndicatorColor(tabIndicatorColor)
        }
        val tabTextColor = cache.getTabTextColor(view)
        val tabSelectedTextColor = cache.getTabTextSelectedColor(view)
        // A negative attribute id matches when that state is absent. With both colors cached,
        // unselected tabs use tabTextColor and selected tabs use tabSelectedTextColor.
        if (tabTextColor != null && tabSelectedTextColor != null) {
            view.tabTextColors = ColorStateList(
                arrayOf(
                    intArrayOf(-android.R.attr.state_selected),
                    intArrayOf(android.R.attr.state_selected)
                ),
                intArrayOf(tabTextColor, tabSelectedTextColor)
            )
        } else if (tabTextColor != null) {
            // With only one color cached, the list has a single state entry, for unselected or for
            // selected.
            view.tabTextColors = ColorStateList(
                arrayOf(
                    intArrayOf(-android.R.attr.state_selected)
                ),
                intArrayOf(tabTextColor)
            )
        } else if (tabSelectedTextColor != null) {
            view.tabTextColors = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_selected)
                ),
                intArrayOf(tabSelectedTextColor)
            )
        } else {
            view.tabTextColors = null
        }

        val tabRippleColor = cache.getTabRippleColor(view)
        // A null cached color sets the ripple to null.
        view.tabRippleColor = tabRippleColor?.let { ColorStateList.valueOf(it) }
    }
}
