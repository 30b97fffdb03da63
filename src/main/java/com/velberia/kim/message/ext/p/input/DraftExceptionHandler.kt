/*
 * Coroutine exception handler that logs failures from draft restoring and otherwise swallows them.
 */
package com.velberia.kim.message.ext.p.input

import com.norvavio.woa.lib.wlog.WLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class DraftExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only the message is logged, with no stack trace, and a null message logs as null.
        WLog.log("restore draft exception:${exception.message}")
    }
}
