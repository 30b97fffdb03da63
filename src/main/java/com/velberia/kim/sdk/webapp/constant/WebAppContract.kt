package com.velberia.kim.sdk.webapp.constant

/**
 * Top-level constant, imported directly rather than through an object.
 */
const val CHAT_UI_APPVIEWMODEL = "chat-ui-AppViewModel"
