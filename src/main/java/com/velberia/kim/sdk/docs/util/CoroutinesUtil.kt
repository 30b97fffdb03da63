/*
 * Wraps coroutine work in exception routing and thread switching. doFlow and globalLaunch both
 * send failures to a CustomCoroutineExceptionHandler built from the same three optional callbacks.
 * The await helpers run a suspending block on an executor from ThreadManager and suspend the
 * caller until the block returns.
 */
package com.velberia.kim.sdk.docs.util

import com.velberia.kim.sdk.docs.RequestException
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.sdk.net.WCommonError
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

object CoroutinesUtil {

    fun createOperateScopeExceptionHandler(
        commonError: ((WCommonError) -> Unit)? = null,
        requestError: ((RequestException) -> Unit)? = null,
        error: ((Throwable) -> Boolean)? = null
    ) = CustomCoroutineExceptionHandler(commonError, requestError, error)


    /**
     * A caught exception can be handled twice: first by a handler already in the collector's
     * context, then by the callback handler. If the callback handler rethrows, the exception
     * escapes the collection.
     */
    fun <T> doFlow(
        operate: suspend FlowCollector<T>.() -> T,
        commonError: ((WCommonError) -> Unit)? = null,
        requestError: ((RequestException) -> Unit)? = null,
        error: ((Throwable) -> Boolean)? = null,
    ): Flow<T> {
        // Emit the single result of the operation; errors go to the context handler and then to the callbacks
        return flow { emit(operate()) }.catch { cause ->
            coroutineContext[CoroutineExceptionHandler]?.run {
                // Skipped once the collector's job is no longer active, so a cancelled collector's
                // own handler is not called.
                if (coroutineContext.isActive) handleException(coroutineContext, cause)
            }
            createOperateScopeExceptionHandler(commonError, requestError, error).run {
                handleException(
                    coroutineContext,
                    cause
                )
            }
        }
    }


    fun globalLaunch(
        continuation: suspend CoroutineScope.() -> Unit,
        commonError: ((WCommonError) -> Unit)? = null,
        requestError: ((RequestException) -> Unit)? = null,
        error: ((Throwable) -> Boolean)? = null
    ) {
        // The handler is passed as launch context, so uncaught failures of the continuation reach
        // the callbacks. The job is not tied to any caller's scope.
        GlobalScope.launch(
            createOperateScopeExceptionHandler(commonError, requestError, error),
            block = continuation
        )
    }


    suspend inline fun <T> netWorkAwait(
        noinline operateBlock: suspend CoroutineScope.() -> T
    ): T = withContext(ThreadManager.getInstance().networkIO().asCoroutineDispatcher(),block = operateBlock)


    suspend inline fun <T> diskWorkAwait(
        noinline operateBlock: suspend CoroutineScope.() -> T
    ): T = withContext(ThreadManager.getInstance().diskIO().asCoroutineDispatcher(),block = operateBlock)

    /**
     * Like the await variants, this suspends the caller until the block finishes, but it returns
     * Unit instead of a result.
     */
    suspend inline fun diskWorkAsync(
        noinline operateBlock: suspend CoroutineScope.() -> Unit
    ) = withContext(ThreadManager.getInstance().diskIO().asCoroutineDispatcher(),block = operateBlock)

}
