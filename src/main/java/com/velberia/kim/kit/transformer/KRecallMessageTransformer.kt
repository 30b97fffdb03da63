/*
 * Chain node for recalled custom messages: each method forwards to the next node only if it is a
 * KRecallMessageTransformer.
 */
package com.velberia.kim.kit.transformer

import android.content.Context
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.db.entity.RecallMsgEntity
import com.velberia.kim.kit.transformer.chain.CNode

/**
 * Desc 撤回消息基类
 */
open class KRecallMessageTransformer : CNode() {
    open fun transform(source: KIMCoreCustomizeMessage): String? {
        return (next as? KRecallMessageTransformer)?.transform(source)
    }

    open fun onReEditClick(context: Context, recallMsg: RecallMsgEntity): Boolean {
        // False when no later transformer handles the re-edit tap.
        return (next as? KRecallMessageTransformer)?.onReEditClick(context, recallMsg) ?: false
    }
}
