/*
 * Supplies the long-press menu for the "calendar_press" press type. The factory reports that type
 * and creates a processor that adds a copy-link entry to the base menu items. Clicking copy-link
 * puts the calendar card's link, after placeholder replacement, on the clipboard and shows a
 * toast. Every other entry is passed to the base processor.
 */
package com.velberia.kim.calendar.message

import android.view.View
import com.velberia.kim.calendar.R
import com.velberia.kim.calendar.message.menu.CopyLinkMenuItem
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuFactory
import com.velberia.kim.kit.extension.msg.menu.KIMMessageMenuProcessor
import com.velberia.kim.kit.ui.message.menu.item.KIMForwardMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.kit.utils.AppUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil

class KECalendarPressProcessorFactory: KIMExpMessageMenuFactory() {

    override fun pressType(): String {
        return CALENDAR_PRESS_TYPE
    }

    override fun newProcessor(): KIMMessageMenuProcessor {
        return KCalendarPressTypeProcessor()
    }

    class KCalendarPressTypeProcessor: KIMMessageMenuProcessor(){
        override fun getSupportMenuItem(): MutableList<KIMMessageMenuItem> {
            val menuItems = super.getSupportMenuItem()
            // 在转发项后面插入复制链接项
            val index = menuItems.indexOf(KIMForwardMenuItem)
            if (index >= 0) {
                menuItems.add(index+1, CopyLinkMenuItem)
            } else {
                menuItems.add(CopyLinkMenuItem)
            }
            return menuItems
        }

        override fun onMenuItemClick(
            menuItem: KIMMessageMenuItem,
            message: KIMCoreMessage,
            view: View,
            extData: Any?
        ): Boolean {
            if (menuItem == CopyLinkMenuItem) {
                // Returning true when the content is not a calendar card, or has no link, still
                // marks the click as handled, so the base processor never sees it.
                val content = message.content as? KCalendarMessage ?: return true
                val pcLink = content.templateData.href ?: return true
                val copyLink = WpsUrlUtil.replacePlaceholder(pcLink)
                AppUtil.copy2Clipboard("text",  copyLink)
                WToastUtil.show(R.string.kim_ui_copy_success)
                return true
            }
            return super.onMenuItemClick(menuItem, message, view, extData)
        }
    }

    companion object {
        const val CALENDAR_PRESS_TYPE = "calendar_press"
    }
}
