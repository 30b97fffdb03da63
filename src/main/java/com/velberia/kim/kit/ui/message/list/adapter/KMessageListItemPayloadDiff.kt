/*
 * Records which parts of a message list entry changed, as seven flags. Diffs combine with +, which
 * ORs each flag, so several partial diffs merge into one. hasDifference is true when any flag is
 * set.
 */
package com.velberia.kim.kit.ui.message.list.adapter

data class KMessageListItemPayloadDiff(
    val avatarChanged: Boolean,
    val contentChanged: Boolean,
    val sendStatusChanged: Boolean,
    val unreadStatusChanged: Boolean,
    val quickReplyChanged: Boolean,
    val extChanged: Boolean,
    val streamingStatusChanged: Boolean
) {

    /**
     * The merge is field-wise OR and commutative. For example, an avatar-only diff plus a
     * content-only diff gives avatarChanged and contentChanged both true.
     */
    operator fun plus(other: KMessageListItemPayloadDiff): KMessageListItemPayloadDiff {
        return KMessageListItemPayloadDiff(
            this.avatarChanged or other.avatarChanged, // 只要一个为true，则结果为true
            this.contentChanged or other.contentChanged, // 只要一个为true，则结果为true
            this.sendStatusChanged or other.sendStatusChanged, // 只要一个为true，则结果为true
            this.unreadStatusChanged or other.unreadStatusChanged, // 只要一个为true，则结果为true
            this.quickReplyChanged or other.quickReplyChanged, // 只要一个为true，则结果为true
            this.extChanged or other.extChanged,
            this.streamingStatusChanged or other.streamingStatusChanged // 只要一个为true，则结果为true
        )
    }

    /**
     * 检查是否存在任何字段变化
     */
    fun hasDifference(): Boolean {
        return avatarChanged || contentChanged || sendStatusChanged || unreadStatusChanged || quickReplyChanged || extChanged || streamingStatusChanged
    }

}
