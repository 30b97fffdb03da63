/*
 * Reports a removed tag along with the view it was removed from.
 */
package com.velberia.kim.kit.ui.servicedesk.wiget

fun interface TagRemoveListener {
    fun onTagRemove(view: FlowTagSelectView, data:TagData)
}
