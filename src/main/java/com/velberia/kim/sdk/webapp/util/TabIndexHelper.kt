/*
 * Turns the integer tab positions from KIMWebAppConfig.tabIndexProvider into TabIndex constants,
 * using TAB_NONE when a position has no entry.
 */
package com.velberia.kim.sdk.webapp.util

import androidx.collection.SparseArrayCompat
import com.velberia.kim.api.webapp.KIMWebAppConfig
import com.norvavio.koa.multiscreen.annotation.TabIndex
import kotlin.jvm.JvmStatic

object TabIndexHelper {
    /**
     * Keys are each constant's ordinal, so a provider value matches whichever of TAB_0 to TAB_10
     * has that ordinal; TAB_NONE is never a value in the map.
     */
    private val tabIndexCompatMap = SparseArrayCompat<TabIndex>().apply {
        put(TabIndex.TAB_0.ordinal, TabIndex.TAB_0)
        put(TabIndex.TAB_1.ordinal, TabIndex.TAB_1)
        put(TabIndex.TAB_2.ordinal, TabIndex.TAB_2)
        put(TabIndex.TAB_3.ordinal, TabIndex.TAB_3)
        put(TabIndex.TAB_4.ordinal, TabIndex.TAB_4)
        put(TabIndex.TAB_5.ordinal, TabIndex.TAB_5)
        put(TabIndex.TAB_6.ordinal, TabIndex.TAB_6)
        put(TabIndex.TAB_7.ordinal, TabIndex.TAB_7)
        put(TabIndex.TAB_8.ordinal, TabIndex.TAB_8)
        put(TabIndex.TAB_9.ordinal, TabIndex.TAB_9)
        put(TabIndex.TAB_10.ordinal, TabIndex.TAB_10)
    }

    @JvmStatic
    fun docIndex(): TabIndex {
        // A value with no key, such as a negative number, gives TAB_NONE; the provider is queried
        // on every call and nothing is cached.
        return tabIndexCompatMap.get(KIMWebAppConfig.tabIndexProvider.docIndex()) ?: TabIndex.TAB_NONE
    }

    @JvmStatic
    fun messageIndex(): TabIndex {
        return tabIndexCompatMap.get(KIMWebAppConfig.tabIndexProvider.messageIndex()) ?: TabIndex.TAB_NONE
    }

    @JvmStatic
    fun meIndex(): TabIndex {
        return tabIndexCompatMap.get(KIMWebAppConfig.tabIndexProvider.meIndex()) ?: TabIndex.TAB_NONE
    }

    @JvmStatic
    fun appIndex(): TabIndex {
        return tabIndexCompatMap.get(KIMWebAppConfig.tabIndexProvider.appIndex()) ?: TabIndex.TAB_NONE
    }

    @JvmStatic
    fun shortcutIndex(): TabIndex {
        return tabIndexCompatMap.get(KIMWebAppConfig.tabIndexProvider.shortcutIndex()) ?: TabIndex.TAB_NONE
    }

    @JvmStatic
    fun addressBookIndex(): TabIndex {
        return tabIndexCompatMap.get(KIMWebAppConfig.tabIndexProvider.addressBookIndex()) ?: TabIndex.TAB_NONE
    }

    @JvmStatic
    fun noneIndex(): TabIndex {
        return TabIndex.TAB_NONE
    }
}
