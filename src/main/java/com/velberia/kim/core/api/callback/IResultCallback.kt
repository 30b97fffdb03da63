package com.velberia.kim.core.api.callback

import com.velberia.kim.core.api.ErrorCode

/**
 * Outcome of an operation that yields a value of type T, or an ErrorCode.
 */
interface IResultCallback<T> {
    fun onSuccess(result: T)
    fun onError(error: ErrorCode)
}
