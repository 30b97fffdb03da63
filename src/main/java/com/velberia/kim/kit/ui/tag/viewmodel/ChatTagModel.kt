package com.velberia.kim.kit.ui.tag.viewmodel

/**
 * Chat tag models of the tag pages.
 */
object ChatTagModel {
    /**
     * A tag as the create-tag page reports it once the server made it.
     */
    data class ChatTagItem(val tagId: Long, val tagName: String)
}
