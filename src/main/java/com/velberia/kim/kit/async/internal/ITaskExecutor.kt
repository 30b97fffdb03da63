/*
 * Abstraction for running a task tied to a lifecycle.
 */
package com.velberia.kim.kit.async.internal

import androidx.lifecycle.Lifecycle
import com.velberia.kim.kit.async.KIMAsyncTask

internal interface ITaskExecutor {

    fun <D> execute(lifecycle: Lifecycle, task: KIMAsyncTask<D>)
}
