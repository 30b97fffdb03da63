/*
 * Classifies a message as the HTML type only when its content is a customize message with
 * customize type "0" and its JSON body parses to a CommonMsg whose type is "html". Every other
 * message yields null.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.cell

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.extension.msg.KIMMessageType
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.sdk.msgtransform.model.msg.CommonMsg

class KEHtmlMessageTypeImpl : KIMMessageType() {
    override fun getMessageType(message: KIMCoreMessage): String? {
        if (message.content !is KIMCoreCustomizeMessage) {
            return null
        }
        val customize = message.content as KIMCoreCustomizeMessage
        val customizeType = customize.customizeType
        // If fromJson returns null, the safe call makes the type comparison false, so the method
        // returns null.
        val commonMsg = WJsonUtil.fromJson(customize.content, CommonMsg::class.java)
        if ("0" == customizeType && KEMessageHtmlItemView.HTML_TYPE == commonMsg?.type) {
            return KEMessageHtmlItemView.HTML_TYPE
        }
        return null
    }
}
