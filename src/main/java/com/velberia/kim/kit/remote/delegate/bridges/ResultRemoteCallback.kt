/*
 * Adapts this AIDL result stub to an IResultCallback that expects a list of serializable items,
 * recycling the bundle before calling back.
 */
package com.velberia.kim.kit.remote.delegate.bridges

import android.os.Bundle
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.remote.IResultRemoteCallback
import com.velberia.kim.kit.remote.event.KBundlePool
import java.io.Serializable

class ResultRemoteCallback<T : Serializable>(
        private val iResultCallback: IResultCallback<List<T>>
) : IResultRemoteCallback.Stub() {

    override fun onSunccess(data: Bundle?) {
        // When isBinderDeath(this) is true, the call returns before reading or recycling the
        // bundle, and the callback is not invoked.
        if (isBinderDeath(this)) return
        data?.classLoader = KIMCoreMessage::class.java.classLoader
        // as? binds tighter than ?:, so a missing key or a value that is not a list yields an
        // empty list. The list elements themselves are not type-checked.
        val result = data?.getSerializable("result") as? MutableList<T> ?: mutableListOf<T>()
        KBundlePool.recycle(data)
        iResultCallback.onSuccess(result)
    }

    override fun onFailed(data: Bundle?) {
        if (isBinderDeath(this)) return
        data?.classLoader = ErrorCode::class.java.classLoader
        val errorCode = data?.getSerializable("errorCode") as? ErrorCode
        KBundlePool.recycle(data)
        iResultCallback.onError(errorCode ?: ErrorCode("Unknown"))
    }
}
