/*
 * Listener processing custom events wrapped as KIMCustomEventResult.
 */
package com.velberia.kim.core.api.callback.ext

interface KIMCustomEventListener {
    fun process(result: KIMCustomEventResult)
}
