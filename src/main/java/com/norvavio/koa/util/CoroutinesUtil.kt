/*
 * Runs coroutine work with error routing and thread switching. Errors from a flow block or a
 * GlobalScope launch go to a CustomCoroutineExceptionHandler built from optional callbacks. The
 * suspend helpers move a block onto ThreadManager's network or disk executors and return its
 * result. Two lazy reflective lookups locate a class and its "exception" field.
 */
package com.norvavio.koa.util

import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.wlog.WLog
import java.lang.reflect.Field
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

object CoroutinesUtil{
    const val TAG = "CoroutinesUtil"
    /**
     * If the class lookup fails, the value falls back to Any::class.java, so it is never null. In
     * that case the field lookup below finds no "exception" field and returns null.
     */
    val commonErrorClazz:Class<*> by lazy {
        var clazz :Class<*> = Any::class.java
        try {
            clazz = Class.forName("com.norvavio.woa.sdk.net.WCommonError")
        }catch (e:Exception){
            WLog.log(TAG,"commonErrorClazz fail:${e.message}")
        }
        return@lazy clazz
    }

    /**
     * This is evaluated after commonErrorClazz. It is null when either the class or the field is
     * absent. Accessibility is set once here, so later reads of a non-public field do not need to
     * set it again.
     */
    val commonErrorThrowableFiled :Field? by lazy {
        var resultField :Field? = null
        try {
            resultField = commonErrorClazz.getDeclaredField("exception")

            if (resultField != null && !resultField.isAccessible){
                resultField?.isAccessible = true
            }

        }catch (e:Exception){

            WLog.log(TAG,"commonErrorThrowableFiled fail:${e.message}")
        }
        return@lazy resultField
    }
    fun createOperateScopeExceptionHandler(commonError: ((Throwable) -> Unit)? = null, requestError: ((RuntimeException) -> Unit)? = null, error: ((Throwable) -> Boolean)? = null): CustomCoroutineExceptionHandler {
        return CustomCoroutineExceptionHandler(commonError = commonError,requestError = requestError,error = error)
    }

    fun <T> doFlow(operate: suspend FlowCollector<T>.() -> T,commonError: ((Throwable) -> Unit)? = null,requestError: ((RuntimeException) -> Unit)? = null,error: ((Throwable) -> Boolean)? = null):Flow<T>{
        // A failure in operate is passed to the context's own handler only while the coroutine is
        // still active. It is then always passed to a new handler built from the callbacks.
        return flow { emit(operate()) }.catch {
            if (currentCoroutineContext().isActive){
                currentCoroutineContext()[CoroutineExceptionHandler]?.handleException(currentCoroutineContext(),it)
            }
            createOperateScopeExceptionHandler(commonError,requestError,error).handleException(currentCoroutineContext(),it)
        }
    }


    /**
     * Launches on GlobalScope with an exception handler built from the given callbacks.
     */

    fun globalLaunch(continuation: suspend CoroutineScope.() -> Unit,commonError: ((Throwable) -> Unit)? = null,requestError: ((RuntimeException) -> Unit)? = null,error: ((Throwable) -> Boolean)? = null) {
        // The block runs in a root coroutine, so an uncaught exception from it reaches the handler
        // passed here.
        GlobalScope.launch(createOperateScopeExceptionHandler(commonError = commonError,requestError = requestError,error = error)) {
            continuation()
        }
    }

    /**
     * danger! don't use this unless you know what you are doing!!!
     */

    suspend fun <T> netWorkAwait(operateBlock: suspend CoroutineScope.() -> T): T = withContext(ThreadManager.getInstance()
        .networkIO().asCoroutineDispatcher(), operateBlock)

    /**
     * Both disk helpers suspend the caller until the block finishes on the disk executor.
     * diskWorkAsync only differs in returning Unit. Each call wraps the executor in a new
     * dispatcher.
     */
    suspend fun <T> diskWorkAwait(operateBlock: suspend CoroutineScope.() -> T): T = withContext(ThreadManager.getInstance()
        .diskIO().asCoroutineDispatcher(), operateBlock)

    suspend fun diskWorkAsync(operateBlock: suspend CoroutineScope.() -> Unit) = withContext(ThreadManager.getInstance()
        .diskIO().asCoroutineDispatcher(), operateBlock)
}
