/*
 * Shared constants for the stick menu and its text-selection press type.
 */
package com.velberia.kim.sdk.collect.stick.ext

internal const val STICK_MENU_PRIORITY = 32
internal const val STATUS_CLOSE = "close"
internal const val TYPE_MSG_SECTION = "text-selection"
