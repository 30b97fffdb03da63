/*
 * Adapts a KIMService invoke callback for contacts to IResultCallback, wrapping Contacts in
 * KIMContacts on success. Errors are forwarded as they are, and a null callback makes both
 * outcomes no-ops.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.model.KIMContacts
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.service.model.Contacts

class ListRecentContactsByHttpCallback(
            private val callback: IResultCallback<KIMContacts>?
        ) : KIMService.InvokeCallback<Contacts> {
            override fun onResult(result: Contacts) {
                callback?.onSuccess(KIMContacts(result))
            }

            /**
             * A null error from the service is passed on unchanged.
             */
            override fun onError(result: CommonResult?) {
                callback?.onError(result)
            }
        }
