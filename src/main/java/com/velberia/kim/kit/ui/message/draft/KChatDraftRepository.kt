/*
 * Reads and writes chat drafts in the kit database through one lazily created shared instance.
 * Lookups run on the caller's thread, but saves and deletes are queued on a small executor, so a
 * getDraft right after saveDraft may not see the change yet.
 */
package com.velberia.kim.kit.ui.message.draft

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.velberia.kim.kit.db.KitDatabase
import com.velberia.kim.kit.db.entity.ChatDraftEntity
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime

class KChatDraftRepository private constructor() {

    /**
     * Fetches the application each call instead of keeping a context in this object.
     */
    private fun getDatabase(): KitDatabase {
        val application: Application = WAppRuntime.getApplication()
        return KitDatabase.getInstance(application)
    }

    fun getDraft(chatId: String): KChatDraft? = getDatabase().chatDraftDao().find(chatId)?.toDraft()

    fun saveDraft(chatId: String, content: String, refId: String?) {
        // Empty text deletes the stored draft instead of saving an empty one.
        if (content.isEmpty()) {
            removeDraft(chatId)
            return
        }
        ThreadManager.getInstance().smallEx().execute {
            val draftEntity = ChatDraftEntity(chatId, content, refId)
            getDatabase().chatDraftDao().insert(draftEntity)
        }
    }

    /**
     * Each emission of the table query is converted from entities into KChatDraft values.
     */
    fun getAllDrafts(): LiveData<List<KChatDraft>> =
        Transformations.map(getDatabase().chatDraftDao().queryAll()) { list ->
            list.map { it.toDraft() }
        }

    fun removeDraft(chatId: String) {
        ThreadManager.getInstance().smallEx().execute {
            getDatabase().chatDraftDao().delete(chatId)
        }
    }

    private fun ChatDraftEntity.toDraft() = KChatDraft(chatId, content, refId, mentionData, type, time)

    companion object {
        val instance by lazy { KChatDraftRepository() }
    }
}
