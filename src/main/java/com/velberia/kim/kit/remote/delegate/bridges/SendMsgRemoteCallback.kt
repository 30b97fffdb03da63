/*
 * Adapts the media-send Binder callback to a SendMsgListener, whose methods take a non-null
 * message. Each method reads "coreMsg" from the Bundle. If that entry is absent or is not a
 * KIMCoreMessage, the method returns without calling the listener. The finally block still
 * recycles the Bundle on that early return.
 */
package com.velberia.kim.kit.remote.delegate.bridges

import android.os.Bundle
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.SendMsgListener
import com.velberia.kim.kit.remote.ISendMediaRemoteCallback
import com.velberia.kim.kit.remote.event.KBundlePool

/**
 * When the listener is null, the safe call skips evaluating its arguments. The early return
 * therefore never runs, and only recycling happens.
 */
class SendMsgRemoteCallback(private val onSendMsgListener: SendMsgListener?) :
    ISendMediaRemoteCallback.Stub() {

    override fun onProgress(data: Bundle?) {
        try {
            val coreMsg = data?.getSerializable("coreMsg")
                    as? KIMCoreMessage
            // For example, a Bundle with a message and progress 40 reports 40, and a Bundle
            // without "progress" reports 0.
            val progress = data?.getInt("progress") ?: 0
            onSendMsgListener?.onProgress(coreMsg ?: return, progress)
        } finally {
            KBundlePool.recycle(data)
        }
    }

    override fun onCanceled(data: Bundle?) {
        try {
            val coreMsg = data?.getSerializable("coreMsg")
                    as? KIMCoreMessage
            onSendMsgListener?.onCanceled(coreMsg ?: return)
        } finally {
            KBundlePool.recycle(data)
        }
    }

    override fun onAttached(data: Bundle?) {
        try {
            val coreMsg = data?.getSerializable("coreMsg")
                    as? KIMCoreMessage
            onSendMsgListener?.onAttached(coreMsg ?: return)
        } finally {
            KBundlePool.recycle(data)
        }
    }

    override fun onSuss(data: Bundle?) {
        try {
            val coreMsg = data?.getSerializable("coreMsg")
                    as? KIMCoreMessage
            onSendMsgListener?.onSuss(coreMsg ?: return)
        } finally {
            KBundlePool.recycle(data)
        }
    }

    override fun onError(data: Bundle?) {
        try {
            val coreMsg = data?.getSerializable("coreMsg")
                    as? KIMCoreMessage
            // A missing error code is passed on as a default ErrorCode, as the media bridge does.
            val errorCode = data?.getSerializable("errorCode")
                    as? ErrorCode
            // The message check is evaluated first, so an error without a message is dropped even
            // when an error code is present.
            onSendMsgListener?.onError(coreMsg ?: return, errorCode ?: ErrorCode())
        } finally {
            KBundlePool.recycle(data)
        }
    }
}
