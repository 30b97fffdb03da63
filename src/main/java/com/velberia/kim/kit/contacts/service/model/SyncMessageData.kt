/*
 * Holds a serializable batch of messages to sync for one chat, plus a factory for an empty
 * placeholder.
 */
package com.velberia.kim.kit.contacts.service.model

import com.velberia.kim.core.api.KIMCoreMessage
import java.io.Serializable

/**
 * 同步消息的数据对象
 *
 * @property syncType 同步类型，0:默认
 * @property syncMessages 待同步消息实体
 * @property syncChatId 同步的会话Id
 */
data class SyncMessageData(val syncType: Int, var syncMessages: Array<KIMCoreMessage>, val syncChatId: String) :
    Serializable {

    /**@return 同步类型为1或2且会话Id非空时为true */
    fun showSyncFun(): Boolean {
        return (syncType == 2 || syncType == 1) && syncChatId.isNotEmpty()
    }

    companion object {
        fun defaultSyncData(): SyncMessageData {
            // Type 0 and an empty chat id both make showSyncFun return false for this default.
            return SyncMessageData(0, emptyArray(), "")
        }
    }
}
