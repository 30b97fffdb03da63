package com.velberia.kim.kit.location.service.interf

/**
 * The handle of a running location request: stopLocation ends it.
 */
interface LocationHandler {
    fun stopLocation()
}
