/*
 * Serializable read-status notice naming a chat and message with its KIMCoreMessageReadStatus,
 * buildable from the KIMCmdReadStatus model.
 */
package com.velberia.kim.core.api.cmd

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.model.ws.cmd.KIMCmdReadStatus
import java.io.Serializable

class KIMCoreCmdReadStatus(
    /**
     * 会话 ID
     */
    val chatId: String,
    /**
     * 消息 ID
     */
    val msgId: String,
    /**
     * 消息已读状态
     */
    val readStatus: KIMCoreMessage.KIMCoreMessageReadStatus
): Serializable {
    /**
     * Wraps the raw msgReadStatus in a new KIMCoreMessageReadStatus rather than passing it
     * through.
     */
    constructor(status: KIMCmdReadStatus): this(
        status.chatId,
        status.msgId,
        KIMCoreMessage.KIMCoreMessageReadStatus(status.msgReadStatus)
    )
}
