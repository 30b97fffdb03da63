/*
 * Callbacks from a quick-reply view. Emoji and more taps pass the chat id, message id and reply
 * data. Expand and shrink pass the clicked view. A name tap passes only a user id.
 */
package com.velberia.kim.kit.ui.message.quickreply

import android.view.View
import com.velberia.kim.core.api.KIMCoreMessageQuickReply

interface OnQuickReplyItemClickListener {

    fun onEmojiClick(chatId: String, messageId: String, replyData: KIMCoreMessageQuickReply.Item)

    fun onMoreClick(
        chatId: String,
        messageId: String,
        replyId: Long,
        replyData: MutableList<KIMCoreMessageQuickReply.Item>
    )

    fun onExpandClick(view: View, chatId: String, msgId: String)

    fun onShrinkClick(view: View, chatId: String, msgId: String)

    fun onUserNameClick(userId: String)
}
