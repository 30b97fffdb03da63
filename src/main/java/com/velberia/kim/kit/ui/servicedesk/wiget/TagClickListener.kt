/*
 * Reports a tapped tag together with its list position and data.
 */
package com.velberia.kim.kit.ui.servicedesk.wiget

fun interface TagClickListener {
    fun onTagClick(index: Int, tag: TagData)
}
