/*
 * Wraps a single nullable, mutable title string.
 */
package com.velberia.kim.sdk.webapp.extension.message

data class KAIModeMenuTitleBean(
    var title: String?
)
