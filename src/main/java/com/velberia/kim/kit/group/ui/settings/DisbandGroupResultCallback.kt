/*
 * Returns a disband-group result callback whose success and error handlers both do nothing, so the
 * caller reacts to neither outcome.
 */
package com.velberia.kim.kit.group.ui.settings

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.callback.IResultCallback

@Suppress("FunctionName")
internal fun DisbandGroupResultCallback(): IResultCallback<Boolean> {
    return object : IResultCallback<Boolean> {
        override fun onSuccess(result: Boolean?) {
            // do nothing
        }

        override fun onError(errorCode: ErrorCode) {
            // do nothing
        }
    }
}
