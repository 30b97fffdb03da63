package com.velberia.kim.api.search.ex

/**
 * 代表本次搜索的参数，回传给 [KIMSearcher] 中的 [KIMSearcher.searchKey]
 * @param lastPageInfo SDK自动返回，请勿自己定义
 * @param filteredItems - [filteredItems] == null 时，按照整个项目的缺省搜索范围，包含 [KIMConstant.GROUP] | [KIMConstant.MEMBER] | [KIMConstant.MSG]
 * - [filteredItems] 不为 null，会把 [filteredItems] 作为参数来设置搜索的范围
 * - [filteredItems].size == 0，代表什么都不搜
 * - 使用默认的 [KIMSearcher.search] 时，[filteredItems] 为 [KIMSearchFilterItem] 的数组
 */
class KIMSearchParams(
    val lastPageInfo: Any? = null,
    val filteredItems: List<KIMSearchFilterItem>? = null
)
