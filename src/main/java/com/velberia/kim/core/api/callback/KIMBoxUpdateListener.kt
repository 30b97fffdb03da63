/*
 * Listener receiving updated boxes as a mutable list of KIMCoreBox.
 */
package com.velberia.kim.core.api.callback

import com.velberia.kim.core.api.KIMCoreBox

interface KIMBoxUpdateListener {
    fun onBoxUpdated(boxes: MutableList<KIMCoreBox>)
}
