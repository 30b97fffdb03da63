/*
 * CoroutineExceptionHandler that routes failures by kind. An exception of the class
 * CoroutinesUtil.commonErrorClazz goes to requestError when its cause field holds a Throwable, and
 * to commonError otherwise. Any other exception goes to error and is rethrown unless error returns
 * true.
 */
package com.norvavio.koa.util

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * 协程异常分发：WCommonError（经 [CoroutinesUtil.commonErrorClazz] 反射识别）带 exception 时交给
 * requestError，否则交给 commonError；其它异常交给 error，error 未处理（null 或返回 false）时重新抛出
 */
class CustomCoroutineExceptionHandler(
    private val commonError: ((Throwable) -> Unit)?,
    private val requestError: ((RuntimeException) -> Unit)?,
    private val error: ((Throwable) -> Boolean)? = null
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        val commonErrorClazz = CoroutinesUtil.commonErrorClazz
        // Object's class here means no common error class was found; skipping it matters because
        // Object.isInstance is true for every exception.
        if (commonErrorClazz != Any::class.java && commonErrorClazz.isInstance(exception)) {
            val cause = CoroutinesUtil.commonErrorThrowableFiled?.get(exception) as? Throwable
            if (cause == null) {
                commonError?.invoke(exception)
            } else {
                // A cause that is not a RuntimeException is wrapped, e.g. an IOException arrives
                // as RuntimeException(IOException).
                requestError?.invoke(cause as? RuntimeException ?: RuntimeException(cause))
            }
        } else if (error?.invoke(exception) != true) {
            throw exception
        }
    }
}
