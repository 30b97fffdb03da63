/*
 * Sends every launched task to one lazily created executor shared by this singleton. The
 * LifecycleOwner overload only unwraps its lifecycle.
 */
package com.velberia.kim.kit.async

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.kit.async.internal.DefaultTaskExecutor
import com.velberia.kim.kit.async.internal.ITaskExecutor
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

/**
 * 任务管理器
 */
object KIMTaskManager {

    /**
     * Synchronized lazy init builds a single executor even if the first launches race.
     */
    private val executor : ITaskExecutor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        DefaultTaskExecutor()
    }

    fun <D> launchTask(lifecycle: Lifecycle, task: KIMAsyncTask<D>) =
        executor.execute(lifecycle, task)

    fun <D> launchTask(lifecycleOwner: LifecycleOwner, task: KIMAsyncTask<D>) =
        launchTask(lifecycleOwner.lifecycle, task)
}
