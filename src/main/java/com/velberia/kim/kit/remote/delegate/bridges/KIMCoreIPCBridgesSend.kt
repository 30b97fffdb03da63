/*
 * Adapts the core send, operation and upload callbacks to their remote counterparts. Every event
 * returns early when isBinderDeath reports the remote side gone. Otherwise its arguments are
 * packed into a Bundle from KBundlePool under fixed string keys, and the matching remote method
 * runs inside safeCall. A message travels under "result" for ISendMessageRemoteCallback but under
 * "coreMsg" for ISendMediaRemoteCallback. Every error path carries the ErrorCode under
 * "errorCode", so the reading side must use these same keys.
 */
package com.velberia.kim.kit.remote.delegate.bridges

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IMediaUploadCallback
import com.velberia.kim.core.api.callback.IOperationCallback
import com.velberia.kim.core.api.callback.ISendMediaMessageCallback
import com.velberia.kim.core.api.callback.ISendMessageCallback
import com.velberia.kim.kit.remote.IResultRemoteCallback
import com.velberia.kim.kit.remote.ISendMediaRemoteCallback
import com.velberia.kim.kit.remote.ISendMessageRemoteCallback
import com.velberia.kim.kit.remote.event.KBundlePool

/**
 * Success has no payload, so onSunccess receives null rather than a pooled Bundle; only the error
 * path fills one.
 */
internal fun getOperationCallbackWrapper(iResultRemoteCallback: IResultRemoteCallback?): IOperationCallback {
    return object : IOperationCallback {
        override fun onSuccess() {
            if (iResultRemoteCallback.isBinderDeath()) return
            safeCall { iResultRemoteCallback?.onSunccess(null) }
        }

        override fun onError(errorCode: ErrorCode) {
            if (iResultRemoteCallback.isBinderDeath()) return
            safeCall {
                if (iResultRemoteCallback != null) {
                    iResultRemoteCallback.onFailed(KBundlePool.acquire()
                        .also { it.putSerializable("errorCode", errorCode) })
                }
            }
        }
    }
}

/**
 * 消息结果回调
 * @param iResultRemoteCallback ISendMessageRemoteCallback
 * @return ISendMessageCallback
 */
internal fun getSendMsgResultCallbackWrapper(iResultRemoteCallback: ISendMessageRemoteCallback?): ISendMessageCallback {
    // Each of the three send stages forwards the message under "result". The Bundle is taken only
    // after the null check inside safeCall, so a null remote callback uses no pooled Bundle.
    return object : ISendMessageCallback {
        override fun onAttached(message: KIMCoreMessage?) {
            if (iResultRemoteCallback.isBinderDeath()) return
            safeCall {
                if (iResultRemoteCallback != null) {
                    val data = KBundlePool.acquire()
                    data.putSerializable("result", message)
                    iResultRemoteCallback.onAttached(data)
                }
            }
        }

        override fun onSuss(message: KIMCoreMessage?) {
            if (iResultRemoteCallback.isBinderDeath()) return

            safeCall {
                if (iResultRemoteCallback != null) {
                    val data = KBundlePool.acquire()
                    data.putSerializable("result", message)
                    iResultRemoteCallback.onSuss(data)
                }
            }
        }

        override fun onError(message: KIMCoreMessage?, errorCode: ErrorCode) {
            if (iResultRemoteCallback.isBinderDeath()) return

            safeCall {
                if (iResultRemoteCallback != null) {
                    val data = KBundlePool.acquire()
                    data.putSerializable("result", message)
                    // On error both keys are set, so the receiver gets the failed message under
                    // "result" together with its ErrorCode.
                    data.putSerializable("errorCode", errorCode)
                    iResultRemoteCallback.onError(data)
                }
            }
        }

    }
}

/**
 * Here the remote callback parameter is non-null, so there is no null check and the Bundle is
 * filled before safeCall; the message goes under "coreMsg".
 */
internal fun getOnSendMediaListenerWrapper(msgRemoteCallback: ISendMediaRemoteCallback): ISendMediaMessageCallback {
    return object : ISendMediaMessageCallback {
        override fun onProgress(message: KIMCoreMessage?, progress: Int) {
            if (msgRemoteCallback.isBinderDeath()) return
            val data = KBundlePool.acquire()
            data.putSerializable("coreMsg", message)
            // Progress from a message send arrives with both "coreMsg" and "progress". That tells
            // it apart from upload progress, which carries only "progress".
            data.putInt("progress", progress)
            safeCall {
                msgRemoteCallback.onProgress(data)
            }
        }

        override fun onCanceled(message: KIMCoreMessage?) {
            if (msgRemoteCallback.isBinderDeath()) return
            val data = KBundlePool.acquire()
            data.putSerializable("coreMsg", message)
            safeCall {
                msgRemoteCallback.onCanceled(data)
            }
        }


        override fun onAttached(message: KIMCoreMessage?) {
            if (msgRemoteCallback.isBinderDeath()) return
            val data = KBundlePool.acquire()
            data.putSerializable("coreMsg", message)
            safeCall {
                msgRemoteCallback.onAttached(data)
            }
        }

        override fun onSuss(message: KIMCoreMessage?) {
            if (msgRemoteCallback.isBinderDeath()) return
            val data = KBundlePool.acquire()
            data.putSerializable("coreMsg", message)
            safeCall {
                msgRemoteCallback.onSuss(data)
            }
        }

        override fun onError(message: KIMCoreMessage?, errorCode: ErrorCode) {
            if (msgRemoteCallback.isBinderDeath()) return
            val data = KBundlePool.acquire()
            data.putSerializable("coreMsg", message)
            data.putSerializable("errorCode", errorCode)
            safeCall {
                msgRemoteCallback.onError(data)
            }
        }

        override fun onMediaUploaded(message: KIMCoreMessage?, store: String?, storeKey: String?, extra: String?) {
            // 不处理此回调
        }
    }
}

/**
 * 上传媒体文件的回调适配器, 处理IPC结果返回值
 * @param msgRemoteCallback ISendMediaRemoteCallback
 * @return IMediaUploadCallback
 */
internal fun getIMediaUploadCallbackWrapper(msgRemoteCallback: ISendMediaRemoteCallback): IMediaUploadCallback {
    // Uses the same ISendMediaRemoteCallback methods as the message-send wrapper but with
    // upload-specific payloads: no message, progress alone, and store plus storeKey on success.
    return object : IMediaUploadCallback {

        /**
         * 文件上传进度
         * @param progress Int
         */
        override fun onProgress(progress: Int) {
            if (msgRemoteCallback.isBinderDeath()) return
            val data = KBundlePool.acquire()
            data.putInt("progress", progress)
            safeCall {
                msgRemoteCallback.onProgress(data)
            }
        }

        /**
         * 上传媒体文件取消中断
         */
        override fun onCanceled() {
            if (msgRemoteCallback.isBinderDeath()) return
            safeCall {
                // Cancellation has nothing to report, so the remote onCanceled receives null
                // instead of a Bundle.
                msgRemoteCallback.onCanceled(null)
            }
        }

        /**
         * 上传媒体文件成功
         */
        override fun onSuss(store: String, storeKey: String) {
            if (msgRemoteCallback.isBinderDeath()) return
            val data = KBundlePool.acquire()
            // store and storeKey go under separate keys so the receiver can read each one with
            // getString.
            data.putString("store", store)
            data.putString("storeKey", storeKey)
            safeCall {
                msgRemoteCallback.onSuss(data)
            }
        }

        /**
         * 上传媒体文件异常中断
         * @param errorCode ErrorCode
         */
        override fun onError(errorCode: ErrorCode) {
            if (msgRemoteCallback.isBinderDeath()) return
            val data = KBundlePool.acquire()
            data.putSerializable("errorCode", errorCode)
            safeCall {
                msgRemoteCallback.onError(data)
            }
        }
    }
}
