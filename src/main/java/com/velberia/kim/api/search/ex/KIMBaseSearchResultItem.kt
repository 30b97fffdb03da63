/*
 * Base type for search results, with a stableId and a content comparison.
 */
package com.velberia.kim.api.search.ex

abstract class KIMBaseSearchResultItem {
    abstract val stableId: String

    abstract fun areContentSame(other: KIMBaseSearchResultItem): Boolean
}
