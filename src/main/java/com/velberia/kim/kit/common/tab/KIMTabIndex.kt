package com.velberia.kim.kit.common.tab

import com.norvavio.koa.multiscreen.annotation.TabIndex

/**
 * Turns the positions from the host's KIMITabIndexCallback into TabIndex values; without a callback, or for a
 * position that is no tab, the page belongs to TAB_NONE.
 */
object KIMTabIndex {

    private var tabIndexCallback: KIMITabIndexCallback? = null

    @JvmStatic
    fun setTabIndexCallback(callback: KIMITabIndexCallback?) {
        tabIndexCallback = callback
    }

    @JvmStatic
    fun docIndex(): TabIndex = tabIndexOf(tabIndexCallback?.docIndex())

    @JvmStatic
    fun messageIndex(): TabIndex = tabIndexOf(tabIndexCallback?.messageIndex())

    @JvmStatic
    fun meIndex(): TabIndex = tabIndexOf(tabIndexCallback?.meIndex())

    @JvmStatic
    fun noneIndex(): TabIndex = TabIndex.TAB_NONE

    private fun tabIndexOf(ordinal: Int?): TabIndex =
        TabIndex.values().getOrNull(ordinal ?: -1) ?: TabIndex.TAB_NONE
}
