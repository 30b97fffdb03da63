/*
 * Ties the "kim-expression" message type to KExpressionMessage content, so expression messages
 * become ExpressionItem entries.
 */
package com.velberia.kim.sticker.message.cell

import com.velberia.kim.kit.ui.message.list.adapter.KIMExpCustomParseMessageItem
import com.velberia.kim.sticker.message.model.KExpressionMessage

class ExpressionItem : KIMExpCustomParseMessageItem<KExpressionMessage>(KEMessageExpressionView.MSG_TYPE,KExpressionMessage::class.java)
