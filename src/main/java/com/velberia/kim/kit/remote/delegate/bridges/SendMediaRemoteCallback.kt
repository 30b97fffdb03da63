/*
 * Receives send events for a media message through a Binder stub and passes them to a local
 * ISendMediaMessageCallback. Each method reads the message from the "coreMsg" Serializable in the
 * Bundle and adds any extra value. It then calls the listener, if one was given, and recycles the
 * Bundle through KBundlePool in a finally block, even if the listener throws.
 */
package com.velberia.kim.kit.remote.delegate.bridges

import android.os.Bundle
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.ISendMediaMessageCallback
import com.velberia.kim.kit.remote.ISendMediaRemoteCallback
import com.velberia.kim.kit.remote.event.KBundlePool

/**
 * When the listener is null, each method only recycles the Bundle.
 */
class SendMediaRemoteCallback(private val onSendMsgListener: ISendMediaMessageCallback?) :
    ISendMediaRemoteCallback.Stub() {

    override fun onProgress(data: Bundle?) {
        try {
            // If the key is absent or holds another type, the value is null, and null is passed on
            // as is.
            val coreMsg = data?.getSerializable("coreMsg")
                    as? KIMCoreMessage
            // Bundle.getInt gives 0 for an absent key, so both a null Bundle and a missing
            // "progress" report 0.
            val progress = data?.getInt("progress") ?: 0
            onSendMsgListener?.onProgress(coreMsg, progress)
        } finally {
            KBundlePool.recycle(data)
        }
    }

    override fun onCanceled(data: Bundle?) {
        try {
            val coreMsg = data?.getSerializable("coreMsg")
                    as? KIMCoreMessage
            onSendMsgListener?.onCanceled(coreMsg)
        } finally {
            KBundlePool.recycle(data)
        }
    }

    override fun onAttached(data: Bundle?) {
        try {
            val coreMsg = data?.getSerializable("coreMsg")
                    as? KIMCoreMessage
            onSendMsgListener?.onAttached(coreMsg)
        } finally {
            KBundlePool.recycle(data)
        }
    }

    override fun onSuss(data: Bundle?) {
        try {
            val coreMsg = data?.getSerializable("coreMsg")
                    as? KIMCoreMessage
            onSendMsgListener?.onSuss(coreMsg)
        } finally {
            KBundlePool.recycle(data)
        }
    }

    override fun onError(data: Bundle?) {
        try {
            val coreMsg = data?.getSerializable("coreMsg")
                    as? KIMCoreMessage
            // A missing or mistyped error code becomes a default ErrorCode(), so the listener
            // never receives a null code.
            val errorCode = data?.getSerializable("errorCode")
                    as? ErrorCode ?: ErrorCode()
            onSendMsgListener?.onError(coreMsg, errorCode)
        } finally {
            KBundlePool.recycle(data)
        }
    }
}
