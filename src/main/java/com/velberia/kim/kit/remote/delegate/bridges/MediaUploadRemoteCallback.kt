/*
 * Relays upload progress, cancel, success and error events from this AIDL stub to an optional
 * IMediaUploadCallback, recycling every handled bundle in the finally block. When no callback was
 * given, the events are consumed silently.
 */
package com.velberia.kim.kit.remote.delegate.bridges

import android.os.Bundle
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.callback.IMediaUploadCallback
import com.velberia.kim.kit.remote.ISendMediaRemoteCallback
import com.velberia.kim.kit.remote.event.KBundlePool

class MediaUploadRemoteCallback(
    private val mediaUploadCallback: IMediaUploadCallback?
) : ISendMediaRemoteCallback.Stub() {

    override fun onProgress(data: Bundle?) {
        try {
            // getInt already yields 0 for a missing key, and the elvis only covers a null bundle,
            // so both cases report progress 0.
            val progress = data?.getInt("progress") ?: 0
            mediaUploadCallback?.onProgress(progress)
        } finally {
            KBundlePool.recycle(data)
        }
    }

    override fun onCanceled(data: Bundle?) {
        try {
            mediaUploadCallback?.onCanceled()
        } finally {
            KBundlePool.recycle(data)
        }
    }

    override fun onAttached(data: Bundle?) {
    }

    override fun onSuss(data: Bundle?) {
        try {
            val store = data?.getString("store")
            val storeKey = data?.getString("storeKey")
            // A missing store or storeKey reaches the callback as an empty string, never as null.
            mediaUploadCallback?.onSuss(store ?: "", storeKey ?: "")
        } finally {
            KBundlePool.recycle(data)
        }
    }

    override fun onError(data: Bundle?) {
        try {
            val result = data?.getSerializable("errorCode") as? ErrorCode
            // A missing or mistyped errorCode is replaced by a default ErrorCode(), so onError
            // always receives a value.
            mediaUploadCallback?.onError(result ?: ErrorCode())
        }finally {
            KBundlePool.recycle(data)
        }
    }
}
