/*
 * A base ViewModel that runs coroutines on viewModelScope with a built-in exception handler and
 * offers helpers to move work onto network or disk thread pools. Coroutines launched here are
 * cancelled when the ViewModel is cleared, and errors go to the optional callbacks instead of
 * crashing.
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.velberia.kim.sdk.docs.RequestException
import com.velberia.kim.sdk.docs.util.CustomCoroutineExceptionHandler
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.sdk.net.WCommonError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseAndroidViewModel(application: Application) : AndroidViewModel(application) {

    private fun createOperateScopeExceptionHandler(
            commonError: ((WCommonError) -> Unit)? = null,
            requestError: ((RequestException) -> Unit)? = null,
            error: ((Throwable) -> Boolean)? = null
    ): CustomCoroutineExceptionHandler =
            CustomCoroutineExceptionHandler(commonError, requestError, error)


    /**
     * viewModel 中启用协程，自带异常处理
     */
    fun viewModelLaunch(
            continuation: suspend CoroutineScope.() -> Unit,
            commonError: ((WCommonError) -> Unit)? = null,
            requestError: ((RequestException) -> Unit)? = null,
            error: ((Throwable) -> Boolean)? = null
    ) {
            // The handler sits in the context of a coroutine launched directly in viewModelScope,
            // whose SupervisorJob lets it receive this coroutine's uncaught exceptions without
            // cancelling sibling coroutines.
            viewModelScope.launch(createOperateScopeExceptionHandler(commonError, requestError, error)) {
                continuation()
            }
    }

    /**
     * 切换到网络 IO 线程池
     */
    suspend fun <T> netWorkAsync(operateBlock: suspend CoroutineScope.() -> T): T {
        // Wraps the networkIO executor as a dispatcher on each call. The caller suspends, resumes
        // on its own dispatcher with the block's result, and gets any exception rethrown.
        return withContext(ThreadManager.getInstance().networkIO().asCoroutineDispatcher()) {
            operateBlock()
        }
    }

    /**
     * 切换到磁盘 IO 线程池
     */
    suspend fun <T> diskWorkAsync(operateBlock: suspend CoroutineScope.() -> T): T {
        // Works the same way as netWorkAsync but uses the diskIO executor.
        return withContext(ThreadManager.getInstance().diskIO().asCoroutineDispatcher()) {
            operateBlock()
        }
    }
}
