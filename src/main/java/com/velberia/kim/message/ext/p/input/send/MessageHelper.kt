/*
 * Keeps the kit database in step with a sent message. A message still marked local gets a new row
 * built from its media content, while any other message has its row updated with the msgId it now
 * carries. resolveMediaInMessage turns image, video or file content into a MessageEntity and
 * yields null for any other content, so such local messages write nothing.
 */
package com.velberia.kim.message.ext.p.input.send

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreFileMessage
import com.velberia.kim.core.api.content.KIMCoreImageMessage
import com.velberia.kim.core.api.content.KIMCoreVideoMessage
import com.velberia.kim.kit.db.KitDatabase
import com.velberia.kim.kit.db.entity.MessageEntity
import com.velberia.kim.kit.ui.message.list.models.isLocalMsg
import com.norvavio.woa.lib.utils.WAppRuntime

object MessageHelper {

    /* 同步本地文件 */
    fun updateLocalMedia(message: KIMCoreMessage) {
        when {
            message.isLocalMsg() -> {
                // A null from resolveMediaInMessage skips the insert, as happens for a local text
                // message.
                resolveMediaInMessage(message)?.let {
                    database.messageDao().insertMessage(it)
                }
            }
            else -> {
                database.messageDao().updateMessage(message.chatId, message.localId, message.msgId)
            }
        }
    }

    /* 获取数据库 */
    private val database: KitDatabase
        get() = KitDatabase.getInstance(WAppRuntime.getApplication())

    /* 解析资源媒体 */
    private fun resolveMediaInMessage(message: KIMCoreMessage): MessageEntity? {
        // Each branch fills one MessageEntity with chatId, localId, a preview key and a
        // one-element list holding storeKey, where a missing storeKey becomes an empty string
        // rather than an empty list. Only the preview differs: an image uses its thumbnail, a
        // video its coverStoreKey, and a file reuses storeKey itself.
        return when (message.content) {
            is KIMCoreImageMessage -> {
                (message.content as? KIMCoreImageMessage).let {
                    MessageEntity(
                        message.chatId,
                        message.localId,
                        it?.thumbnail,
                        listOf(it?.storeKey ?: "")
                    )
                }
            }
            is KIMCoreVideoMessage -> {
                (message.content as? KIMCoreVideoMessage).let {
                    MessageEntity(
                        message.chatId,
                        message.localId,
                        it?.coverStoreKey,
                        listOf(it?.storeKey ?: "")
                    )
                }
            }
            is KIMCoreFileMessage -> {
                (message.content as? KIMCoreFileMessage).let {
                    MessageEntity(
                        message.chatId,
                        message.localId,
                        it?.storeKey,
                        listOf(it?.storeKey ?: "")
                    )
                }
            }
            else -> null
        }
    }
}
