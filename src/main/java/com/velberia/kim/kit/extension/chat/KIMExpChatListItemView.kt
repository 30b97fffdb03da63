/*
 * Serves as the base for extension chat list cells: a subclass binds data of type D, passes
 * adapter payloads to getDiff to learn which parts changed, and may override click handling, while
 * the companion keeps shared nine-flag diffs.
 */
package com.velberia.kim.kit.extension.chat

import android.view.View
import com.velberia.kim.kit.extension.KIMExpItemView
import com.velberia.kim.kit.ui.chat.list.KChatListPayloadDiff

abstract class KIMExpChatListItemView<D : KIMExpChatListData>(itemView: View) :
    KIMExpItemView<D>(itemView) {
    companion object {
        /**
         * All nine flags set; getDiff falls back to it when no payload is a KChatListPayloadDiff,
         * such as with an empty payload list.
         */
        val FULL_CHAT_LIST_ITEM_PAYLOAD_DIFF = KChatListPayloadDiff(
            true,
            true,
            true,
            true,
            true,
            true,
            true,
            true,
            true,
        )

        val EMPTY_CHAT_LIST_ITEM_PAYLOAD_DIFF = KChatListPayloadDiff(
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
        )

        val EXTRA_CHANGED_PAYLOAD_DIFF = KChatListPayloadDiff(
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            true,
        )

        /**
         * Sets the third, fourth, seventh and ninth flags, sharing the ninth with
         * EXTRA_CHANGED_PAYLOAD_DIFF.
         */
        val CHAT_UNREAD_CHANGED_PAYLOAD_DIFF = KChatListPayloadDiff(
            false,
            false,
            true,
            true,
            false,
            false,
            true,
            false,
            true,
        )
    }

    var infoProvider: KIMChatInfoProvider? = null

    fun getDiff(payloads: List<Any>): KChatListPayloadDiff {
        val diffs = payloads.filterIsInstance<KChatListPayloadDiff>()
            .takeIf { it.isNotEmpty() } ?: listOf(FULL_CHAT_LIST_ITEM_PAYLOAD_DIFF)
        // Folds with plus from the all-false EMPTY diff, so payloads [EXTRA_CHANGED,
        // CHAT_UNREAD_CHANGED] give EMPTY plus EXTRA_CHANGED plus CHAT_UNREAD_CHANGED, in list
        // order.
        return diffs.fold(EMPTY_CHAT_LIST_ITEM_PAYLOAD_DIFF) { sum, one ->
            sum.plus(one)
        }
    }

    /**
     * The cells bind their own fields after calling this; the base binds nothing of its own.
     */
    override fun onBindData(data: D, payloads: List<Any>) {
    }

    open fun onItemClick(data: D): Boolean {
        return false
    }

    open fun onItemLongClick(data: D): Boolean {
        return false
    }
}
