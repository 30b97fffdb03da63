/*
 * Fetches chat details for one or more chat ids by calling the chat repository's callback API and
 * blocking the calling thread on a latch until a callback answers. The batch method joins the ids
 * with commas, waits, then maps each returned chat into the kit's chat info type, using blank
 * strings for a missing avatar, name or relation. The single-id method wraps the batch method and
 * returns its first entry.
 */
package com.velberia.kim.kit.provider.custom.provider

import com.velberia.kim.kit.api.IResultCallback
import com.velberia.kim.kit.api.KIMChatInfo
import com.velberia.kim.kit.api.KIMIChatInfoFetcher
import com.velberia.kim.kit.provider.api.chat.ChatInfos
import com.velberia.kim.kit.provider.data.repository.ChatRepository
import com.norvavio.woa.lib.wlog.WLog
import java.util.concurrent.CountDownLatch

class KIMChatInfoFetcher : KIMIChatInfoFetcher {

    private fun turn2ChatInfo(infos: ChatInfos?): List<KIMChatInfo> {
        val chatInfos = mutableListOf<KIMChatInfo>()
        infos?.chatInfoList?.let { list ->
            list.forEach {
                chatInfos.add(
                    KIMChatInfo(
                        it.chatId.toString(),
                        it.avatar?.type ?: "",
                        it.avatar?.list ?: "",
                        it.targetUserName ?: "",
                        extra = null,
                        isExternal = it.isExternal,
                        helpDeskId = it.helpDeskId,
                        isHelpDeskChat = it.isHelpdeskChat,
                        targetUid = it.targetUserId,
                        relation = it.relation ?: ""
                    )
                )
            }
        }
        return chatInfos
    }

    override fun fetchChatInfo(assumerId: String, chatId: String): KIMChatInfo? {
        val fetchChatInfo = fetchChatInfo(assumerId, listOf(chatId))
        // Null comes from a caught exception, and an empty list comes from an error callback or a
        // response with no chats.
        if (fetchChatInfo == null || fetchChatInfo.isEmpty()) {
            return null
        }
        return fetchChatInfo[0]
    }

    override fun fetchChatInfo(assumerId: String, chatIds: List<String>): List<KIMChatInfo>? {
        val ids = StringBuilder()
        for (i in chatIds.indices) {
            ids.append(chatIds[i]).append(",")
        }
        return try {
            // Drops the trailing comma, so for ids "a" and "b" the builder holds "a,b," and params
            // becomes "a,b". An empty id list makes the end index -1, which throws and is caught
            // below, returning null.
            val params = ids.subSequence(0, ids.length - 1).toString()
            val latch = CountDownLatch(1)
            // Written inside the callback and read after await, which the latch's countDown makes
            // visible to this thread.
            var chatInfos: ChatInfos? = null
            ChatRepository.getInstance()
                .getChatInfo(assumerId, params, object : IResultCallback<ChatInfos> {
                    // Releases the latch with chatInfos still null, so the caller gets an empty
                    // list rather than null.
                    override fun onError(s: String) {
                        latch.countDown()
                    }

                    override fun onSuccess(element: ChatInfos) {
                        chatInfos = element
                        latch.countDown()
                    }
                })
            // Waits with no timeout until one of the callbacks counts down.
            latch.await()
            turn2ChatInfo(chatInfos)
        } catch (e: Exception) {
            WLog.debugErrorLog("[${javaClass.simpleName}], fetch chat info ERROR = ${e.message}")
            null
        }
    }
}
