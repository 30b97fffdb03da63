/*
 * Takes submitted results and holds a load-more callback that is set from outside.
 */
package com.velberia.kim.api.search.ex

interface KIMSearchContentView {
    var loadMoreCallback: (() -> Unit)?

    fun submitResult(result: KIMSearchResult<out KIMBaseSearchResultItem>)
}
