/*
 * Handles quick-reply taps on the message list through the fragment wrapper. Emoji taps become
 * reaction actions, more taps open a detail page through an optional linkup service, and user-name
 * taps open a user profile. Expand and shrink taps are ignored. Each handler reads the fragment at
 * call time.
 */
package com.velberia.kim.kit.ui.message

import android.view.View
import com.velberia.kim.core.api.KIMCoreMessageQuickReply
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.KitNavigator
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.ui.message.list.viewmodel.KMessageListViewModel
import com.velberia.kim.kit.ui.message.quickreply.OnQuickReplyItemClickListener
import com.norvavio.woa.lib.utils.oom.WOOMSafeWrapper
import com.norvavio.woa.lib.wlog.WLog

/**
 * @description 消息列表界面快捷回复选项点击监听
 */
internal class MessageQuickReplyClickListener(
    private val oomSafe: WOOMSafeWrapper<KIMMessageListFragment>
) : OnQuickReplyItemClickListener {


    override fun onEmojiClick(chatId: String, messageId: String, replyData: KIMCoreMessageQuickReply.Item) {
        oomSafe.outer ?: run {
            WLog.log("KIMMessageListFragment", "setOnQuickReplyItemClickedListener() oomSafe  KIMMessageListFragment is null")
        }
        // The tapped item's replyId serves as the emoji id; chatId is not used.
        oomSafe.outer?.messageListViewModel?.dispatch(
            KMessageListViewModel.Action.EmojiReaction(messageId, replyData.replyId)
        )
    }

    override fun onExpandClick(view: View, chatId: String, msgId: String) {

    }

    override fun onShrinkClick(view: View, chatId: String, msgId: String) {

    }

    override fun onMoreClick(
        chatId: String,
        messageId: String,
        messageType: Long,
        replyData: MutableList<KIMCoreMessageQuickReply.Item>
    ) {
        oomSafe.outer ?: run {
            WLog.log("KIMMessageListFragment", "setOnQuickReplyItemClickedListener() oomSafe  KIMMessageListFragment is null")
            // Unlike the other handlers, this one returns right after logging a missing fragment.
            return
        }
        oomSafe.outer?.let {
            // Nothing opens if no MessageExtService is registered; the page receives the
            // fragment's assumerId and the message list view's id.
            KIM.service.getLinkUpService(KIMKitLinkupService.MessageExtService::class.java)
                ?.showQuickReplyDetailPage(it, replyData, messageType, chatId, messageId, it.assumerId, it.binding.messageListView.id)
        }
    }

    override fun onUserNameClick(userId: String) {
        oomSafe.outer ?: run {
            WLog.log("KIMMessageListFragment", "setOnQuickReplyItemClickedListener() oomSafe  KIMMessageListFragment is null")
        }
        // Skipped when the fragment has no activity attached.
        oomSafe.outer?.activity?.let {
            KitNavigator.openUserDetail(it, oomSafe.outer?.assumerId, userId, null)
        }
    }


}
