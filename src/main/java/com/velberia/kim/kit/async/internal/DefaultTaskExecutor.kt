/*
 * Runs a task's work on the IO dispatcher inside the lifecycle's coroutine scope, then hands a
 * result wrapper to onCompletion. Thrown errors and timeouts become a wrapper holding the error
 * text with null data.
 */
package com.velberia.kim.kit.async.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.velberia.kim.kit.async.KIMAsyncTask
import com.velberia.kim.kit.async.KIMResultWrap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * 默认的任务执行器
 */
internal class DefaultTaskExecutor: ITaskExecutor {

    override fun <D> execute(lifecycle: Lifecycle, task: KIMAsyncTask<D>) {

        // Replies at once with an error wrapper, because a destroyed lifecycle's scope is already
        // cancelled.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            task.onCompletion(KIMResultWrap(null, "Lifecycle has already called onDestroyed!"))
            return
        }
        lifecycle.coroutineScope.launch {
            flow {
                // Limits run to TASK_TIMEOUT_LIMIT; the timeout exception flows into catch below.
                withTimeout(TASK_TIMEOUT_LIMIT) {
                    val wrap = KIMResultWrap(task.run(), null)
                    emit(wrap)
                }
            }.cancellable()
                .flowOn(Dispatchers.IO)
                .catch {
                    emit(KIMResultWrap<D>(null, it.toString()))
                }
                .collect {
                    // flowOn only moves the upstream, so this runs on the scope's main dispatcher.
                    task.onCompletion(it)
                }
        }
    }

    companion object {

        /**
         * In milliseconds, so 30 seconds.
         */
        private const val TASK_TIMEOUT_LIMIT = 30_000L
    }
}
