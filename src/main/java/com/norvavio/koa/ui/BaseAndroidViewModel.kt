/*
 * Gives view models one way to launch coroutines with optional error callbacks, plus suspend
 * helpers that pass blocks to CoroutinesUtil for network or disk work. Callers launch with
 * viewModelLaunch and use the await helpers inside that block.
 */
package com.norvavio.koa.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.norvavio.koa.util.CoroutinesUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

open class BaseAndroidViewModel(application: Application) : AndroidViewModel(application) {

    // 发起协程任务
    fun viewModelLaunch(
            continuation: suspend CoroutineScope.() -> Unit,
            commonError: ((Throwable) -> Unit)? = null,
            requestError: ((RuntimeException) -> Unit)? = null,
            error: ((Throwable) -> Boolean)? = null
    ) {
        // The context built from the three optional callbacks is added to this launch, and the job
        // runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch(CoroutinesUtil.createOperateScopeExceptionHandler(commonError, requestError, error)) {
            continuation()
        }
    }

    // 在网络请求线程执行耗时任务,并获得返回值
    suspend fun <T> netWorkAwait(operateBlock: suspend CoroutineScope.() -> T): T =
            CoroutinesUtil.netWorkAwait(operateBlock)

    // 在磁盘读写线程执行耗时任务,并获得返回值
    suspend fun <T> diskWorkAwait(operateBlock: suspend CoroutineScope.() -> T): T =
            CoroutinesUtil.diskWorkAwait(operateBlock)

    // 在磁盘读写线程执行耗时任务,无返回值
    suspend fun diskWorkAsync(operateBlock: suspend CoroutineScope.() -> Unit) {
        CoroutinesUtil.diskWorkAsync(operateBlock)
    }
}
