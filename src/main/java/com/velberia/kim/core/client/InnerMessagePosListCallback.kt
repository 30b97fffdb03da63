/*
 * Relays a KIMCoreMessage list result from the repository layer to the public API callback without
 * transforming it. Each result is logged first, and delivery is moved onto the disk callback pool.
 */
package com.velberia.kim.core.client

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.utils.KIMThreadManager
import com.norvavio.woa.lib.wlog.WLog

class InnerMessagePosListCallback constructor(
    private val callback: com.velberia.kim.core.api.callback.IResultCallback<List<KIMCoreMessage>>?
) : IResultCallback<List<KIMCoreMessage>> {

    override fun onError(result: CommonResult) {
        WLog.log("InnerMessagePosListCallback", "InnerMessagePosListCallback onError:$result")
        KIMThreadManager.getInstance().ensureDiskCallbackPool()?.executeTagged("InnerMessagePosListCallback#onError"){
            // CommonResult is turned into an ErrorCode inside the pooled task, so that conversion
            // runs on the pool thread rather than on the caller's.
            callback?.onError(ErrorCode.create(result))
        }
    }

    override fun onSuccess(list: List<KIMCoreMessage>?) {
        WLog.log(
            "InnerMessagePosListCallback",
            "InnerMessagePosListCallback onSuccess size:${list?.size} Thread:${Thread.currentThread()}"
        )
        KIMThreadManager.getInstance().ensureDiskCallbackPool()?.executeTagged("InnerMessagePosListCallback#onSuccess"){
            // A null list is forwarded as null, and when the pool or the callback is null the
            // result is dropped.
            callback?.onSuccess(list)
        }
    }

    companion object
}
