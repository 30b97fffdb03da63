/*
 * Adapts a KIMService invoke callback for chat notices to IResultCallback. On success it wraps the
 * ChatNotices in KIMChatNotices. Errors pass through as they are, and a null callback drops both
 * outcomes.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.model.KIMChatNotices
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.service.model.ChatNotices

class FindChatNoticesByHttpCallback(
            private val callback: IResultCallback<KIMChatNotices>?
        ) : KIMService.InvokeCallback<ChatNotices> {
            override fun onResult(result: ChatNotices) {
                callback?.onSuccess(KIMChatNotices(result))
            }

            /**
             * The error parameter is nullable here, and a null value is forwarded unchanged.
             */
            override fun onError(result: CommonResult?) {
                callback?.onError(result)
            }
        }
