/*
 * Routes a coroutine failure to one of three optional callbacks, chosen by its type and cause, and
 * rethrows what no callback claims.
 */
package com.velberia.kim.sdk.docs.util

import com.velberia.kim.sdk.docs.RequestException
import com.norvavio.woa.sdk.net.WCommonError
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CustomCoroutineExceptionHandler(
    private val onCommonError: ((WCommonError) -> Unit)?,
    private val requestError: ((RequestException) -> Unit)?,
    private val error: ((Throwable) -> Boolean)? = null,
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {


    override fun handleException(context: CoroutineContext, exception: Throwable) {
        //todo 想要对异常做详细的处理 就可以拿到
        if (exception is WCommonError) {
            val cause = exception.exception
            // A WCommonError is consumed here even when the matching callback is null.
            if (cause == null) {
                onCommonError?.invoke(exception)
            } else {
                requestError?.invoke(RequestException(cause))
            }
        } else error?.invoke(exception)?.run {
            // Example: if error returns true, the exception is swallowed; if it returns false, or
            // there is no error callback, handleException throws the same exception back out.
            if (this) return
            throw exception
        } ?: throw exception
    }
}
