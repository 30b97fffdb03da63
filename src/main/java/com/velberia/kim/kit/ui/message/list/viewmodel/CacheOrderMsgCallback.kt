/*
 * Wraps another result callback and passes errors through unchanged. On success it hands on a
 * mutable copy of the message list, or null when the result is null.
 */
package com.velberia.kim.kit.ui.message.list.viewmodel

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback

/**
 * 从本地缓存读取本地消息回调
 */
class CacheOrderMsgCallback(private val callback: IResultCallback<List<KIMCoreMessage>>) :
    IResultCallback<List<KIMCoreMessage>> {
    override fun onSuccess(result: List<KIMCoreMessage>?) {
        callback.onSuccess(result?.toMutableList())
    }

    override fun onError(errorCode: ErrorCode) {
        callback.onError(errorCode)
    }

}
