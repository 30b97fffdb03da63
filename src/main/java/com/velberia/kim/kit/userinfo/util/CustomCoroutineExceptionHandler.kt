/*
 * Acts as a CoroutineExceptionHandler that sorts each exception by type into one of three optional
 * callbacks. A WCommonError that carries a cause goes to the request callback, wrapped in a
 * RequestException. A WCommonError without a cause goes to the common callback. Any other
 * exception goes to mOnError, which claims it by returning true.
 */
package com.velberia.kim.kit.userinfo.util

import com.velberia.kim.kit.userinfo.api.model.RequestException
import com.norvavio.woa.sdk.net.WCommonError
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CustomCoroutineExceptionHandler(
    private var mOnCommonError: ((WCommonError) -> Unit)?,
    private var mOnRequestError: ((RequestException) -> Unit)?,
    private var mOnError: ((Throwable) -> Boolean)? = null
) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (exception is WCommonError) {
            val cause = exception.exception
            // If the matching callback is null, the WCommonError is dropped without being
            // rethrown.
            if (cause == null) {
                mOnCommonError?.invoke(exception)
            } else {
                mOnRequestError?.invoke(RequestException(cause))
            }
        } else {
            // A null callback or a false result makes the handler rethrow, so the exception
            // escapes handleException.
            if (mOnError?.invoke(exception) != true) {
                throw exception
            }
        }
    }
}
