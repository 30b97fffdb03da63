/*
 * Rich-text item for a grid of images from one message, summarised as the image label repeated
 * once per image.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.cell

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.ui.message.richtext.adapter.cell.KRichTextBaseItem
import com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.model.KRichTextGrid
import com.norvavio.woa.lib.utils.WResourcesUtil

class KRichTextGridImageItem(
    val source: KIMCoreMessage,
    val images: List<KRichTextGrid.Image>
) : KRichTextBaseItem() {

    /**
     * Cache for summary, built on first read and reused afterwards.
     */
    private var formatSummary: String? = null

    override val summary: String
        get() {
            // The label resource is read once and appended once per image. Three images give the
            // label three times in a row, and an empty list gives empty text.
            return formatSummary ?: run {
                if (images.isEmpty()) {
                    formatSummary = ""
                }
                val sb = StringBuilder()
                val imageSummary = WResourcesUtil.getString(R.string.kim_ui_chat_list_summary_image)
                for (image in images) {
                    sb.append(imageSummary)
                }
                val summaryStr = sb.toString()
                formatSummary = summaryStr
                summaryStr
            }
        }

    /**
     * Equality and hashCode use only the images list, not the source message.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as KRichTextGridImageItem

        if (images != other.images) return false

        return true
    }

    override fun hashCode(): Int {
        return images.hashCode()
    }
}
