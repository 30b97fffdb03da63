/*
 * A key-value pair for one tag; equality compares both fields.
 */
package com.velberia.kim.kit.ui.servicedesk.wiget

data class TagData(
    val key: String,
    val value: String,
)
