/*
 * List item for recalled messages, with a stable id of its own.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.cell

import com.velberia.kim.core.api.content.KIMCoreMessageContent
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpBaseMessageItem
import com.velberia.kim.kit.ui.message.list.adapter.MessageTypes

/**
 * @desc 撤回消息
 */
class RecallItem : KIMExpBaseMessageItem<KIMCoreMessageContent>(MessageTypes.getViewType("kim-ext-recall")) {
    /**
     * For example, a base id of 42 becomes "recall_42". Its Int hashCode is widened to Long, so
     * ids stay within Int range and can collide.
     */
    override fun getStableId(): Long = "recall_${super.getStableId()}".hashCode().toLong()
}
