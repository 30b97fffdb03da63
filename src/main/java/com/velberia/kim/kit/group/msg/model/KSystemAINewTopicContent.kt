/*
 * Carries an action string plus a mutable flag marking the first topic.
 */
package com.velberia.kim.kit.group.msg.model

data class KSystemAINewTopicContent(
    val action: String,
    var isFirst: Boolean,
) {
}
