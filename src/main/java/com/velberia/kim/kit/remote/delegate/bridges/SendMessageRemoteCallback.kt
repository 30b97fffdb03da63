/*
 * Passes the outcome of sending a plain message from a Binder call to a local
 * ISendMessageCallback. Each method reads the message under the "result" key and recycles the
 * Bundle in a finally block, even if the callback throws.
 */
package com.velberia.kim.kit.remote.delegate.bridges

import android.os.Bundle
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.ISendMessageCallback
import com.velberia.kim.kit.remote.ISendMessageRemoteCallback
import com.velberia.kim.kit.remote.event.KBundlePool

class SendMessageRemoteCallback(private val iResultCallback: ISendMessageCallback?) :
    ISendMessageRemoteCallback.Stub() {
    override fun onAttached(data: Bundle?) {
        try {
            // If the value is absent or is not a KIMCoreMessage, the callback receives null.
            val result = data?.getSerializable("result") as? KIMCoreMessage
            iResultCallback?.onAttached(result)
        } finally {
            KBundlePool.recycle(data)
        }
    }

    override fun onSuss(data: Bundle?) {
        try {
            val result = data?.getSerializable("result") as? KIMCoreMessage
            iResultCallback?.onSuss(result)
        } finally {
            KBundlePool.recycle(data)
        }
    }

    override fun onError(data: Bundle?) {
        try {
            // Errors use the same "result" key as the other two methods, not "coreMsg".
            val coreMsg = data?.getSerializable("result")
                    as? KIMCoreMessage
            // If there is no usable "errorCode" entry, a default ErrorCode() is sent.
            val errorCode = data?.getSerializable("errorCode")
                    as? ErrorCode ?: ErrorCode()
            iResultCallback?.onError(coreMsg, errorCode)
        } finally {
            KBundlePool.recycle(data)
        }

    }
}
