/*
 * Event stream callback: a nullable result of type T, or an ErrorCode.
 */
package com.velberia.kim.core.api.callback.ext

import com.velberia.kim.core.api.ErrorCode

interface KIMEventStreamListener<T> {
    fun onSuccess(result: T?)
    fun onError(error: ErrorCode)
}
