/*
 * Listener reporting a chat's draft change as content plus an extra string.
 */
package com.velberia.kim.core.api.callback

interface OnDraftChangeListener {
    fun onChanged(chatId: String, content: String, extra: String)
}
