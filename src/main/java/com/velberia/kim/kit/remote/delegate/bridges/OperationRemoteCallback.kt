/*
 * Maps the success and failure calls of this AIDL result stub onto an optional IOperationCallback.
 * Any success payload is discarded, and each bundle is recycled in the finally block.
 */
package com.velberia.kim.kit.remote.delegate.bridges

import android.os.Bundle
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.callback.IOperationCallback
import com.velberia.kim.kit.remote.IResultRemoteCallback
import com.velberia.kim.kit.remote.event.KBundlePool

class OperationRemoteCallback(
        private val operationCallback: IOperationCallback?
) : IResultRemoteCallback.Stub() {
    override fun onSunccess(data: Bundle?) {
        try {
            operationCallback?.onSuccess()
        } finally {
            KBundlePool.recycle(data)
        }
    }

    override fun onFailed(data: Bundle?) {
        try {
            // A missing key or a value that is not an ErrorCode ends up null, and the next line
            // substitutes a default ErrorCode().
            val result: ErrorCode? = data?.getSerializable("errorCode")?.let {
                it as? ErrorCode
            }
            operationCallback?.onError(result ?: ErrorCode())
        } finally {
            KBundlePool.recycle(data)
        }
    }
}
