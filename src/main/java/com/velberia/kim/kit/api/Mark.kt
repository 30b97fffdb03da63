/*
 * Holds a mark name with its utime, both null by default.
 */
package com.velberia.kim.kit.api

 data class Mark (
        var markName: String? = null,
        var utime: Long? = null
)
