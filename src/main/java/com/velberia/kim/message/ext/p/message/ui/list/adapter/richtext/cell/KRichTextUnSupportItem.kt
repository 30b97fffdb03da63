/*
 * Placeholder rich-text entry for content that cannot be rendered; it only supplies a localized
 * summary.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.cell

import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.ui.message.richtext.adapter.cell.KRichTextBaseItem
import com.norvavio.woa.lib.utils.WResourcesUtil

/**
 * 不支持的图文项，由不支持单元展示为空
 */
class KRichTextUnSupportItem : KRichTextBaseItem() {
    override val summary: String
        get() = WResourcesUtil.getString(R.string.kim_ui_chat_list_summary_not_supported)

    /**
     * Every instance equals every other, so diffing sees no change between two of them.
     */
    override fun equals(other: Any?): Boolean = other is KRichTextUnSupportItem

    override fun hashCode(): Int = javaClass.hashCode()
}
