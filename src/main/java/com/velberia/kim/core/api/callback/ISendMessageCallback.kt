package com.velberia.kim.core.api.callback

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage

/**
 * Each method receives the message concerned, including onError alongside its ErrorCode.
 */
interface ISendMessageCallback {
    fun onSuss(message: KIMCoreMessage)
    fun onError(message: KIMCoreMessage, error: ErrorCode)
    fun onAttached(message: KIMCoreMessage)
}
