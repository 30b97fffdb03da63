/*
 * Supplies the long-press message menu for the "rich_text" press type. The factory creates a new
 * KTextPressTypeProcessor on each newProcessor call. That processor puts the copy item first in
 * the inherited menu and turns on text selection. When copy is tapped on a customize-message, it
 * parses the payload into KIMRichTextMsg, builds plain text through copyStr, passes it through
 * KCopyUtil.replaceText and puts the result on the clipboard. All other items and content kinds go
 * to the base class.
 */
package com.velberia.kim.sdk.richtext.message.menu

import android.view.View
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuFactory
import com.velberia.kim.kit.extension.msg.menu.KIMMessageMenuProcessor
import com.velberia.kim.kit.ui.message.menu.item.KIMCopyMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.kit.utils.AppUtil
import com.velberia.kim.kit.utils.span.KCopyUtil
import com.velberia.kim.sdk.richtext.R
import com.velberia.kim.sdk.richtext.message.model.KIMRichTextMsg
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WToastUtil

class KIMRichTextPressTypeProcessorFactory : KIMExpMessageMenuFactory() {

    override fun newProcessor(): KIMMessageMenuProcessor {
        return KTextPressTypeProcessor()
    }

    /**
     * The returned key is the companion constant, so this factory and any code reading
     * RICH_TEXT_PRESS_TYPE use the same string.
     */
    override fun pressType(): String {
        return RICH_TEXT_PRESS_TYPE
    }

    companion object {
        val RICH_TEXT_PRESS_TYPE = "rich_text"
    }

    open class KTextPressTypeProcessor : KIMMessageMenuProcessor() {
        /**
         * Inserting at index 0 puts copy ahead of every item the base processor supplies, and
         * apply hands back that same list.
         */
        override fun getSupportMenuItem(): MutableList<KIMMessageMenuItem> {
            return super.getSupportMenuItem().apply {
                add(0, KIMCopyMenuItem)
            }
        }

        override fun onMenuItemClick(
            menuItem: KIMMessageMenuItem,
            message: KIMCoreMessage,
            view: View,
            extData: Any?
        ): Boolean {
            // The click counts as consumed (true) only when the item is copy and the content is a
            // customize-message; in every other case the base class decides.
            if (menuItem is KIMCopyMenuItem) {
                val content = message.content
                if (content is KIMCoreCustomizeMessage) {
                    // The customize-message's content string is parsed as a KIMRichTextMsg so that
                    // its copyStr can build the text to copy.
                    val kMessage = WJsonUtil.fromJson(
                        content.content,
                        KIMRichTextMsg::class.java
                    )
                    copyText(KCopyUtil.replaceText(kMessage.copyStr).toString())
                    return true
                }
            }
            return super.onMenuItemClick(menuItem, message, view, extData)
        }

        /**
         * This puts the text on the clipboard under the label "text" and then shows the
         * copy-success toast.
         */
        fun copyText(text: String) {
            AppUtil.copy2Clipboard("text", text)
            WToastUtil.show(R.string.kim_ui_copy_success)
        }

        /**
         * 是否支持文字选中
         */
        override fun supportTextSelection(message: KIMCoreMessage): Boolean = true
    }
}
