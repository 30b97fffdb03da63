/*
 * Serializable listener processing a group event result typed by KIMCoreEventResult.
 */
package com.velberia.kim.core.api.callback

import com.velberia.kim.core.api.event.KIMCoreEventResult
import java.io.Serializable

interface KIMGroupEventListener<T : KIMCoreEventResult>: Serializable {
    fun process(result: T)
}
