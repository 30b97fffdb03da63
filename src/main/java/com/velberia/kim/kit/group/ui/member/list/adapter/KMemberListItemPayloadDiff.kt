/*
 * Change payload for a list row; plus ORs the flags, so a merged payload reports a change if
 * either part changed.
 */
package com.velberia.kim.kit.group.ui.member.list.adapter

data class KMemberListItemPayloadDiff(
    val contentChanged: Boolean
) {
    operator fun plus(other: KMemberListItemPayloadDiff): KMemberListItemPayloadDiff {
        return KMemberListItemPayloadDiff(
            contentChanged = this.contentChanged || other.contentChanged
        )
    }
    fun hasDifference(): Boolean {
        return contentChanged
    }
}
