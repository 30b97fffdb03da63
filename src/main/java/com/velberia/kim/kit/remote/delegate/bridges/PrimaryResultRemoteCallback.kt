/*
 * Adapts this AIDL result stub to a typed IResultCallback by reading either result or errorCode
 * from the bundle. The bundle is recycled after the value is read and before the callback runs.
 */
package com.velberia.kim.kit.remote.delegate.bridges

import android.os.Bundle
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.remote.IResultRemoteCallback
import com.velberia.kim.kit.remote.event.KBundlePool

open class PrimaryResultRemoteCallback<T>(
        private val iResultCallback: IResultCallback<T>
) : IResultRemoteCallback.Stub() {
    override fun onSunccess(data: Bundle?) {
        data?.classLoader = KIMCoreMessage::class.java.classLoader
        val result = data?.get("result")
        KBundlePool.recycle(data)
        // T is erased, so this cast is unchecked, and whatever is stored reaches onSuccess as is,
        // including null for a missing key or bundle.
        iResultCallback.onSuccess(result as T)
    }

    override fun onFailed(data: Bundle?) {
        data?.classLoader = ErrorCode::class.java.classLoader
        val errorCode = data?.getSerializable("errorCode") as? ErrorCode
        KBundlePool.recycle(data)
        // A missing or mistyped errorCode becomes ErrorCode("Unknown"), so onError always gets a
        // value.
        iResultCallback.onError(errorCode ?: ErrorCode("Unknown"))
    }

}
