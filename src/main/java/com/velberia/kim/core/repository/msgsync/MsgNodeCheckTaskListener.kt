/*
 * Callback through which check runners report message pages or an error for a chat.
 */
package com.velberia.kim.core.repository.msgsync

import com.velberia.kim.core.service.model.Messages

interface MsgNodeCheckTaskListener {
    fun onMessages(chatId: String, msgs: List<Messages>)
    fun onError(chatId: String, error : String)
}
