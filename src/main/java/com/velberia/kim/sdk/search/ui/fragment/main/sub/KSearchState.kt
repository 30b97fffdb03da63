/*
 * States a search can be in: loading, empty, no keyword, an error code with an optional message,
 * or a result carrying the items.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.sub

import com.velberia.kim.api.search.ex.KIMBaseSearchResultItem
import com.velberia.kim.api.search.ex.KIMSearchResult

sealed class KSearchState {
    object Loading : KSearchState()

    object Empty : KSearchState()

    object NoKeyword : KSearchState()

    class Error(val code: String, val msg: String? = null) : KSearchState()

    class Result(val data: KIMSearchResult<out KIMBaseSearchResultItem>) : KSearchState()
}
