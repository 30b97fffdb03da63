/*
 * Forwards the max offset of the personal event stream to a KIMEventStreamMaxOffsetCallback. Both
 * outcomes are logged under the KIMCoreXZApi tag, and a failed CommonResult is converted with
 * ErrorCode.create before it reaches onError.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.callback.ext.KIMEventStreamMaxOffsetCallback
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.CommonResult
import com.norvavio.woa.lib.wlog.WLog

class PersonalMaxOffsetCallback(
    private val callback: KIMEventStreamMaxOffsetCallback
) : KIMService.InvokeCallback<Long> {
    override fun onResult(result: Long) {
        WLog.log("KIMCoreXZApi", "queryEventMaxOffset personal result:$result")
        callback.onSuccess(result)
    }

    override fun onError(error: CommonResult) {
        WLog.log("KIMCoreXZApi", "queryEventMaxOffset personal error:$error")
        callback.onError(ErrorCode.create(error))
    }
}
