/*
 * Module shown in the merged search page. A subclass supplies a type, an optional title resource,
 * a merge order and a search that reports through a callback. showCondition defaults to no
 * restriction.
 */
package com.velberia.kim.api.search.ex

import com.norvavio.woa.lib.meatframe.Meat

/**
 * 用于在综合搜索页面中展示的子模块。
 */
abstract class KIMExpSearchMergeSubItem : Meat {

    @ShowCondition
    open fun showCondition(): Int = ShowCondition.NO_CONDITION

    /**
     * Values for showCondition: 0 means no limit, 1 means one-tab search, 2 means all-tab search.
     */
    annotation class ShowCondition {
        companion object {
            const val NO_CONDITION = 0 // 不做限制
            const val ONE_TAB_AVAILABLE = 1 // 在可以单Tab搜索的场景下可见
            const val ALL_TAB_AVAILABLE = 2 // 在当前可以全局Tab搜索的场景下可见
        }
    }

    abstract fun itemType(): String

    abstract fun itemTitle(): Int?

    abstract fun orderInMerge(): Int

    abstract fun search(keyword: String, params: KIMSearchParams, callback: KIMSearchCallback<KIMBaseSearchResultItem>)

    var assumerId: String = ""
}
