/*
 * Classifies custom app messages as vote cards by their customizeType, where either the create
 * type or the notify type counts. The overloads go from message to content to type, so a null at
 * any step, or content that is not custom, gives false.
 */
package com.velberia.kim.sdk.vote2.message

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreAppCustomizeMessage

object Vote2MessageType {
    /**投票消息 */
    private const val MSG_TYPE_VOTE = "chat_vote_create"

    /**投票动作消息 */
    private const val MSG_TYPE_VOTE_NOTIFY = "chat_vote_notify"

    // 卡片类型为创建或者提醒，则认为是vote卡片
    fun isVoteMessage(msgType: String?) = msgType == MSG_TYPE_VOTE || msgType == MSG_TYPE_VOTE_NOTIFY

    fun isVoteMessage(msg: KIMCoreAppCustomizeMessage?) = isVoteMessage(msg?.customizeType)

    fun isVoteMessage(msg: KIMCoreMessage?) = isVoteMessage(msg?.content as? KIMCoreAppCustomizeMessage)

    // 是否投票动作消息
    fun isVoteNotifyMessage(msg: KIMCoreMessage?) = (msg?.content as? KIMCoreAppCustomizeMessage)?.customizeType == MSG_TYPE_VOTE_NOTIFY

    // 是否投票创建消息
    fun isVoteCreateMessage(msg: KIMCoreMessage?) = (msg?.content as? KIMCoreAppCustomizeMessage)?.customizeType == MSG_TYPE_VOTE
}
