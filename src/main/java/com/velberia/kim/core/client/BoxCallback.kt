/*
 * Bridges the repository's box lookup to the public API. A KIMBoxInfo model is wrapped in a new
 * KIMCoreBox before it reaches the caller, and each CommonResult failure becomes an ErrorCode.
 */
package com.velberia.kim.core.client

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreBox
import com.velberia.kim.core.model.KIMBoxInfo
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.http.CommonResult
import com.norvavio.woa.lib.wlog.WLog

/**
 *
 *
 * 获取指定box回调
 */
internal class BoxCallback(
     private val callback : com.velberia.kim.core.api.callback.IResultCallback<KIMCoreBox>?
):IResultCallback<KIMBoxInfo>{

     override fun onSuccess(result: KIMBoxInfo) {
          WLog.log("KIMCoreClient","getBox onSuccess Thread:${Thread.currentThread()}")
          callback?.onSuccess(KIMCoreBox(result))
     }

     override fun onError(errorCode: CommonResult) {
          // This log line leaves out the CommonResult, unlike the other callbacks' error logs, so
          // the failure details go only to the caller.
          WLog.log("KIMCoreClient","getBox onError")
          callback?.onError(ErrorCode.create(errorCode))
     }
}
