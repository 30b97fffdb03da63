package com.velberia.kim.core.api.callback

import com.velberia.kim.core.api.KIMCoreMessage

interface ISendMediaMessageCallback: ISendMessageCallback {
    fun onCanceled(message: KIMCoreMessage)
    fun onProgress(message: KIMCoreMessage, progress: Int)
    /**
     * Has an empty default body, so implementers may ignore upload details.
     */
    fun onMediaUploaded(
        message: KIMCoreMessage,
        url: String,
        key: String,
        name: String
    ) {}
}
