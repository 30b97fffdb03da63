/*
 * Wraps a KEmailContent as a search result row without a divider.
 */
package com.velberia.kim.sdk.webapp.email.search

import com.velberia.kim.api.search.ex.ISearchItemNoDivider
import com.velberia.kim.api.search.ex.KIMBaseSearchResultItem

class KSearchEmailResultItem(
    val content: KEmailContent
) : KIMBaseSearchResultItem(), ISearchItemNoDivider {
    override fun areContentSame(other: KIMBaseSearchResultItem): Boolean {
        // Rows count as unchanged only when both are email items with equal content.
        if (other !is KSearchEmailResultItem) return false
        return this.content == other.content
    }

    override val stableId: String get() {
        // Falls back to the content's hash when the email has no id.
        return content.id ?: content.hashCode().toString()
    }
}
