/*
 * Coroutine exception handler for draft saving that only logs the exception message, so an
 * uncaught failure stops there instead of reaching the default handler.
 */
package com.velberia.kim.message.ext.p.input

import com.norvavio.woa.lib.wlog.WLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class UpdateChatDraftExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        WLog.log("save draft exception:${exception.message}")
    }
}
