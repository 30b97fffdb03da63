/*
 * Follows a sent message through attach, progress, success, cancel or error callbacks.
 */
package com.velberia.kim.core.api.callback

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage

interface SendMsgListener {
    fun onAttached(message: KIMCoreMessage)

    fun onProgress(message: KIMCoreMessage, progress: Int)

    fun onSuss(message: KIMCoreMessage)

    /**
     * Empty default, so overriding is optional; carries the uploaded media url, key and name.
     */
    fun onMediaUploaded(
        message: KIMCoreMessage,
        url: String,
        key: String,
        name: String
    ) {}

    fun onError(message: KIMCoreMessage, error: ErrorCode)

    fun onCanceled(message: KIMCoreMessage)
}
