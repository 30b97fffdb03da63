/*
 * Supplies the processor for plain "text" messages; both the factory and the processor are open
 * for subclassing. Copy is placed first in the menu, and text selection is always allowed. Copy on
 * a text message applies highlights to the text, passes it through replaceText and copies the
 * result, returning true without the base handling. All other clicks go to the base handling.
 */
package com.velberia.kim.message.ext.p.message.menu.processor

import android.view.View
import android.widget.TextView
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreTextMessage
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuFactory
import com.velberia.kim.kit.extension.msg.menu.KIMMessageMenuProcessor
import com.velberia.kim.kit.ui.message.menu.item.KIMCopyMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.kit.ui.span.KMsgHighlightManager
import com.velberia.kim.kit.utils.span.KCopyUtil
import com.velberia.kim.message.ext.p.message.stat.MessageExtStat

/**
 * 文本消息菜单操作
 */
open class KETextPressTypeProcessorFactory : KIMExpMessageMenuFactory() {

    override fun pressType(): String {
        return "text"
    }

    override fun newProcessor(): KIMMessageMenuProcessor {
        return KTextPressTypeProcessor()
    }

    open class KTextPressTypeProcessor : KIMMessageMenuProcessor() {

        override fun onMenuItemClick(
            menuItem: KIMMessageMenuItem,
            message: KIMCoreMessage,
            view: View,
            extData: Any?
        ): Boolean {
            MessageExtStat.statMenuClick(menuItem)
            // A null text is highlighted and copied as an empty string. The elvis return gives
            // true without copying if the content is not a KIMCoreTextMessage at the cast.
            if (menuItem is KIMCopyMenuItem && message.content is KIMCoreTextMessage) {
                // 复制
                val formatContent =
                    KMsgHighlightManager.instance.updateHighlight(
                        ((message.content as? KIMCoreTextMessage) ?: return true).text ?: "",
                        TextView(view.context),
                        message
                    )
                KCopyUtil.copyText(KCopyUtil.replaceText(formatContent).toString())
            } else {
                // Copy on non-text content also lands here, along with every other menu item.
                return super.onMenuItemClick(menuItem, message, view, extData)
            }
            return true
        }

        override fun supportTextSelection(message: KIMCoreMessage): Boolean {
            // Selection is allowed for any message passed to this processor, without checking its
            // content.
            return true
        }

        override fun getSupportMenuItem(): MutableList<KIMMessageMenuItem> {
            return super.getSupportMenuItem().apply {
                // Index 0 puts copy ahead of every base menu item.
                add(0, KIMCopyMenuItem)
            }
        }

    }
}
