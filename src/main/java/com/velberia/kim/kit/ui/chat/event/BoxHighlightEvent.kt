/*
 * Highlight event for a box, keyed by a hash of boxId and boxType.
 */
package com.velberia.kim.kit.ui.chat.event

import com.velberia.kim.kit.talk.KIMEvent

class BoxHighlightEvent(var boxId: Long, var boxType: Int) : HighlightEvent("$boxId-$boxType".hashCode().toLong()) {
    fun getId() = "$boxId-$boxType".hashCode().toLong()
}
