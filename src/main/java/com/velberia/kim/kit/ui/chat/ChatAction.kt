/*
 * Declares a single-method functional interface for a parameterless action.
 */
package com.velberia.kim.kit.ui.chat

internal fun interface ChatAction {
    fun perform()
}
