/*
 * Common serializable contract: every event result exposes its chatId and the user ids it
 * involves.
 */
package com.velberia.kim.core.api.event

import java.io.Serializable

interface KIMCoreEventResult : Serializable {
    fun getAllUserId(): List<String>

    val chatId: String
}
