/*
 * Delivers an event stream's maximum offset as a Long, or an ErrorCode.
 */
package com.velberia.kim.core.api.callback.ext

import com.velberia.kim.core.api.ErrorCode

interface KIMEventStreamMaxOffsetCallback {
    fun onSuccess(maxOffset: Long)
    fun onError(error: ErrorCode)
}
