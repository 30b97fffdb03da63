/*
 * Signals an operation's outcome: success without a value, or an ErrorCode.
 */
package com.velberia.kim.core.api.callback

import com.velberia.kim.core.api.ErrorCode

interface IOperationCallback {
    fun onSuccess()
    fun onError(error: ErrorCode)
}
