/*
 * Two-step sending contract: createSendMsg builds a core message plus an extra payload from
 * CreateMsgData, and sendMsg takes that pair back along with a listener and a lifecycle owner.
 */
package com.velberia.kim.message.ext.p.input.send

import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.message.ext.p.input.send.model.CreateMsgData

/**
 * 消息发送器
 */
interface KMessageSender {
    fun createSendMsg(createMsgData: CreateMsgData): Pair<KIMCoreMessage?, Any?>
    fun sendMsg(
        createMsg: KIMCoreMessage?,
        ext: Any?,
        onSendMsgListener: OnSendMsgListener?,
        lifecycleOwner: LifecycleOwner?
    )

    /**
     * Callbacks for one message's attach, progress, success, error with its ErrorCode, or cancel.
     */
    interface OnSendMsgListener {
        fun onSuss(msg: KIMCoreMessage)
        fun onError(message: KIMCoreMessage, errorCode: ErrorCode)
        fun onProgress(message: KIMCoreMessage, progress: Int)
        fun onAttached(message: KIMCoreMessage)
        fun onCanceled(message: KIMCoreMessage)
    }

}
