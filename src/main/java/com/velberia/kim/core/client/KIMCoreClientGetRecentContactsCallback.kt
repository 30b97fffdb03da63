/*
 * Delivers recent contacts from the repository callback to the caller. KIMContacts is wrapped in
 * KIMCoreContacts on success and CommonResult is converted with ErrorCode.create on failure; both
 * paths log, then do nothing more if the caller passed null.
 */
package com.velberia.kim.core.client

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreContacts
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.model.KIMContacts
import com.norvavio.woa.lib.wlog.WLog

class KIMCoreClientGetRecentContactsCallback(private val callback: IResultCallback<KIMCoreContacts>?) : com.velberia.kim.core.repository.callback.IResultCallback<KIMContacts> {
    override fun onSuccess(result: KIMContacts) {
        WLog.log("KIMCoreClient", "getRecentContacts success Thread:${Thread.currentThread()}")
        callback?.onSuccess(KIMCoreContacts(result))
    }

    override fun onError(errorCode: com.velberia.kim.core.service.http.CommonResult) {
        WLog.log("KIMCoreClient", "getRecentContacts error $errorCode")
        callback?.onError(ErrorCode.create(errorCode))
    }
}
