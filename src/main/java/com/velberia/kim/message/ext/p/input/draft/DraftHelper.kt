/*
 * Stores, reads and clears per-chat message drafts, keeping a remote copy through KIMCore and a
 * local row in the kit database. Writes go to the remote first and then to a background executor
 * for the database, so a read made right after a write may not see it yet. Empty content deletes
 * the draft instead of saving it. The object also fetches a draft's quoted message from the server
 * and looks up locally stored recalled messages.
 */
package com.velberia.kim.message.ext.p.input.draft

import android.content.Context
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.db.entity.RecallMsgEntity
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgGetDelegate
import com.velberia.kim.kit.utils.request.RequestUtil
import com.velberia.kim.kit.db.KitDatabase
import com.velberia.kim.kit.db.entity.ChatDraftEntity
import com.velberia.kim.kit.ui.message.draft.KChatDraft
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil

object DraftHelper {

    /**
     * Reads the database on the calling thread and returns null when the chat has no stored draft.
     */
    fun loadDraft(chatId: String): KChatDraft? {
        val entity = getDatabase().chatDraftDao().find(chatId)
        return if (entity != null) {
            map(entity)
        } else {
            null
        }
    }

    fun updateDraft(chatId: String, content: String, refId: String?, mentionData: String) {
        if (content.isEmpty()) {
            deleteDraft(chatId)
            return
        }
        // 草稿同时保存到远端和本地
        val draft = KChatDraft(chatId, content, refId, mentionData, null, System.currentTimeMillis())
        KIMCore.instance().setDraft(chatId, WJsonUtil.toJson(draft), null)

        ThreadManager.getInstance().smallEx().execute {
            val entity = ChatDraftEntity(chatId, content, refId, mentionData)
            getDatabase().chatDraftDao().insert(entity)
        }
    }

    fun deleteDraft(chatId: String) {
        // 草稿同时从远端和本地删除
        KIMCore.instance().clearDraft(chatId, null)
        ThreadManager.getInstance().smallEx().execute {
            getDatabase().chatDraftDao().delete(chatId)
        }
    }

    /**
     * The message the draft quotes, fetched from the server; null when there is none or the fetch fails. Blocks:
     * call it off the main thread.
     */
    fun getRefMessage(assumerId: String, draft: KChatDraft): KIMCoreMessage? {
        val refId = draft.refId
        if (refId.isNullOrEmpty()) return null
        return RequestUtil.syncRequest<KIMCoreMessage> {
            KIMCoreMsgGetDelegate.getMessage(assumerId, draft.chatId, refId, it)
        }.result
    }

    /**
     * The stored record of a message recalled in this chat, or null.
     */
    fun getRecallMsg(chatId: String, msgId: String): RecallMsgEntity? =
        getDatabase().recallMsgDao().find(chatId, msgId)

    private fun getDatabase(): KitDatabase {
        return KitDatabase.getInstance(WAppRuntime.getApplication() as Context)
    }

    /**
     * Copies all six fields, including the type and time the entity holds.
     */
    private fun map(entity: ChatDraftEntity): KChatDraft {
        return KChatDraft(
            entity.chatId,
            entity.content,
            entity.refId,
            entity.mentionData,
            entity.type,
            entity.time
        )
    }

}
