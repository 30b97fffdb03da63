/*
 * Log tag used by the WLog calls of the clipboard and manager objects.
 */
package com.velberia.kim.kit.security

const val CHAT_SECURE_CONTROL = "chat-SecureControl"
