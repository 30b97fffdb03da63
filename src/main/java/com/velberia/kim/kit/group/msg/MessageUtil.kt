/*
 * Sorts core messages by their content. Customize messages are told apart by their customizeType
 * code: "2" means system and "19" means placard. Placard fields are parsed from the message's JSON
 * text.
 */
package com.velberia.kim.kit.group.msg

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.group.msg.model.KSystemTemplateMessage
import com.norvavio.woa.lib.utils.WJsonUtil

object MessageUtil {
    private const val SYSTEM = "2"
    const val PLACARD = "19"

    fun isPlacard(message: KIMCoreMessage): Boolean {
        val content = message.content
        if (content !is KIMCoreCustomizeMessage) {
            return false
        }
        return PLACARD == content.customizeType
    }

    fun getPlacardContent(message: KIMCoreMessage): PlacardMsg? {
        val content = message.content
        if (content !is KIMCoreCustomizeMessage) {
            return null
        }
        // This does not check customizeType itself, so the formatter calls it only after isPlacard
        // has returned true.
        return WJsonUtil.fromJson(content.content, PlacardMsg::class.java)
    }

    fun isSystemMsg(message: KIMCoreMessage): Boolean {
        val content = message.content
        if (content !is KIMCoreCustomizeMessage) {
            return false
        }
        return SYSTEM == content.customizeType
    }

    fun isServiceDeskSysMsg(message: KIMCoreMessage): Boolean {
        val content = message.content
        if (content !is KSystemTemplateMessage) {
            return false
        }
        // Unlike the other checks, this one needs content already parsed as
        // KSystemTemplateMessage, and a null entity gives false.
        return content.entity?.action == "helpdesk_ask_custom_service"
    }
}
