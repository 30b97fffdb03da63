/*
 * Each call creates a new executor named msgLoadSpecDispatcher and wraps it as a coroutine
 * dispatcher. Its sizes are min(cpuCount, 2) and min(cpuCount, 4); for example, 8 CPUs give 2 and
 * 4, and 1 CPU gives 1 and 1.
 */
package com.velberia.kim.kit.ui.message.list.viewmodel

import com.norvavio.woa.lib.utils.ThreadManager
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlin.math.min

internal val MsgLoadSpecDispatcherProvider: () -> ExecutorCoroutineDispatcher =
    {
        val cpuCount = Runtime.getRuntime().availableProcessors()
        ThreadManager.getInstance().newFixedThreadExecutor(
            "msgLoadSpecDispatcher", min(cpuCount, 2), min(cpuCount, 4)
        ).asCoroutineDispatcher()
    }
