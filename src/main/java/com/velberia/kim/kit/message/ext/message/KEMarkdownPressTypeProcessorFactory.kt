/*
 * Supplies the long-press menu for messages that use the "markdown" press type. The factory
 * reports that type key and returns a new processor on each call, and the processor's list sets
 * the five menu items that are offered. The processor handles only Copy itself: it turns the
 * stored markdown into a plain summary before putting it on the clipboard. Every other item falls
 * through to the base processor's handling.
 */
package com.velberia.kim.kit.message.ext.message

import android.view.View
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuFactory
import com.velberia.kim.kit.extension.msg.menu.KIMMessageMenuProcessor
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.message.ext.util.MessageUtil
import com.velberia.kim.kit.summary.KMarkdownHandleUtil
import com.velberia.kim.kit.ui.message.menu.item.KIMCopyMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMForwardMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMMultiSelectMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMRecallMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMReplyMenuItem
import com.velberia.kim.kit.utils.AppUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wmarkdown.util.MarkdownContentUtil

class KEMarkdownPressTypeProcessorFactory: KIMExpMessageMenuFactory() {

    companion object {
        const val PRESS_TYPE_MARKDOWN = "markdown"
    }

    override fun newProcessor(): KIMMessageMenuProcessor {
        return KMarkdownPressTypeProcessor()
    }

    override fun pressType(): String {
        return PRESS_TYPE_MARKDOWN
    }

    class KMarkdownPressTypeProcessor : KIMMessageMenuProcessor() {

        /**
         * A new list is built on each call, so a caller that changes it does not affect later
         * menus.
         */
        override fun getSupportMenuItem(): MutableList<KIMMessageMenuItem> {
            return arrayListOf(
                KIMCopyMenuItem,
                KIMReplyMenuItem,
                KIMForwardMenuItem,
                KIMMultiSelectMenuItem,
                KIMRecallMenuItem
            )
        }

        override fun onMenuItemClick(
            menuItem: KIMMessageMenuItem,
            message: KIMCoreMessage,
            view: View,
            extData: Any?
        ): Boolean {
            if (menuItem is KIMCopyMenuItem) {
                val content = MessageUtil.getMarkdownContent(message)
                // A null markdown body becomes an empty string, so Copy still goes ahead. The
                // markdown is pre-handled before the summary is taken from it.
                val summary = MarkdownContentUtil.getMarkWonSummary(KMarkdownHandleUtil.preHandleMD(content ?: ""))
                AppUtil.copy2Clipboard("text", summary)
                WToastUtil.show(R.string.kim_ui_copy_success)
                // Returning true marks the click as consumed, so the base handling is skipped for
                // Copy.
                return true
            }
            return super.onMenuItemClick(menuItem, message, view, extData)
        }

    }

}
