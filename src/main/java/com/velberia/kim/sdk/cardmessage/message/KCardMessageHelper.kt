/*
 * Decides whether a card message may show the message menu. Null content denies it. So does any
 * element with a non-empty actions list, or a non-empty operatorAllowList that lacks 2. Otherwise
 * the menu is allowed.
 */
package com.velberia.kim.sdk.cardmessage.message

import com.velberia.kim.core.api.content.KIMCoreCardMessage

object KCardMessageHelper {

    /**
     * 是否支持消息菜单
     * 卡片包含带 actions 的元素，或 operatorAllowList 非空且不包含 2 时不支持
     */
    fun supportMessageMenu(content: KIMCoreCardMessage?): Boolean {
        if (content == null) {
            return false
        }
        return if (hasActions(content)) {
            false
        } else if (content.getConfig() != null && content.getConfig()?.operatorAllowList?.isNullOrEmpty() == false && content.getConfig()?.operatorAllowList?.contains(2) == false) {
            // Reached when the allow list is non-empty and lacks 2: [1, 3] denies the menu, while
            // [2], an empty list or a missing config allows it.
            false
        } else true
    }

    private fun hasActions(content: KIMCoreCardMessage?): Boolean {
        // Covers both null content and an empty element list.
        if (content?.getElementList().isNullOrEmpty()) {
            return false
        }

        content?.getElementList()?.forEach {
            if (it.action?.actions?.isNotEmpty() == true) {
                return true
            }
        }

        return false
    }
}
