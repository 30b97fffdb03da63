package com.velberia.kim.core.api.callback

/**
 * Progress of the chat list sync with the server after connecting.
 */
interface OnChatSyncServerListener {
    fun onStart()

    fun onPartSus()

    fun onFinish()

    fun onFail()
}
