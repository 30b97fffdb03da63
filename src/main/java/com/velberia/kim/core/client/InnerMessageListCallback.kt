/*
 * Adapts a repository-level result callback for message lists to the public API callback. Each
 * result is logged and then handed to the disk callback pool. There, a failure becomes an
 * ErrorCode, and a successful KIMMessage list is converted to KIMCoreMessage before the caller's
 * callback sees it.
 */
package com.velberia.kim.core.client

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.model.KIMMessage
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.utils.KIMThreadManager
import com.norvavio.woa.lib.wlog.WLog

class InnerMessageListCallback constructor(
    private val isFromAssumerChat: Boolean,
    private val callback: com.velberia.kim.core.api.callback.IResultCallback<List<KIMCoreMessage>>?
) : IResultCallback<List<KIMMessage>> {

    override fun onError(result: CommonResult) {
        WLog.log("InnerMessageListCallback", "getMessages onError:$result")
        // If the pool is absent or the caller passed no callback, nothing is delivered and only
        // the log line remains.
        KIMThreadManager.getInstance().ensureDiskCallbackPool()?.executeTagged("InnerMessageListCallback#onError"){
            callback?.onError(ErrorCode.create(result))
        }
    }

    override fun onSuccess(list: List<KIMMessage>?) {
        WLog.log(
            "InnerMessageListCallback",
            "getMessages onSuccess size:${list?.size} Thread:${Thread.currentThread()}"
        )
        KIMThreadManager.getInstance().ensureDiskCallbackPool()?.executeTagged("InnerMessageListCallback#onSuccess"){
            // The flag given at construction is passed into the conversion, so it applies to every
            // converted message in the list.
            callback?.onSuccess(MessageModelConvertUtil.toKIMCoreMessages(isFromAssumerChat, list))
        }
    }

    companion object
}
