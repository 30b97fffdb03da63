/*
 * Adapts a KIMService invoke callback for chat notices to IResultCallback by wrapping the
 * ChatNotices in KIMChatNotices on success. Errors are forwarded unchanged. When the callback is
 * null, both outcomes are silently dropped.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.model.KIMChatNotices
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.service.model.ChatNotices

class FindChatNoticesByWsCallback(
            private val callback: IResultCallback<KIMChatNotices>?
        ) : KIMService.InvokeCallback<ChatNotices> {
            override fun onResult(result: ChatNotices) {
                callback?.onSuccess(KIMChatNotices(result))
            }

            /**
             * Unlike the HTTP variant, the error arrives here as non-null.
             */
            override fun onError(error: CommonResult) {
                callback?.onError(error)
            }
        }
