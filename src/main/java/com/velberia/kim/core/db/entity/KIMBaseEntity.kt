package com.velberia.kim.core.db.entity

/**
 * Base of the core tables' rows: the auto-increment row id.
 */
open class KIMBaseEntity {
    var id: Long = 0
}
