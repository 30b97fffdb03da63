/*
 * Describes one message's stick record; Long.MIN_VALUE in stickId marks an empty record made by
 * the factories below.
 */
package com.velberia.kim.kit.extension.msg.stick

data class StickInfo(val stickId: Long, val chatId: String, val messageId: String, val fileId: Long) {

    /**
     * Only stickId is checked, so an empty record may still carry a real fileId.
     */
    fun isEmptyInfo(): Boolean = stickId == Long.MIN_VALUE

    companion object {

        @JvmStatic
        fun emptyInfo(chatId: String, msgId: String): StickInfo {
            return StickInfo(Long.MIN_VALUE, chatId, msgId, Long.MIN_VALUE)
        }

        @JvmStatic
        fun emptyInfo(chatId: String, msgId: String, fileId: Long): StickInfo {
            return StickInfo(Long.MIN_VALUE, chatId, msgId, fileId)
        }
    }
}
