/*
 * Turns the shared disk-IO executor into a coroutine dispatcher for blocking disk work.
 */
package com.velberia.kim.kit.ui.message

import com.norvavio.woa.lib.utils.ThreadManager
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * Built lazily on first access and reused on every later access.
 */
private val diskDispatcher: ExecutorCoroutineDispatcher by lazy {
    ThreadManager.getInstance().diskIO().asCoroutineDispatcher()
}
