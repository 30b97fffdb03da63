/*
 * Extension helpers that run a block on the UI handler's thread inside viewModelScope. Each call
 * returns at once, and the work stops when the view model is cleared. The two helpers differ only
 * in whether the block may suspend.
 */
@file:JvmName("ViewModelKt")

package com.velberia.kim.kit.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norvavio.woa.lib.utils.WAppRuntime
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.android.asCoroutineDispatcher

fun ViewModel.runSuspendOnMainThread(runnable: suspend () -> Unit) {
    viewModelScope.launch {
        withContext(WAppRuntime.getUiHandler().asCoroutineDispatcher()) {
            runnable()
        }
    }
}

fun ViewModel.runOnMainThread(runnable: () -> Unit) {
    viewModelScope.launch {
        withContext(WAppRuntime.getUiHandler().asCoroutineDispatcher()) {
            runnable()
        }
    }
}
