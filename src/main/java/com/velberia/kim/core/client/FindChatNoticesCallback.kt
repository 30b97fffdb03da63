/*
 * Adapts the repository's chat notices result to the public API. The KIMChatNotices model is
 * wrapped in a new KIMCoreChatNotices, and CommonResult failures are converted with
 * ErrorCode.create. Both outcomes are logged, and successes also record the current thread.
 */
package com.velberia.kim.core.client

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChatNotices
import com.velberia.kim.core.model.KIMChatNotices
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.http.CommonResult
import com.norvavio.woa.lib.wlog.WLog

/**
 *
 *
 * 群公告回调
 */
internal class FindChatNoticesCallback(
     private val callback : com.velberia.kim.core.api.callback.IResultCallback<KIMCoreChatNotices>?
): IResultCallback<KIMChatNotices>{
    override fun onSuccess(result: KIMChatNotices) {
        WLog.log("KIMCoreClient","findChatNotices onSuccess Thread:${Thread.currentThread()}")
        // When the callback is null, no wrapper is built, because the safe call skips evaluating
        // its argument.
        callback?.onSuccess(KIMCoreChatNotices(result))
    }

    override fun onError(errorCode: CommonResult) {
        WLog.log("KIMCoreClient","findChatNotices onError:$errorCode")
        callback?.onError(ErrorCode.create(errorCode))
    }

}
