package com.norvavio.woa.lib.utils.permission.launcher

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract

/**
 * Registers contract on caller when constructed, so it must be created before the caller (an
 * Activity or Fragment) reaches CREATED. Each launch delivers its result to the callback given to
 * that launch.
 */
open class BaseActivityResultLauncher<I, O>(
    caller: ActivityResultCaller,
    contract: ActivityResultContract<I, O>
) {

    private var callback: ((O) -> Unit)? = null

    private val launcher: ActivityResultLauncher<I> =
        caller.registerForActivityResult(contract) { result -> callback?.invoke(result) }

    @Suppress("UNCHECKED_CAST")
    fun launch(input: I?, callback: (O) -> Unit) {
        this.callback = callback
        launcher.launch(input as I)
    }
}
