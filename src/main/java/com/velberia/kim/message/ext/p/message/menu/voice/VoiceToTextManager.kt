package com.velberia.kim.message.ext.p.message.menu.voice

/**
 * Keeps one VoiceToTextHandler per chatId, created on first lookup and dropped by removeHandler.
 */
object VoiceToTextManager {

    /**
     * Entries stay until removeHandler runs for that chat, so every chatId that was looked up
     * keeps a handler.
     */
    private val handlerMap = HashMap<String, VoiceToTextHandler>()

    @JvmStatic
    internal fun getHandler(chatId: String): VoiceToTextHandler? {
        if (handlerMap.containsKey(chatId)) {
            return handlerMap[chatId]
        }
        val handler = VoiceToTextHandler()
        handlerMap[chatId] = handler
        return handler
    }

    @JvmStatic
    fun removeHandler(chatId: String) {
        handlerMap.remove(chatId)
    }

}
