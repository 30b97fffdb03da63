/*
 * Adapts a chat lookup callback to two lambdas: success hands the chat straight to successHandler,
 * while an error first shows a toast for the "UserNotInThisChat" code only, then calls the
 * optional errorHandler.
 */
package com.velberia.kim.kit.opservice

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.R
import com.norvavio.woa.lib.utils.WToastUtil

class ChatFetchCallback(
    private val errorHandler: ((ErrorCode) -> Unit)? = null,
    private val successHandler: (KIMCoreChat) -> Unit
) : IResultCallback<KIMCoreChat> {
    override fun onError(errorCode: ErrorCode) {
        when (errorCode.code) {
            "UserNotInThisChat" -> {
                WToastUtil.show(R.string.result_UserNotInThisChat)
            }
        }
        errorHandler?.invoke(errorCode)
    }

    override fun onSuccess(result: KIMCoreChat) {
        successHandler.invoke(result)
    }

}
