/*
 * Adapts a KRichTextGrid.Image for KNineGridImageLayout: width and height are read from the
 * wrapped image on each access, while the keys and type are copied once.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.cell

import com.velberia.kim.kit.message.ext.widget.KNineGridImageLayout
import com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.model.KRichTextGrid

internal class ImageInfo(val image: KRichTextGrid.Image) : KNineGridImageLayout.Image {
    val storeKey = image.storeKey
    val contentType = image.type
    val thumbKey = image.thumbnailKey

    override val width: Int
        get() = image.width
    override val height: Int
        get() = image.height
}
