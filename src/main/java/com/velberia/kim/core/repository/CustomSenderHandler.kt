/*
 * Picks and runs a custom sender for outgoing messages. Factories are registered into a list whose
 * order sets priority: the first one whose match accepts the message wins. The winning factory is
 * remembered per chat id, so getSenderFactory can skip matching for later messages in that chat.
 * sendCustomMessage clears that entry after a send.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.KIMCoreMessageContentFactory
import com.velberia.kim.core.api.config.ICustomMessageSender
import com.velberia.kim.core.api.config.ICustomMessageSenderFactory
import com.velberia.kim.core.db.entity.MsgEntity
import com.velberia.kim.core.model.KIMMessage
import com.velberia.kim.core.model.MessageType
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 分发自定义格式消息
 *
 */
class CustomSenderHandler private constructor() {

    companion object {

        /**
         * There is one shared instance, created on first access.
         */
        val instance: CustomSenderHandler by lazy { CustomSenderHandler() }
    }

    private val factories = CopyOnWriteArrayList<ICustomMessageSenderFactory>()

    /**
     * Maps a chat id to the factory last matched for that chat; a chat with no match gets no
     * entry.
     */
    private val senderFactoryCache = HashMap<String, ICustomMessageSenderFactory>()

    fun registerFactory(factory: ICustomMessageSenderFactory) {
        factories.add(factory)
    }

    fun getSenderFactory(msgEntity: MsgEntity): ICustomMessageSenderFactory? {
        // A cache hit skips matching entirely, while a miss searches and caches any match.
        return if (senderFactoryCache.containsKey(msgEntity.chatId)) {
            senderFactoryCache[msgEntity.chatId]
        } else {
            val kimMessage = KIMMessage(msgEntity)
            findSenderFactory(kimMessage)
        }
    }

    /**
     * 查询自定义消息发送工厂
     *
     */
    fun findSenderFactory(kimMessage: KIMMessage): ICustomMessageSenderFactory? {
        val coreMessage = KIMCoreMessage(kimMessage)
        coreMessage.isFromAssumerChat = kimMessage.assumerId.isNotEmpty()
        // Factories are tried in registration order, and the search stops at the first match.
        return factories.firstOrNull { it.match(coreMessage) }
            .also {
                if (it != null) senderFactoryCache[kimMessage.chatId] = it
            }
    }

    /**
     * 派发自定义消息发送
     *
     * @param msgEntity 发送消息实体
     * @param sender 自定义消息发送器
     */
    @Throws(Exception::class)
    fun sendCustomMessage(msgEntity: MsgEntity, sender: ICustomMessageSender): MsgEntity? {
        val kimMessage = KIMMessage(msgEntity)
        val coreMessage = KIMCoreMessage(kimMessage)
        coreMessage.isFromAssumerChat = kimMessage.assumerId.isNotEmpty()
        val kimCoreMessage = sender.onSend(coreMessage)
        // This line runs only if onSend returns normally. Clearing the entry makes the next
        // message in this chat go through matching again. If onSend throws, the entry stays and
        // the exception propagates.
        senderFactoryCache.remove(msgEntity.chatId)

        // A null from onSend gives a null result; otherwise msgEntity is updated in place from
        // the message that onSend returned, and is returned.
        return if (kimCoreMessage != null) {
            val content = kimCoreMessage.content

            msgEntity.apply {
                // A message with null content is typed as TYPE_CUSTOMIZE.
                msgType = KIMCoreMessageContentFactory.msgType(content?.type() ?: MessageType.TYPE_CUSTOMIZE)
                this.thumbnailUrl = KIMCoreMessageContentFactory.create(kimCoreMessage.content)
                atUids = kimCoreMessage.ext
            }
        } else {
            null
        }
    }
}
