/*
 * Hides group system-template messages that the current account should not see, based on its role
 * in the chat. For group chats with template content, the role comes from KChatMemberStore or is
 * fetched through RequestUtil and cached there. A message is marked invisible and ends the chain
 * when the account neither performed nor is targeted by it and its action is restricted for that
 * role. Every other message is marked visible and passed on.
 */
package com.velberia.kim.kit.group.extension.interceptor

import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.kit.extension.msg.list.interceptor.KIMMessageProcessChainData
import com.velberia.kim.kit.extension.msg.list.interceptor.KIMMessageProcessInterceptor
import com.velberia.kim.kit.group.msg.model.KSystemTemplateMessage
import com.velberia.kim.kit.group.util.request.RequestUtil
import com.velberia.kim.kit.info.KChatMemberStore
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.norvavio.woa.lib.meatframe.KIMInterceptor

class SystemMessageInterceptor : KIMMessageProcessInterceptor() {

    override fun intercept(chain: KIMInterceptor.Chain<KIMMessageProcessChainData>): KIMInterceptor.ChainState<KIMMessageProcessChainData> {
        val message = chain.data.message
        val chatType = chain.data.chatType
        val content = message.content
        val assumerId = message.extAttrs?.get("receiverBizUid") ?: message.assumeId
        if (chatType == 2 && content is KSystemTemplateMessage) {
            val member = KChatMemberStore.get(message.chatId)
            val role = if (member == null) {
                val result = RequestUtil.syncRequest {
                    KIMCoreChatGetDelegate.getRoleInChat(assumerId, message.chatId, KIMCore.instance().userId, it)
                }.result as? KIMCoreChatMember
                if (result != null) {
                    KChatMemberStore.put(message.chatId, result)
                }
                // A failed or non-member result falls back to ROLE_MEMBER without being cached, so
                // a later message fetches the role again.
                result?.role ?: ROLE_MEMBER
            } else {
                member.role
            }
            // An empty assumer id means the message is judged from the logged-in user's point of
            // view.
            val ownerId = assumerId.ifEmpty { KIMCore.instance().userId }
            if (content.entity.operator != ownerId) {
                val targets = content.entity.targets
                // Example: a member_kicked event done by someone else and not targeting this
                // account is hidden for role 0 but shown for role 1 or 10.
                if ((targets == null || !targets.contains(ownerId)) && isLimitedMsg(content.entity.action, role)) {
                    message.isInvisible = true
                    return chain.end(KIMMessageProcessChainData(chatType, message))
                }
            }
            message.isInvisible = false
        }
        return chain.doNext(KIMMessageProcessChainData(chatType, message))
    }

    private fun isLimitedMsg(action: String?, role: Int): Boolean {
        // member_leaved is restricted for every role; member_kicked is restricted unless the role
        // is owner or admin, and the other three actions are restricted unless the role is owner.
        return "member_leaved" == action
                || "member_kicked" == action && !isOwnerOrAdmin(role)
                || "transfer_owner" == action && !isOwner(role)
                || "set_admin" == action && !isOwner(role)
                || "del_admin" == action && !isOwner(role)
    }

    private fun isOwner(role: Int): Boolean {
        return role == ROLE_OWNER
    }

    private fun isOwnerOrAdmin(role: Int): Boolean {
        return role == ROLE_OWNER || role == ROLE_ADMIN
    }

    companion object {
        const val ROLE_MEMBER = 0
        const val ROLE_OWNER = 1
        const val ROLE_ADMIN = 10
    }
}
