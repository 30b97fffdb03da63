/*
 * Adapts a KIMService invoke callback for recent contacts to IResultCallback, wrapping Contacts in
 * KIMContacts on success. It forwards errors unchanged and logs each outcome after it has been
 * forwarded.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.model.KIMContacts
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.service.model.Contacts
import com.norvavio.woa.lib.wlog.WLog

class ListRecentContactsByWsCallback(
            private val callback: IResultCallback<KIMContacts>?
        ) : KIMService.InvokeCallback<Contacts> {
            override fun onResult(result: Contacts) {
                callback?.onSuccess(KIMContacts(result))
                // The log runs even when the callback is null, so it records that a result
                // arrived, not that anyone received it.
                WLog.log("ChatRepository(Core)", "getRecentContacts onResult.")
            }

            override fun onError(error: CommonResult) {
                callback?.onError(error)
                // The error is included in the log message, so failures can be traced even when no
                // listener is attached.
                WLog.log("ChatRepository(Core)", "getRecentContacts onError:$error")
            }
        }
