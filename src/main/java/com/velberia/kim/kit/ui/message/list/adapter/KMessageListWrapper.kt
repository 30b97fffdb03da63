/*
 * Carries the list items with a scroll request code, which the predicates below test so the view
 * knows where to scroll.
 */
package com.velberia.kim.kit.ui.message.list.adapter

/**
 * 列表数据
 */
data class KMessageListWrapper(
    // 列表所有item
    val items: List<KIMExpMessageListItem> = emptyList(),
    // 滚动目标
    val scrollTarget: Int = SCROLL_NON,
    val signalTime: Pair<String, Long>? = null,
    val pageFrom: Int = 0
) {
    companion object {
        const val SCROLL_NON = 0
        // 滚动到顶部
        const val SCROLL_TOP = 1
        // 滚动到底部
        const val SCROLL_BOTTOM = 2
        // 在底部时才滚动到底部
        const val SCROLL_IF_BOTTOM = 3
        // 滚动到最后可见条目
        const val SCROLL_LAST_VISIBLE_ITEM = 4
    }

    /**
     * Each predicate is an exact match, so SCROLL_NON or an unknown code makes all four false.
     */
    fun scrollToTop(): Boolean = scrollTarget == SCROLL_TOP
    fun scrollToBottom(): Boolean = scrollTarget == SCROLL_BOTTOM
    fun scrollToLastVisibleItem(): Boolean = scrollTarget == SCROLL_LAST_VISIBLE_ITEM
    fun scrollIfInBottom(): Boolean = scrollTarget == SCROLL_IF_BOTTOM
}
