/*
 * Implements the linkup message-extension service. It forwards each quick-reply detail request,
 * with the arguments unchanged and in the same order, to QuickReplyDetailFragment.show. That call
 * receives the host fragment, reply items, selected emoji id, chat, message and assumer ids, and
 * the container id.
 */
package com.velberia.kim.sticker.quickreply

import androidx.fragment.app.Fragment

import com.velberia.kim.core.api.KIMCoreMessageQuickReply
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.p.quickreply.detail.QuickReplyDetailFragment

class MessageExtServiceImpl : KIMKitLinkupService.MessageExtService {
    override fun showQuickReplyDetailPage(
        fragment: Fragment,
        data: List<KIMCoreMessageQuickReply.Item>,
        selectedEmojiId: Long,
        chatId: String,
        msgId: String,
        assumerId:String,
        container: Int
    ) {
        QuickReplyDetailFragment.show(fragment, data,selectedEmojiId,chatId,msgId,assumerId, container)
    }

}
