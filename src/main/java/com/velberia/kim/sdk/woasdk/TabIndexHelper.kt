/*
 * Names which TabIndex each feature tab uses and turns a plain int back into a TabIndex. The
 * lookup table holds TAB_0 to TAB_10, keyed by each value's own ordinal.
 */
package com.velberia.kim.sdk.woasdk

import androidx.collection.SparseArrayCompat

import com.norvavio.koa.multiscreen.annotation.TabIndex

import kotlin.jvm.JvmStatic

object TabIndexHelper {

    private val tabIndexCompatMap: SparseArrayCompat<TabIndex> = SparseArrayCompat()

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

    @JvmStatic
    fun docIndex() = TabIndex.TAB_1

    @JvmStatic
    fun messageIndex() = TabIndex.TAB_0

    @JvmStatic
    fun meIndex() = TabIndex.TAB_4

    @JvmStatic
    fun contactsIndex() = TabIndex.TAB_5

    @JvmStatic
    fun appIndex() = TabIndex.TAB_3

    @JvmStatic
    fun shortcutIndex() = TabIndex.TAB_NONE

    @JvmStatic
    fun addressBookIndex() = TabIndex.TAB_2

    @JvmStatic
    fun noneIndex() = TabIndex.TAB_NONE

    @JvmStatic
    fun tabIndexOf(index: Int): TabIndex {
        // Any int not in the table returns TAB_NONE. For example, 3 gives TAB_3 (the app tab),
        // while 11 or -1 gives TAB_NONE.
        return tabIndexCompatMap[index] ?: noneIndex()
    }
}
