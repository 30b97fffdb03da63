/*
 * Default tab placement for the contacts kit: each named index getter returns TabIndex.TAB_NONE,
 * and tabIndexOf turns an ordinal back into its TabIndex through a sparse array filled once when
 * the object initialises.
 */
package com.velberia.kim.kit.contacts

import androidx.collection.SparseArrayCompat
import com.norvavio.koa.multiscreen.annotation.TabIndex
import kotlin.jvm.JvmStatic

object TabIndexDefaultHelper {
    @JvmStatic
    fun docIndex(): TabIndex {
        return TabIndex.TAB_NONE
    }

    @JvmStatic
    fun messageIndex(): TabIndex {
        return TabIndex.TAB_NONE
    }

    @JvmStatic
    fun meIndex(): TabIndex {
        return TabIndex.TAB_NONE
    }

    @JvmStatic
    fun appIndex(): TabIndex {
        return TabIndex.TAB_NONE
    }

    @JvmStatic
    fun shortcutIndex(): TabIndex {
        return TabIndex.TAB_NONE
    }

    @JvmStatic
    fun addressBookIndex(): TabIndex {
        return TabIndex.TAB_NONE
    }

    @JvmStatic
    fun contactsIndex(): TabIndex {
        return TabIndex.TAB_NONE
    }

    @JvmStatic
    fun noneIndex(): TabIndex {
        return TabIndex.TAB_NONE
    }

    /**
     * Looks the int up by ordinal, e.g. TabIndex.TAB_3.ordinal gives TAB_3, while -1, TAB_NONE's
     * own ordinal or any value outside TAB_0..TAB_10 falls back to TAB_NONE.
     */
    @JvmStatic
    fun tabIndexOf(index: Int): TabIndex {
        return tabIndexCompatMap[index] ?: TabIndex.TAB_NONE
    }

    /**
     * Declared before the init block so it already exists when the block fills it, since object
     * initialisers run in textual order.
     */
    private val tabIndexCompatMap = SparseArrayCompat<TabIndex>()

    /**
     * Keying by ordinal keeps the lookup in step with the enum's declaration order, whatever that
     * order is.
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
