/*
 * Keeps message content and recall records in the kit database, and rewrites stored message
 * content when order messages arrive as transparent messages. Creating the lazily built singleton
 * registers a transparent-message listener, so order handling starts only once instance is first
 * read. A payload is decoded as UTF-8 JSON into an OrderMessage and stamped with the delivering
 * identity. If its target is non-empty, it goes to a disk-IO task that asks each message-list
 * extension's updater which stored messages the order touches. That task loads those messages,
 * lets the updater rewrite them, saves the result and posts it to registered listeners on the main
 * thread.
 */
package com.velberia.kim.kit.ui.message

import com.velberia.kim.core.api.KIMCoreIdentity
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.KIMOnReceiveTransparentMessageListener
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.db.KitDatabase
import com.velberia.kim.kit.db.entity.MessageContentEntity
import com.velberia.kim.kit.db.entity.RecallMsgEntity
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageList
import com.velberia.kim.kit.extension.msg.list.Message
import com.velberia.kim.kit.extension.msg.list.OrderMessage
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgReceiveDelegate
import com.velberia.kim.kit.ui.message.list.models.toRecallMsgEntity
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import java.util.concurrent.CopyOnWriteArraySet

internal class KMessageRepository private constructor() {

    /**
     * Copy-on-write set, so listeners can be added or removed while a notification iterates, and
     * adding the same listener twice keeps one entry.
     */
    private val messageUpdateListeners = CopyOnWriteArraySet<MessageUpdateListener>()

    private val transparentListener = object : KIMOnReceiveTransparentMessageListener {
        override fun onReceived(type: String, identity: KIMCoreIdentity, msg: ByteArray) {
            if (msg == null) return
            // A payload that cannot be decoded ends handling silently, and a JSON parse that
            // yields null drops the message too.
            val json = try {
                msg.toString(Charsets.UTF_8)
            } catch (_: Exception) {
                null
            } ?: return
            WJsonUtil.fromJson(json, OrderMessage::class.java)?.let { orderMsg ->
                orderMsg.receiver = identity
                if (orderMsg.target.isNotEmpty()) {
                    scheduleOrderMessage(orderMsg)
                }
            }
        }
    }

    init {
        KIMCoreMsgReceiveDelegate.addKIMOnReceiveTransparentMessageListener(null, transparentListener)
    }

    interface MessageUpdateListener {
        fun onMessagesUpdated(messages: List<Message>)
    }

    fun removeListener(listener: MessageUpdateListener) {
        messageUpdateListeners.remove(listener)
    }

    private fun notifyMessagesUpdated(messages: List<Message>) {
        // Listeners always run on the main thread, even though scheduleOrderMessage calls this
        // from a disk-IO task.
        ThreadManager.getInstance().mainThread().execute {
            messageUpdateListeners.forEach { listener ->
                listener.onMessagesUpdated(messages)
            }
        }
    }

    private fun getDatabase(): KitDatabase {
        return KitDatabase.getInstance(WAppRuntime.getApplication())
    }

    fun findRecallMsg(chatId: String, msgId: String): RecallMsgEntity? {
        return getDatabase().recallMsgDao().find(chatId, msgId)
    }

    fun saveRecallMsg(msg: KIMCoreMessage) {
        msg.toRecallMsgEntity()?.let {
            getDatabase().recallMsgDao().insert(it)
        }
    }

    fun saveMessageContents(messages: List<Message>) {
        if (messages.isEmpty()) return
        val entities = messages.map {
            MessageContentEntity(chatId = it.chatId, msgId = it.msgId, content = it.content)
        }
        getDatabase().messageContentDao().insertMessages(entities)
    }

    /**
     * Returns null when the DAO returns null; otherwise each row becomes a Message with the same
     * chatId, msgId and content.
     */
    fun loadMessageContents(chatId: String, msgIds: List<String>): List<Message>? {
        return getDatabase().messageContentDao().findMessageContents(chatId, msgIds)?.map {
            Message(chatId = it.chatId, msgId = it.msgId, content = it.content)
        }
    }

    companion object {
        val instance: KMessageRepository by lazy { KMessageRepository() }
    }

    private fun scheduleOrderMessage(orderMessage: OrderMessage) {
        ThreadManager.getInstance().diskIO().execute {
            KIM.getService().getMeatsOnBone(KIMExpMessageList::class.java).forEach {
                // Extensions without an updater are skipped, and an early return for one extension
                // does not stop the loop over the others.
                val updater = it.orderMessageUpdater() ?: return@forEach
                val relationMessageIds = updater.relationMessageIds(orderMessage)
                // Only handle orders that reference at most 100 related messages
                if (relationMessageIds.isNullOrEmpty() || relationMessageIds.size > 100) return@forEach
                // Looks up by message ids alone, across chats, unlike loadMessageContents, which
                // also filters by chatId; null ids are dropped first.
                val messages = getDatabase().messageContentDao()
                    .findMessageContents(relationMessageIds.filterNotNull())
                    ?.map { m -> Message(m.chatId, m.msgId, m.content) }
                if (messages.isNullOrEmpty()) return@forEach
                // A null result from updateMessages means there is nothing to save, so neither
                // storage nor listeners are touched.
                val newMessages = updater.updateMessages(orderMessage, messages) ?: return@forEach
                // Rewritten messages are written back under their chatId and msgId before being
                // announced, so listeners are notified only after the content is stored.
                getDatabase().messageContentDao().insertMessages(
                    newMessages.map { m -> MessageContentEntity(m.chatId, m.msgId, m.content) }
                )
                notifyMessagesUpdated(newMessages)
            }
        }
    }

    fun addListener(listener: MessageUpdateListener) {
        messageUpdateListeners.add(listener)
    }
}
