/*
 * Lazily wraps the shared small executor as a coroutine dispatcher, created on first access only.
 */
package com.velberia.kim.message.ext.p.input

import com.norvavio.woa.lib.utils.ThreadManager
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

private val smallExDispatcher: ExecutorCoroutineDispatcher by lazy {
    ThreadManager.getInstance().smallEx().asCoroutineDispatcher()
}
