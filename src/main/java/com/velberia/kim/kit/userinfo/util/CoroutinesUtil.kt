/*
 * Runs suspend blocks with caller-supplied error callbacks, and moves work onto the network or
 * disk executors from ThreadManager. doFlow and globalLaunch both get a fresh
 * CustomCoroutineExceptionHandler from createOperateScopeExceptionHandler, which sorts each
 * failure into one of the three optional callbacks. The three await helpers switch dispatcher with
 * withContext and suspend the caller until the block finishes. No state is kept between calls.
 */
package com.velberia.kim.kit.userinfo.util

import com.velberia.kim.kit.userinfo.api.model.RequestException
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.sdk.net.WCommonError
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object CoroutinesUtil {

    /**
     * With no callbacks passed, a WCommonError is dropped silently while every other exception is
     * rethrown, because a null error callback never returns true.
     */
    fun createOperateScopeExceptionHandler(
        commonError: ((WCommonError) -> Unit)? = null,
        requestError: ((RequestException) -> Unit)? = null,
        error: ((t: Throwable) -> Boolean)? = null
    ): CustomCoroutineExceptionHandler {
        return CustomCoroutineExceptionHandler(
            commonError,
            requestError,
            mOnError = error
        )
    }

    /**
     * Emits operate's return value once, after anything operate emits itself through its
     * FlowCollector receiver: if operate emits 1 and returns 2, the collector sees 1 then 2.
     */
    fun <T> doFlow(
        operate: suspend FlowCollector<T>.() -> T,
        commonError: ((WCommonError) -> Unit)? = null,
        requestError: ((RequestException) -> Unit)? = null,
        error: ((t: Throwable) -> Boolean)? = null
    ): Flow<T> {
        return flow<T> {
            emit(operate())
        }.catch { e ->
            // This rethrows unless the exception is a WCommonError or error returns true, and the
            // rethrow fails the collector, whose context handler then gets it.
            createOperateScopeExceptionHandler(commonError, requestError, error).handleException(
                currentCoroutineContext(),
                e
            )
            // Reached only when the custom handler did not rethrow, so a handler in the
            // collector's context may see an exception the callbacks have already handled.
            if (currentCoroutineContext().isActive) {
                currentCoroutineContext()[CoroutineExceptionHandler]?.handleException(
                    currentCoroutineContext(),
                    e
                )
            }
        }
    }

    /**
     * The coroutine runs in GlobalScope and is tied to no caller's lifecycle. The handler sits in
     * the launch context, so it receives failures that continuation does not catch.
     */
    fun globalLaunch(
        continuation: suspend CoroutineScope.() -> Unit,
        commonError: ((WCommonError) -> Unit)? = null,
        requestError: ((RequestException) -> Unit)? = null,
        error: ((t: Throwable) -> Boolean)? = null
    ) {
        GlobalScope.launch(
            context = createOperateScopeExceptionHandler(
                commonError = commonError,
                requestError = requestError,
                error = error
            )
        ) { continuation() }
    }

    /**
     * The caller suspends until operateBlock returns, then gets its value back on the caller's own
     * dispatcher.
     */
    suspend fun <T> netWorkAwait(operateBlock: suspend CoroutineScope.() -> T): T =
        withContext(
            ThreadManager.getInstance().networkIO().asCoroutineDispatcher()
        ) {
            operateBlock()
        }

    suspend fun <T> diskWorkAwait(operateBlock: suspend CoroutineScope.() -> T): T =
        withContext(
            ThreadManager.getInstance().diskIO().asCoroutineDispatcher()
        ) {
            operateBlock()
        }

    /**
     * Works like diskWorkAwait but returns nothing: it still suspends until operateBlock has
     * finished.
     */
    suspend fun diskWorkAsync(operateBlock: suspend CoroutineScope.() -> Unit) = withContext(
        ThreadManager.getInstance().diskIO().asCoroutineDispatcher()
    ) {
        operateBlock()
    }

}
