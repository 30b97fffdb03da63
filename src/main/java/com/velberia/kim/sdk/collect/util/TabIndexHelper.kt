/*
 * Maps the integer tab positions reported by `SdkCollectService.tabIndexProvider` onto `TabIndex`
 * values. Positions with no registered entry map to `TAB_NONE`. The provider is asked again on
 * every call and nothing is cached, so a changed provider result shows up on the next lookup.
 */
package com.velberia.kim.sdk.collect.util

import androidx.collection.SparseArrayCompat
import com.velberia.kim.sdk.collect.SdkCollectService
import com.norvavio.koa.multiscreen.annotation.TabIndex
import kotlin.jvm.JvmStatic

/**
 * 常量转换
 */
object TabIndexHelper {

    /**
     * Keys are enum ordinals, so a lookup returns the constant whose ordinal equals the provider's
     * number. Only `TAB_0` through `TAB_10` are registered.
     */
    private val tabIndexCompatMap = SparseArrayCompat<TabIndex>()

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

    // 文档
    @JvmStatic
    fun docIndex(): TabIndex {
        // If the provider returns 3, this gives `TAB_3`. A return of -1, or any number outside the
        // registered ordinals, gives `TAB_NONE`.
        return tabIndexCompatMap.get(SdkCollectService.tabIndexProvider.docIndex()) ?: TabIndex.TAB_NONE
    }

    // 消息
    @JvmStatic
    fun messageIndex(): TabIndex {
        return tabIndexCompatMap.get(SdkCollectService.tabIndexProvider.messageIndex()) ?: TabIndex.TAB_NONE
    }

    // 我
    @JvmStatic
    fun meIndex(): TabIndex {
        return tabIndexCompatMap.get(SdkCollectService.tabIndexProvider.meIndex()) ?: TabIndex.TAB_NONE
    }

    // 工作台
    @JvmStatic
    fun appIndex(): TabIndex {
        return tabIndexCompatMap.get(SdkCollectService.tabIndexProvider.appIndex()) ?: TabIndex.TAB_NONE
    }

    // 快捷
    @JvmStatic
    fun shortcutIndex(): TabIndex {
        return tabIndexCompatMap.get(SdkCollectService.tabIndexProvider.shortcutIndex()) ?: TabIndex.TAB_NONE
    }

    // 地址簿
    @JvmStatic
    fun addressBookIndex(): TabIndex {
        return tabIndexCompatMap.get(SdkCollectService.tabIndexProvider.addressBookIndex()) ?: TabIndex.TAB_NONE
    }

    @JvmStatic
    fun noneIndex(): TabIndex {
        // Skips the provider and always returns `TAB_NONE`.
        return TabIndex.TAB_NONE
    }
}
