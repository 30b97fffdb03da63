/*
 * Pairs an AI provider's display value (showName) and key (name) with a selection flag.
 */
package com.velberia.kim.sdk.webapp.extension.message

data class KAIModeMenu(
    val showName: String,
    val name: String,
    var selected: Boolean
)
