/*
 * Listener called on send with a KIMCoreCustomizeMessage and a content string.
 */
package com.velberia.kim.core.api.callback

import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage

interface OnCustomizeMediaUpdateListener {
    fun onSend(message: KIMCoreCustomizeMessage, content: String)
}
