/*
 * Fills in the bodies of custom messages in place. Each message goes into an inner map if any
 * registered KIMExpMessageList extension accepts it, and into an outer map if the KCMessageList
 * config accepts it. Both sets are then fetched in parallel: inner ones from the server API and
 * outer ones through the config. The fetched bodies are saved to the repository and written back
 * into the matching message objects, so callers see the change on the list they passed in.
 */
package com.velberia.kim.kit.ui.message.list.viewmodel

import android.util.Log
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.extension.config.KCMessageList
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageList
import com.velberia.kim.kit.extension.msg.list.Message
import com.velberia.kim.kit.provider.api.WoaService
import com.velberia.kim.kit.ui.message.KMessageRepository
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.await
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * 消息内容填充器，为消息列表中的自定义消息补充消息体。
 */
object MessageFilling {

    suspend fun fill(chatId: String, messages: List<KIMCoreMessage>?) {
        val cur = System.currentTimeMillis()
        // All the work below runs on the network IO pool, so the repository calls and the config
        // fetch stay off the caller's thread.
        withContext( ThreadManager.getInstance().networkIO().asCoroutineDispatcher()) {
            val begin = System.currentTimeMillis()
            WLog.debugLog("[KIM], firstPage fill launch cost:${begin - cur}")
            // LinkedHashMap keeps message order for the id lists and holds one entry per msgId;
            // the same message can sit in both maps.
            val inner = LinkedHashMap<String, KIMCoreMessage>()
            val outer = LinkedHashMap<String, KIMCoreMessage>()
            messages?.map {
                KIM.getService().getMeatsOnBone(KIMExpMessageList::class.java).forEach { ext ->
                    run {
                        if (ext.filter(it)) {
                            inner[it.msgId] = it
                        }
                    }
                }
                KIM.getService()
                // 优先使用已注册的配置，未注册时尝试直接实例化
                val ext = KIM.kFun.configMaps[KCMessageList::class.java] as? KCMessageList
                    ?: if (!KCMessageList::class.isAbstract) KCMessageList::class.java.newInstance() else null
                // With no registered config and an abstract KCMessageList, ext is null and no
                // message goes to outer.
                if (ext != null && ext.filter(it)) {
                    outer[it.msgId] = it
                }
            }

            val b1 = System.currentTimeMillis()
            WLog.debugLog("[MessageFetcher], begin = $b1")
            val ids: MutableList<String> = ArrayList()
            ids.addAll(inner.keys)
            ids.addAll(outer.keys)
            // Only the size of this result is logged; the bodies applied below come from the two
            // fetches.
            val loadList: List<Message>? = KMessageRepository.instance.loadMessageContents(chatId, ids)
            if (WAppRuntime.isDebugable()) {
                WLog.debugLog("[MessageFetcher], load message contents from db, size = ${loadList?.size}")
                WLog.debugLog("[MessageFetcher], load db, inner ids = ${inner.keys}")
                WLog.debugLog("[MessageFetcher], load db, outer ids = ${outer.keys}")
                WLog.debugLog("[MessageFetcher], load from net, inner ids = ${inner.keys}")
                WLog.debugLog("[MessageFetcher], load from net, outer ids = ${outer.keys}")
            }
            // Both fetches start before either is awaited, so they run concurrently.
            val innerDeferred = async { fetchMessageListInner(chatId, inner.keys) }
            val outerDeferred = async { loadMessageList(chatId, outer.keys.toList()) }

            val innerMessages = innerDeferred.await()
            val outerMessages = outerDeferred.await()

            val allButMsgList = mutableListOf<Message>()
            if (innerMessages?.isNotEmpty() == true) {
                allButMsgList.addAll(innerMessages)
            }
            if (outerMessages?.isNotEmpty() == true) {
                allButMsgList.addAll(outerMessages)
            }
            // Saving comes before the bodies are applied; a null or empty fetch result adds
            // nothing.
            KMessageRepository.instance.saveMessageContents(allButMsgList)
            applyCustomizeContent(inner, innerMessages)
            // Outer is applied after inner, so if one message object is in both maps and both
            // fetches return it, the outer body is the one kept.
            applyCustomizeContent(outer, outerMessages)
            val b2 = System.currentTimeMillis()
            WLog.debugLog("[MessageFetcher], end = $b2, consume = ${b2 - b1}ms")
            WLog.debugLog("[KIM], firstPage fill inner cost:${System.currentTimeMillis()- begin} total cost:${System.currentTimeMillis()- cur}")
        }
    }

    /**
     * Returns an empty list without a request when there are no ids, and null on any exception,
     * including a chatId that is not a number.
     */
    private suspend fun fetchMessageListInner(chatId: String, msgIds: Collection<String>): List<Message>? {
        if (msgIds.isEmpty()) {
            return emptyList()
        }
        try {
            val list = getMessageList(chatId, msgIds)

            if (list.isNullOrEmpty()) {
                WLog.debugLog("[MessageFetcher], fetch msg list is empty")
            }
            return list!!.map { Message(it.chatId, it.msgId, it.content.toString()) }
        } catch (e: Exception) {
            WLog.log("MessageFilling", "fetchMessageListInner err:" + Log.getStackTraceString(e))
            return null
        }
    }

    /**
     * 从接口获取相应消息
     *
     * @param chatId 会话id
     * @param messageIds 消息对应的ids
     */
    private suspend fun getMessageList(chatId: String, messageIds: Collection<String>): List<KIMKitLinkupService.Message>?{
        // Ids are sent as one comma-joined string, e.g. ["5", "9"] becomes "5,9".
        val result = WoaService.INSTANCE.getMsgList(chatId = chatId.toLong(), msgId = messageIds.joinToString(",")).await().msgs
        return result
    }

    /**
     * 通过 KCMessageList 配置获取相应消息
     */
    private fun loadMessageList(chatId: String, msgIds: List<String>): List<Message>?{
        KIM.getService()
        // 优先使用已注册的配置，未注册时尝试直接实例化
        val config = KIM.kFun.configMaps[KCMessageList::class.java] as? KCMessageList
            ?: if (!KCMessageList::class.isAbstract) KCMessageList::class.java.newInstance() else null
        // Returns null when no config can be obtained.
        return config?.getMessageList(chatId, msgIds)
    }


    /**
     * Only messages whose content is already a KIMCoreCustomizeMessage change: the body is
     * replaced and customizeType is kept, e.g. type 3 with body B becomes
     * KIMCoreCustomizeMessage(B, 3). Each applied id is removed from the map, so a repeated id in
     * msgList is applied once. Unknown ids and other content types are skipped.
     */
    private fun applyCustomizeContent(map: MutableMap<String, KIMCoreMessage>, msgList: List<Message>?) {
        msgList?.forEach {
            map[it.msgId]?.let { message ->
                val customizeMessage = message.content as? KIMCoreCustomizeMessage ?: return@forEach
                message.content = KIMCoreCustomizeMessage(it.content, customizeMessage.customizeType)
                map.remove(it.msgId)
            }
        }
    }

}
