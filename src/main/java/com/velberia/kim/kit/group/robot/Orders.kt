/*
 * String values for sort order: "asc" ascending, "desc" descending.
 */
package com.velberia.kim.kit.group.robot

annotation class Orders {
    companion object {
        const val ASC = "asc"
        const val DESC = "desc"
    }
}
