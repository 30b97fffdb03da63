/*
 * Top-level string constants usable unqualified anywhere in this package.
 */
package com.velberia.kim.sdk.webapp


const val WEB_APP_INFO = "WebApp-WebAppInfo"
const val CHAT_UI_TEAMSQUARE = "chat-ui-TeamSquareFragment"
