/*
 * Wraps one SearchAIChat as a search result item, identified by its id and compared by content.
 */
package com.velberia.kim.sdk.webapp.extension.search.ai

import com.velberia.kim.api.search.ex.KIMBaseSearchResultItem
import com.velberia.kim.sdk.webapp.extension.search.ai.model.SearchAIChat

class KSearchAIItem(
    val robot: SearchAIChat
) : KIMBaseSearchResultItem() {

    override val stableId get() = robot.id.toString()

    override fun areContentSame(other: KIMBaseSearchResultItem): Boolean {
        return if (other !is KSearchAIItem) {
            false
        } else {
            // Content equality defers to SearchAIChat's own equals.
            robot == other.robot
        }
    }
}
