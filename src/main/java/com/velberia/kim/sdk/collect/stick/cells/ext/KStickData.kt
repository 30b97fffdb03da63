/*
 * Holds a stick entry's display text, entity and message, plus an optional extra map.
 */
package com.velberia.kim.sdk.collect.stick.cells.ext

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.sdk.collect.db.entity.StickEntity

open class KStickData(val displayText: String, val stickEntity: StickEntity, val message: KIMCoreMessage) {
    var extra: HashMap<String, Any>? = null
}
