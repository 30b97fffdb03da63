/*
 * Holds the log tag shared by the bots menu popup code.
 */
package com.velberia.kim.sdk.webapp.extension.message

const val CHAT_BOTS_MENU_POPUP_WINDOW = "chat-BotsMenuPopupWindow"
