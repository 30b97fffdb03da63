/*
 * Gives repository subclasses thin wrappers around CoroutinesUtil. Each method forwards its block
 * and handlers unchanged and returns whatever CoroutinesUtil returns. Thread switching and error
 * handling are therefore decided entirely by CoroutinesUtil.
 */
package com.norvavio.koa.repository

import com.norvavio.koa.util.CoroutinesUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Open so that repositories can extend it and call these helpers as their own members.
 */
open class BaseRepositoryKt {

    /**
     * 线程调度
     */
    suspend fun <T> netWorkAwait(operateBlock: suspend CoroutineScope.() -> T) : T = CoroutinesUtil.netWorkAwait(operateBlock)

    suspend fun <T> diskWorkAwait(operateBlock: suspend CoroutineScope.() -> T) : T = CoroutinesUtil.diskWorkAwait(operateBlock)

    /**
     * Unlike the Await variants, this passes no result back, and its block must return Unit.
     */
    suspend fun diskWorkAsync(operateBlock: suspend CoroutineScope.() -> Unit) {
        CoroutinesUtil.diskWorkAsync(operateBlock)
    }

    /**
     * 默认构建一个自动处理request异常的flow
     *
     * @param operate fetch操作
     * @param commonError 默认的异常处理，无法override的异常将会全部交予外层处理
     * @param requestError 只针对request异常的处理
     */
    fun <T> doFlow(
        operate: suspend FlowCollector<T>.() -> T,
        commonError: ((Throwable) -> Unit)? = null,
        requestError: ((RuntimeException) -> Unit)? = null,
        error: ((Throwable) -> Boolean)? = null
    ): Flow<T> = CoroutinesUtil.doFlow(operate,commonError,requestError,error)

    /**
     * 默认构建全局scope
     */
    fun globalLaunch(
        continuation: suspend CoroutineScope.() -> Unit,
        commonError: ((Throwable) -> Unit)? = null,
        requestError: ((RuntimeException) -> Unit)? = null,
        error: ((Throwable) -> Boolean)? = null
    ) {
        // Nothing is returned to the caller, and all four callbacks are passed through as given,
        // nulls included.
        CoroutinesUtil.globalLaunch(continuation,commonError,requestError,error)
    }
}
