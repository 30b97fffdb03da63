/*
 * Abstract base for searchers that return results of type T; subclasses implement the deprecated
 * searchKey and deliver results through the callback.
 */
package com.velberia.kim.api.search.ex

/**
 * 用于处理搜索事件的工具类，返回搜索结果
 */
abstract class KIMSearcher<T : KIMBaseSearchResultItem> {

    var assumerId: String = ""

    @Deprecated("Use com.velberia.kim.api.search.ex.KIMSearcher.search instead")
    abstract fun searchKey(
        keyword: String,
        lastPageInfo: Any?,
        filteredItems: List<KIMSearchFilterItem>? = null,
        callback: KIMSearchCallback<T>
    )
}
