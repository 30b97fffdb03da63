/*
 * Looks up message data kept in the kit database: recall records, local media paths and local-read
 * markers. Every call gets the database from KitDatabase, using the application from WAppRuntime.
 * localReadMessage writes on the disk IO executor and returns at once. getLocalReadStatus returns
 * a LiveData for a msgId, so callers observe the marker instead of reading it straight after the
 * write.
 */
package com.velberia.kim.message.ext.p.message.ui

import androidx.lifecycle.LiveData
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreMediaMessageContent
import com.velberia.kim.kit.db.KitDatabase
import com.velberia.kim.kit.db.entity.LocalReadEntity
import com.velberia.kim.kit.db.entity.RecallMsgEntity
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WFileUtil

object MessageHelper {

    /**
     * Returns the DAO result as is: null when no recall record is stored.
     */
    fun getRecallMsg(chatId: String, msgId: String): RecallMsgEntity? {
        return getDatabase().recallMsgDao().find(chatId, msgId)
    }

    /**
     * Returns the cover path first and the media path second. With no stored record, it uses the
     * paths from the message's media content, or two empty strings for other content. With a
     * record, it keeps each path only if WFileUtil.exist accepts it, and uses an empty string
     * otherwise.
     */
    fun findLocalMedia(message: KIMCoreMessage): Pair<String, String> {
        val record = getDatabase().messageDao().findMessage(message.chatId, message.msgId ?: "")
        if (null == record) {
            val mediaMessageContent = message.content as? KIMCoreMediaMessageContent
            return if (mediaMessageContent != null) {
                Pair(
                    mediaMessageContent.getCoverLocalPath(),
                    mediaMessageContent.getLocalPath()
                )
            } else {
                Pair("", "")
            }
        }
        val coverPath = if (WFileUtil.exist(record.thumbnailPath)) {
            record.thumbnailPath!!
        } else {
            ""
        }
        // Only the first resPath entry is checked; any later entries are ignored.
        val firstResPath = record.resPath.firstOrNull()
        val localPath = if (WFileUtil.exist(firstResPath)) {
            firstResPath!!
        } else {
            ""
        }
        return Pair(coverPath, localPath)
    }

    fun localReadMessage(chatId: String, msgId: String) {
        ThreadManager.getInstance().diskIO().execute {
            getDatabase().localReadDao().insert(
                LocalReadEntity(
                    chatId,
                    msgId
                )
            )
        }
    }

    fun getLocalReadStatus(msgId: String): LiveData<LocalReadEntity> {
        return getDatabase().localReadDao().find(msgId)
    }

    private fun getDatabase(): KitDatabase {
        return KitDatabase.getInstance(WAppRuntime.getApplication())
    }
}
