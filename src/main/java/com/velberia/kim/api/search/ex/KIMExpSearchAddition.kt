/*
 * Deprecated merge module. A subclass supplies a type, an optional title resource, a merge order
 * and a searcher factory, plus a show condition that defaults to NONE.
 */
package com.velberia.kim.api.search.ex

import com.norvavio.woa.lib.meatframe.Meat

@Deprecated("该接口已经废弃，请使用新接口", ReplaceWith("com.velberia.kim.api.search.ex.KIMExpSearchMergeSub"))
abstract class KIMExpSearchAddition : Meat {

    abstract fun type(): String

    abstract fun titleRes(): Int?

    abstract fun orderInMerge(): Int

    abstract fun newSearcher(): KIMSearcher<KIMBaseSearchResultItem>

    @ShowCondition
    open fun showCondition(): Int = ShowCondition.NONE

    /**
     * Values for showCondition: NONE is 0, ON_TAB_DATA is 1 and ALL_TAB_DATA is 2.
     */
    annotation class ShowCondition {
        companion object {
            const val NONE = 0
            const val ON_TAB_DATA = 1
            const val ALL_TAB_DATA = 2
        }
    }
}
