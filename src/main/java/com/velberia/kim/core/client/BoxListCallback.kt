/*
 * Bridges the repository's box list result to the public API. The KIMBoxInfo list is converted
 * through KIMCoreBox.create and failures through ErrorCode.create. When the public callback is
 * null, both paths only log.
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
 * 获取box列表回调
 */
internal class BoxListCallback(
     private val callback : com.velberia.kim.core.api.callback.IResultCallback<List<KIMCoreBox>>?
): IResultCallback<List<KIMBoxInfo>>{
     override fun onSuccess(result: List<KIMBoxInfo>) {
          WLog.log("KIMCoreClient","getBoxList onSuccess Thread:${Thread.currentThread()}")
          // The list is converted only when a public callback exists, because Kotlin's safe call
          // does not evaluate the argument when the receiver is null.
          callback?.onSuccess(KIMCoreBox.create(result))
     }

     override fun onError(errorCode: CommonResult) {
          WLog.log("KIMCoreClient","getBoxList onError")
          callback?.onError(ErrorCode.create(errorCode))
     }
}
