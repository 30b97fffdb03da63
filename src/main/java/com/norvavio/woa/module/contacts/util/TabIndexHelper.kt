/*
 * Turns the integer tab positions reported by the SDK contacts callback into TabIndex values. It
 * looks each one up in a table keyed by the ordinals of TAB_0 through TAB_10. A value that matches
 * none of those keys becomes TAB_NONE instead of failing. Every accessor except noneIndex queries
 * the callback on each call, so results follow whatever the callback currently reports.
 */
package com.norvavio.woa.module.contacts.util

import androidx.collection.SparseArrayCompat

import com.velberia.kim.kit.contacts.KIMISdkContactsServiceImpl
import com.norvavio.koa.multiscreen.annotation.TabIndex

object TabIndexHelper {
    @JvmStatic
    fun docIndex(): TabIndex {
        return tabIndexCompatMap[KIMISdkContactsServiceImpl.tabIndexCallback.docIndex()]
            ?: TabIndex.TAB_NONE
    }
    @JvmStatic
    fun messageIndex(): TabIndex {
        return tabIndexCompatMap[KIMISdkContactsServiceImpl.tabIndexCallback.messageIndex()]
            ?: TabIndex.TAB_NONE
    }
    @JvmStatic
    fun meIndex(): TabIndex {
        return tabIndexCompatMap[KIMISdkContactsServiceImpl.tabIndexCallback.meIndex()]
            ?: TabIndex.TAB_NONE
    }
    @JvmStatic
    fun appIndex(): TabIndex {
        return tabIndexCompatMap[KIMISdkContactsServiceImpl.tabIndexCallback.appIndex()]
            ?: TabIndex.TAB_NONE
    }
    @JvmStatic
    fun shortcutIndex(): TabIndex {
        return tabIndexCompatMap[KIMISdkContactsServiceImpl.tabIndexCallback
            .shortcutIndex()] ?: TabIndex.TAB_NONE
    }
    @JvmStatic
    fun addressBookIndex(): TabIndex {
        return tabIndexCompatMap[KIMISdkContactsServiceImpl.tabIndexCallback
            .addressBookIndex()]
            ?: TabIndex.TAB_NONE
    }
    /**
     * Returns the constant directly, with no callback or table lookup.
     */
    @JvmStatic
    fun noneIndex(): TabIndex {
        return TabIndex.TAB_NONE
    }

    @JvmStatic
    fun contactsIndex(): TabIndex {
        return tabIndexCompatMap[KIMISdkContactsServiceImpl.tabIndexCallback
            .contactsIndex()] ?: TabIndex.TAB_NONE
    }

    /**
     * Each key is a constant's own ordinal, so a callback result equal to TAB_2.ordinal maps to
     * TAB_2. Negative values, TAB_NONE's ordinal or anything beyond TAB_10 miss and fall back to
     * TAB_NONE.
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
}
