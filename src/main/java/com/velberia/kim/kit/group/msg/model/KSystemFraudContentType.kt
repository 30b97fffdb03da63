/*
 * Holds the single type string read from a chat security reminder.
 */
package com.velberia.kim.kit.group.msg.model

data class KSystemFraudContentType(
    val type: String,
)
