/*
 * A rich text item that holds one expression of a message. Its summary is always the same
 * localized string, whatever the expression.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.cell

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.ui.message.richtext.adapter.cell.KRichTextBaseItem
import com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.model.KRichTextExpression
import com.norvavio.woa.lib.utils.WResourcesUtil

class KRichTextExpressionItem(val message: KIMCoreMessage, val expression: KRichTextExpression) : KRichTextBaseItem() {
    override val summary: String
        get() = WResourcesUtil.getString(R.string.kim_ui_chat_list_summary_expression)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as KRichTextExpressionItem

        // The message is not compared, so items from different messages that have equal
        // expressions count as equal, and hashCode matches this.
        if (expression != other.expression) return false

        return true
    }

    override fun hashCode(): Int {
        return expression.hashCode()
    }
}
