/*
 * Each accessor reads one integer from LocationServiceImpl.tabIndexProvider at call time and looks
 * it up in a table keyed by TabIndex ordinal. A provider value equal to TAB_n's ordinal yields
 * TAB_n, and any value without an entry yields TAB_NONE. The table is filled in init when the
 * object is first accessed, before any accessor reads it. Because the value is read on each call,
 * a changed provider result is picked up without reinitialising.
 */
package com.velberia.kim.location.util

import androidx.collection.SparseArrayCompat
import com.velberia.kim.location.LocationServiceImpl
import com.norvavio.koa.multiscreen.annotation.TabIndex
import kotlin.jvm.JvmStatic

/**
 * 将外部提供的 tab 序号映射为 TabIndex，未匹配时返回 TAB_NONE
 */
object TabIndexHelper {

    private val tabIndexCompatMap: SparseArrayCompat<TabIndex> = SparseArrayCompat()

    @JvmStatic
    fun docIndex(): TabIndex {
        // For example, a provider value equal to TAB_2.ordinal returns TAB_2, while a value
        // matching no TAB_0 to TAB_10 ordinal falls through to TAB_NONE.
        return tabIndexCompatMap[LocationServiceImpl.tabIndexProvider.docIndex()] ?: TabIndex.TAB_NONE
    }

    @JvmStatic
    fun messageIndex(): TabIndex {
        return tabIndexCompatMap[LocationServiceImpl.tabIndexProvider.messageIndex()] ?: TabIndex.TAB_NONE
    }

    @JvmStatic
    fun meIndex(): TabIndex {
        return tabIndexCompatMap[LocationServiceImpl.tabIndexProvider.meIndex()] ?: TabIndex.TAB_NONE
    }

    @JvmStatic
    fun appIndex(): TabIndex {
        return tabIndexCompatMap[LocationServiceImpl.tabIndexProvider.appIndex()] ?: TabIndex.TAB_NONE
    }

    @JvmStatic
    fun shortcutIndex(): TabIndex {
        return tabIndexCompatMap[LocationServiceImpl.tabIndexProvider.shortcutIndex()] ?: TabIndex.TAB_NONE
    }

    @JvmStatic
    fun addressBookIndex(): TabIndex {
        return tabIndexCompatMap[LocationServiceImpl.tabIndexProvider.addressBookIndex()] ?: TabIndex.TAB_NONE
    }

    @JvmStatic
    fun noneIndex(): TabIndex {
        // Does not consult the provider.
        return TabIndex.TAB_NONE
    }

    /**
     * Keys are enum ordinals, so reordering TabIndex constants changes which provider value maps
     * to which tab.
     */
    init {
        tabIndexCompatMap.put(TabIndex.TAB_0.ordinal, TabIndex.TAB_0)
        tabIndexCompatMap.put(TabIndex.TAB_1.ordinal, TabIndex.TAB_1)
        tabIndexCompatMap.put(TabIndex.TAB_2.ordinal, TabIndex.TAB_2)
        tabIndexCompatMap.put(TabIndex.TAB_3.ordinal, TabIndex.TAB_3)
        tabIndexCompatMap.put(TabIndex.TAB_4.ordinal, TabIndex.TAB_4)
        tabIndexCompatMap.put(TabIndex.TAB_5.ordinal, TabIndex.TAB_5)
        tabIndexCompatMap.put(TabIndex.TAB_6.ordinal, TabIndex.TAB_6)
        tabIndexCompatMap.put(TabIndex.TAB_7.ordinal, TabIndex.TAB_7)
        tabIndexCompatMap.put(TabIndex.TAB_8.ordinal, TabIndex.TAB_8)
        tabIndexCompatMap.put(TabIndex.TAB_9.ordinal, TabIndex.TAB_9)
        tabIndexCompatMap.put(TabIndex.TAB_10.ordinal, TabIndex.TAB_10)
    }
}
