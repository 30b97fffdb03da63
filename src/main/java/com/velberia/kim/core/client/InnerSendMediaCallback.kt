/*
 * Bridges media-send events from the repository layer to two receivers: the caller's
 * ISendMediaMessageCallback and the shared SendStatusManager. Each event wraps the KIMMessage in a
 * KIMCoreMessage and tags it with the assumer-chat flag from the constructor. The caller's
 * notification is posted to the disk callback pool, and the same wrapped instance is dispatched to
 * SendStatusManager directly from the calling thread. The repository's onSuccess carries the
 * uploaded file, body and thumbnail URL and is surfaced to the caller as onMediaUploaded.
 */
package com.velberia.kim.core.client

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.ISendMediaMessageCallback
import com.velberia.kim.core.model.KIMMessage
import com.velberia.kim.core.repository.callback.ISendMediaMsgCallback
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.utils.KIMThreadManager

class InnerSendMediaCallback constructor(
    private val isFromAssumerChat: Boolean,
    private val callback: ISendMediaMessageCallback?
) : ISendMediaMsgCallback {

    override fun onProgress(
        kingMessage: KIMMessage?,
        progress: Int
    ) {
        // A null message from the repository is replaced by an empty KIMMessage, so neither
        // receiver ever gets a null message; every method here uses the same fallback.
        val message = KIMCoreMessage(kingMessage ?: KIMMessage())
        message.isFromAssumerChat = isFromAssumerChat

        KIMThreadManager.getInstance().ensureDiskCallbackPool()?.executeTagged("InnerSendMediaCallback#onProgress"){
            callback?.onProgress(message, progress)
        }
        // This dispatch sits outside the pooled task, so SendStatusManager is notified even when
        // the disk pool is unavailable and the caller's callback is skipped.
        SendStatusManager.getInstance().dispatchProgress(message, progress)
    }

    override fun onStart(kingMessage: KIMMessage?) {
        val message = KIMCoreMessage(kingMessage ?: KIMMessage())
        message.isFromAssumerChat = isFromAssumerChat

        KIMThreadManager.getInstance().ensureDiskCallbackPool()?.executeTagged("InnerSendMediaCallback#onCanceled"){
            callback?.onCanceled(message)
        }
        SendStatusManager.getInstance().dispatchCanceled(message)
    }

    override fun onSuss(kingMessage: KIMMessage?) {
        val message = KIMCoreMessage(kingMessage ?: KIMMessage())
        message.isFromAssumerChat = isFromAssumerChat

        KIMThreadManager.getInstance().ensureDiskCallbackPool()?.executeTagged("InnerSendMediaCallback#onSuss"){
            callback?.onSuss(message)
        }
        SendStatusManager.getInstance().dispatchSuccess(message)
    }

    override fun onAttached(kingMessage: KIMMessage?) {
        val message = KIMCoreMessage(kingMessage ?: KIMMessage())
        message.isFromAssumerChat = isFromAssumerChat

        KIMThreadManager.getInstance().ensureDiskCallbackPool()?.executeTagged("InnerSendMediaCallback#onAttached"){
            callback?.onAttached(message)
        }
        SendStatusManager.getInstance().dispatchAttached(message)
    }

    override fun onError(
        kingMessage: KIMMessage?,
        result: CommonResult
    ) {
        val message = KIMCoreMessage(kingMessage ?: KIMMessage())
        message.isFromAssumerChat = isFromAssumerChat

        // The ErrorCode is built once, and the same instance goes to the caller and to
        // SendStatusManager.
        val callbackError = ErrorCode.create(result)
        KIMThreadManager.getInstance().ensureDiskCallbackPool()?.executeTagged("InnerSendMediaCallback#onError"){
            callback?.onError(
                message,
                callbackError
            )
        }
        SendStatusManager.getInstance().dispatchError(
            message,
            callbackError
        )
    }

    override fun onSuccess(
        kingMessage: KIMMessage?,
        file: String?,
        body: String?,
        thumbnailUrl: String?
    ) {
        val message = KIMCoreMessage(kingMessage ?: KIMMessage())
        message.isFromAssumerChat = isFromAssumerChat

        KIMThreadManager.getInstance().ensureDiskCallbackPool()?.executeTagged("InnerSendMediaCallback#onMediaUploaded"){
            // A null file, body or thumbnail URL becomes an empty string, so both receivers get
            // non-null values but cannot tell a missing value from an empty one.
            callback?.onMediaUploaded(
                message,
                file ?: "",
                body ?: "",
                thumbnailUrl ?: ""
            )
        }
        SendStatusManager.getInstance().dispatchMediaUploaded(
            message,
            file ?: "",
            body ?: "",
            thumbnailUrl ?: ""
        )
    }

    companion object
}
