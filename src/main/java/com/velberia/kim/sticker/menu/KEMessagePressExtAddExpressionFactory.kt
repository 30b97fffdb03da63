/*
 * Adds an "add to expressions" entry to a message's press menu and, when it is tapped, saves that
 * message's image to the sticker service. isSupport decides which messages show the entry.
 * newExtProcessor creates the processor that lists the one menu item and handles its click. The
 * click reads the storage key, format, width and height from either an image message or a custom
 * message that carries an image. It then passes them to the sticker service's addExpression.
 */
package com.velberia.kim.sticker.menu

import android.view.View
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.core.api.content.KIMCoreImageMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuExtFactory
import com.velberia.kim.kit.extension.msg.menu.KIMMessagePressExtProcessor
import com.velberia.kim.kit.ui.message.list.models.isCustomMessage
import com.velberia.kim.kit.ui.message.list.models.isImage
import com.velberia.kim.kit.ui.message.list.models.isLocalMsg
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.sticker.service.KIMISdkStickerService
import com.velberia.kim.sticker.util.MessageUtil

class KEMessagePressExtAddExpressionFactory : KIMExpMessageMenuExtFactory() {
    /**
     * Local messages are rejected first. After that, the entry shows for a press type of
     * "expression" or for any image message, and chatType is ignored.
     */
    override fun isSupport(pressType: String, chatType: Int, message: KIMCoreMessage): Boolean {
        if (message.isLocalMsg()) {
            return false
        }
        return isPressTypeSupport(pressType) || message.isImage()
    }

    private fun isPressTypeSupport(pressType: String): Boolean =
        pressType == "expression"

    override fun newExtProcessor(): KIMMessagePressExtProcessor {
        return KMessagePressAddExpressionExtProcessor()
    }

    class KMessagePressAddExpressionExtProcessor : KIMMessagePressExtProcessor() {

        override fun extMenuItems(): List<KIMMessageMenuItem> {
            return listOf(AddExpressionMenuItem)
        }

        override fun onMenuItemClick(
            menuItem: KIMMessageMenuItem,
            message: KIMCoreMessage,
            view: View,
            extData: Any?
        ): Boolean {
            //添加到表情列表
            val service =
                KIM.getService().getLinkUpService(KIMISdkStickerService::class.java)
            // These start empty or zero and stay so when the message is neither an image nor a
            // custom message with an image. They are still passed to addExpression in that case.
            var key = ""
            var type = ""
            var width = 0
            var height = 0
            if (message.isImage()) {
                val content = message.content as KIMCoreImageMessage
                key = content.storeKey
                type = content.format
                width = content.width
                height = content.height
            }

            // If this check were also true for an image message, values found here would replace
            // the ones read above.
            if (message.isCustomMessage()) {
                val content = message.content as KIMCoreCustomizeMessage
                val msgImage= MessageUtil.getMsgImage(content)
                // A null image from MessageUtil leaves the earlier values unchanged.
                if (msgImage != null) {
                    key=msgImage.key
                    type=msgImage.type
                    width=msgImage.w
                    height=msgImage.h
                }
            }
            // If the sticker service is not registered, nothing is added, yet the click is still
            // reported as handled.
            service?.addExpression(key, type, width, height)
            return true
        }
    }
}
