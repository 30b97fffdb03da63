/*
 * Persists share info for document card messages as the message list loads. onMessageListLoaded
 * picks out card messages with a non-zero file id that this chat has not yet handled. It marks
 * each one in docsInfoCache and hands them all to fetchDocsShareInfo as one batched request. On
 * success, each returned file becomes a database row built from the server data; on failure, each
 * pending message is stored from the card content it already carries. All writes run on the disk
 * IO executor, and onMessageListCleared resets the seen-set so a later load queries again.
 */
package com.velberia.kim.sdk.docs.kit.message

import android.util.Log
import com.velberia.kim.api.docs.model.KDocsMessageBean
import com.velberia.kim.core.api.KIMCoreChatMeta
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.ui.message.list.KMessageListNotifier
import com.velberia.kim.kit.ui.message.list.KMessagePostProcessingHandler
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.sdk.docs.api.WoaWebService
import com.velberia.kim.sdk.docs.db.KDocsDatabase
import com.velberia.kim.sdk.docs.db.entity.DocsShareInfoEntity
import com.velberia.kim.sdk.docs.kit.model.DocsMessageResp
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager

/**
 * 消息列表后处理：拉取文档卡片消息的分享信息并存入本地数据库
 *
 */
class KDocsPostProcessingHandler: KMessagePostProcessingHandler {

    companion object {
        private const val TAG = "MessagePostProcessing"
    }

    // [chatId + msgId, true]
    private val docsInfoCache = HashMap<String, Boolean>()

    override fun onMessageListLoadStarted(meta: KIMCoreChatMeta?) {
        super.onMessageListLoadStarted(meta)
    }

    override fun onMessageListLoaded(
        chatId: String,
        list: List<MessageItem>,
        notifier: KMessageListNotifier
    ) {
        // Keyed by msgId and kept in insertion order, so the joined id list follows list order and
        // a msgId repeated in the page is sent once.
        val noFileIdDocMap = LinkedHashMap<String, KIMCoreMessage>()
        Log.i(TAG, "onMessageListLoaded")
        list.forEach {
            // The key is marked before any request is made, so a message is queued at most once
            // per cache lifetime, whether the request later succeeds, fails or is never sent.
            if (docsInfoCache["${chatId}${it.message.msgId}"] != true) {
                if (it.message.content is KDocsCardMessage && (it.message.content as KDocsCardMessage).fileId() != 0L) {
                    docsInfoCache["${chatId}${it.message.msgId}"] = true
                    if (!noFileIdDocMap.containsKey(it.message.msgId)) {
                        noFileIdDocMap[it.message.msgId] = it.message
                    }
                }
            }
        }

        // When nothing new qualifies, no request is made.
        if (noFileIdDocMap.isNotEmpty()) fetchDocsShareInfo(chatId, noFileIdDocMap)
    }

    private fun fetchDocsShareInfo(
        chatId: String,
        docMap: Map<String, KIMCoreMessage>
    ) {
        // Ids are comma-joined, e.g. msgIds a and b become "a,b".
        val multiMsgId = docMap.keys.toList()
            .joinToString(separator = ",")
        // The request needs a numeric chat id; if chatId does not parse as a Long, nothing is
        // fetched or stored.
        chatId.toLongOrNull()?.let { chatTypeId ->
            WWebServiceManager.getService(WoaWebService::class.java)
                .getDocsMessage("", chatTypeId, multiMsgId)
                .subscribe(object : WResult.Callback<DocsMessageResp?> {
                    override fun onSuccess(result: DocsMessageResp?) {
                        // A null body or an empty files list writes nothing; returned files are
                        // stored one by one and are not matched against docMap.
                        result ?: return
                        val results = result.files
                        if (!results.isNullOrEmpty()) {
                            results.forEach {
                                addDocsInfoToDatabase(chatId, it)
                            }
                        }
                    }

                    override fun onFailure(error: WCommonError) {
                        WLog.log("KDocsPostProcessingHandler", "fetchDocsShareInfo error:$error")
                        // On failure, every queued message is stored from its own card content,
                        // without server share info.
                        docMap.values.forEach {
                            addOldDocsInfoToDatabase(chatId, it)
                        }

                    }
                })
        }
    }

    private fun addOldDocsInfoToDatabase(chatId: String, message: KIMCoreMessage) {
        val cardContent = MessageUtil.getKDocsCardContent(message)
        val fileId = cardContent.fileId
        // This row puts the card content in the shareInfo slot and leaves newShareInfo null; a
        // sender uid that is not numeric becomes -1.
        val entity = DocsShareInfoEntity(chatId, fileId, message.senderUid.toLongOrNull() ?: -1, cardContent, null)
        ThreadManager.getInstance().diskIO().execute {
            KDocsDatabase.getInstance(WAppRuntime.getApplication())
                .docsDao().addDocsShareInfo(entity)
        }
    }

    private fun addDocsInfoToDatabase(chatId: String, kDocsShareInfo: KDocsMessageBean) {
        // A missing or non-numeric file id leaves entity null, and the queued task then writes
        // nothing.
        val fileId = kDocsShareInfo.fileId?.toLongOrNull()
        val entity = fileId?.let {
            DocsShareInfoEntity(
                chatId = chatId,
                fileId = it,
                senderId = kDocsShareInfo.senderId ?: -1,
                shareInfo = null,
                newShareInfo = kDocsShareInfo
            )
        }

        ThreadManager.getInstance().diskIO().execute {
            entity?.let {
                KDocsDatabase.getInstance(WAppRuntime.getApplication())
                    .docsDao().addDocsShareInfo(it)
            }
        }
    }

    override fun onMessageListCleared() {
        // Clearing lets the same messages qualify again on the next load.
        docsInfoCache.clear()
    }
}
