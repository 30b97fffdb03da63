/*
 * Describes a grid entry's images; grid and images may be null, while each Image defaults its keys
 * to empty strings and its sizes to zero.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.model

/**
 * 图文消息中 tag 为 "image-grid" 的图片项的 extra：一组宫格图片
 */
data class KRichTextGrid(
    var grid: Grid? = null
) {
    data class Grid(
        var images: List<Image>? = null
    )

    data class Image(
        var storeKey: String = "",
        var thumbnailKey: String? = null,
        var type: String = "",
        var width: Int = 0,
        var height: Int = 0,
        var size: Long = 0
    )
}
