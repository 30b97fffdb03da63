/*
 * Bridges a forwarded merge-messages request from the repository callback to the caller's
 * callback. Successes wrap KIMMergeMessages in KIMCoreMergeMessages, and failures turn
 * CommonResult into the caller's error via ErrorCode.create, both after a log line.
 */
package com.velberia.kim.core.client

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMergeMessages
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.model.KIMMergeMessages
import com.norvavio.woa.lib.wlog.WLog

class KIMCoreClientGetForwardMergeMessagesCallback(private val callback: IResultCallback<KIMCoreMergeMessages>?) :
    com.velberia.kim.core.repository.callback.IResultCallback<KIMMergeMessages> {
    override fun onSuccess(result: KIMMergeMessages) {
        WLog.log("KIMCoreClient", "getMessage onSuccess")
        // Conversion happens only when a callback exists; with null, the result is logged and
        // dropped.
        callback?.onSuccess(KIMCoreMergeMessages(result))
    }

    override fun onError(errorCode: com.velberia.kim.core.service.http.CommonResult) {
        WLog.log("KIMCoreClient", "getMessage onError:$errorCode")
        callback?.onError(ErrorCode.create(errorCode))
    }

}
