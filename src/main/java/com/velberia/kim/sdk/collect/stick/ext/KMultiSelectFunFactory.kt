/*
 * For any chatId, returns a new list holding a single KMultiSelectMergeStick as the multi-select
 * function.
 */
package com.velberia.kim.sdk.collect.stick.ext

import com.velberia.kim.kit.extension.msg.KIMExpMultiSelectFactory
import com.velberia.kim.kit.extension.msg.KIMExpMultiSelectFun

class KMultiSelectFunFactory : KIMExpMultiSelectFactory() {
    override fun newMultiSelectFun(chatId: String): MutableList<KIMExpMultiSelectFun>? {
        return arrayListOf(KMultiSelectMergeStick())
    }

}
