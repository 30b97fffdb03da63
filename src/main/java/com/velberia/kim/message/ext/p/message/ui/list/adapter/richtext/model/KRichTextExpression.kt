/*
 * Holds the emoji description read from an image entry's extra; all fields default to null or
 * zero, so it can be built with no arguments.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.model

/**
 * 图文消息中 tag 为 "emoji" 的图片项的 extra：表情
 */
data class KRichTextExpression(
    var emoji: Content? = null
) {
    data class Content(
        var storeKey: String? = null,
        var type: String? = null,
        var width: Int = 0,
        var height: Int = 0,
        var size: Long = 0,
        var filePath: String? = null,
        var thumbnailKey: String? = null,
        var thumbnailType: String? = null
    )
}
