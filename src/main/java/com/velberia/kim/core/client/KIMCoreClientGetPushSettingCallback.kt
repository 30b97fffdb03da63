/*
 * Relays a push-setting lookup from the repository callback to the caller. A PushSetting model is
 * wrapped in KIMCorePushSetting and a CommonResult failure goes through ErrorCode.create; each
 * path logs first and is skipped when the caller's callback is null.
 */
package com.velberia.kim.core.client

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCorePushSetting
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.service.model.PushSetting
import com.norvavio.woa.lib.wlog.WLog

class KIMCoreClientGetPushSettingCallback(private val callback: IResultCallback<KIMCorePushSetting>?) : com.velberia.kim.core.repository.callback.IResultCallback<PushSetting> {
    override fun onSuccess(result: PushSetting) {
        WLog.log("KIMCoreClient", "getPushSetting success Thread:${Thread.currentThread()}")
        // The wrapping happens here, so the caller only receives the api type and never the
        // service model.
        callback?.onSuccess(KIMCorePushSetting(result))
    }

    override fun onError(errorCode: com.velberia.kim.core.service.http.CommonResult) {
        WLog.log("KIMCoreClient", "getPushSetting error:$errorCode")
        callback?.onError(ErrorCode.create(errorCode))
    }

}
