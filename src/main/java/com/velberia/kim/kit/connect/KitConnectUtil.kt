/*
 * A lazily created singleton passes a session id first to RequestService and then to KIMCore's
 * connect call. It hands KIMCore's success or error result straight back to the caller's callback.
 */
package com.velberia.kim.kit.connect

import android.text.TextUtils

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.callback.IResultCallback

class KitConnectUtil private constructor() {
    companion object {
        val TAG = "KitConnectUtil"

        @JvmStatic
        val instance: KitConnectUtil by lazy { KitConnectUtil() }
    }

    /**
     * The lock only covers starting the request. The result arrives later through the callback,
     * outside the lock.
     */
    @Synchronized
    fun connectWithKimSid(kimSid: String?, callback: IResultCallback<Boolean>?) {
        // A null or empty id fails at once with ParamError, before any sid is set, which is also
        // why the !! below cannot throw.
        if (TextUtils.isEmpty(kimSid)) {
            callback?.onError(ErrorCode("ParamError"))
            return
        }
        RequestService.instance().setSid(kimSid!!)
        KIMCore.instance()
            .connectWithKimSid(kimSid, object : IResultCallback<Boolean> {
                override fun onSuccess(result: Boolean?) {
                    callback?.onSuccess(result)
                }

                override fun onError(errorCode: ErrorCode) {
                    callback?.onError(errorCode)
                }
            })
    }
}
