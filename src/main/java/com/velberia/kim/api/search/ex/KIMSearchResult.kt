package com.velberia.kim.api.search.ex

/**
 * @param pageInfo 本次查询结束后的分页信息，下次查询时会按照 pageInfo 对应的分页进行查询。宿主侧无需处理此字段
 * @param hasMore 是否有更多的搜索结果。SDK侧会根据此字段来决定是否展示【加载更多】视图
 * @param items 本次搜索的结果
 */
data class KIMSearchResult<T : KIMBaseSearchResultItem>(
    val pageInfo: Any,
    val hasMore: Boolean,
    val items: List<T>
)
