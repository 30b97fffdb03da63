/*
 * Passes the repository's draft-save result on to the API callback. A success always reports true,
 * whatever value the repository gave, and then asks the client to broadcast the change for this
 * chatId, assumeId and draftKey.
 */
package com.velberia.kim.core.client

import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.http.CommonResult
import com.norvavio.woa.lib.wlog.WLog

class KIMCoreClientSetDraftCallback(
    private val callback: com.velberia.kim.core.api.callback.IResultCallback<Boolean>?,
    private val client: KIMCoreClient,
    private val chatId: String,
    private val assumeId: String,
    private val draftKey: String
) : IResultCallback<Boolean> {
    override fun onSuccess(data: Boolean) {
        WLog.log("KIMCoreClient", "setDraft onSuccess Thread:" + Thread.currentThread())
        callback?.onSuccess(true)
        // This runs after the caller's callback, so the caller hears of success first; errors
        // never trigger this notification.
        client.notifyDraftChanged(chatId, assumeId, draftKey)
    }

    override fun onError(errorCode: CommonResult) {
        WLog.log("KIMCoreClient", "setDraft onError:$errorCode")
        // A failed save is reported to the caller as a false result, not as an error
        callback?.onSuccess(false)
    }

}
