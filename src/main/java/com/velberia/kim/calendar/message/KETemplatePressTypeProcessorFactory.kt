/*
 * Adds a copy-link action to the long-press menu for messages of press type "template" and handles
 * it. Each newProcessor call returns a new processor. It adds TemplateLinkCopyItem to the
 * inherited menu items. A click on that item copies the href of a KTemplateMessage's data to the
 * clipboard and shows a success toast. Other items go to the superclass handler.
 */
package com.velberia.kim.calendar.message

import android.view.View
import com.velberia.kim.calendar.R
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuFactory
import com.velberia.kim.kit.extension.msg.menu.KIMMessageMenuProcessor
import com.velberia.kim.kit.ui.message.menu.item.KIMCopyLinkMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.kit.utils.AppUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil

class KETemplatePressTypeProcessorFactory : KIMExpMessageMenuFactory() {
    companion object {
        const val PRESS_TYPE_TEMPLATE = "template"
    }

    override fun newProcessor(): KIMMessageMenuProcessor {
        return KTemplatePressTypeProcessor()
    }

    override fun pressType(): String {
        return PRESS_TYPE_TEMPLATE
    }

    class KTemplatePressTypeProcessor: KIMMessageMenuProcessor() {

        override fun getSupportMenuItem(): MutableList<KIMMessageMenuItem> {
            val data = super.getSupportMenuItem()
            data.add(TemplateLinkCopyItem())
            return data
        }

        override fun onMenuItemClick(
            menuItem: KIMMessageMenuItem,
            message: KIMCoreMessage,
            view: View,
            extData: Any?
        ): Boolean {
            // If the content is not a KTemplateMessage, the click is reported as unhandled. No
            // copy or toast happens, and the superclass is not asked.
            if (menuItem is TemplateLinkCopyItem) {
                val templateMessage = message.content as? KTemplateMessage ?: return false
                // The href may be null and is passed on unchanged.
                AppUtil.copy2Clipboard("text", templateMessage.data?.href)
                WToastUtil.show(R.string.kim_ui_copy_success)
                return true
            }
            return super.onMenuItemClick(menuItem, message, view, extData)
        }
    }

    class TemplateLinkCopyItem: KIMCopyLinkMenuItem() {
        /**
         * The class keeps the KIMCopyLinkMenuItem type but gives its own priority, icon and label.
         */
        override fun priority(): Int = 35

        override fun iconResId(): Int = R.drawable.kim_ui_message_popup_menu_ic_copy

        override fun label(): String = WResourcesUtil.getString(R.string.kim_ui_template_link_copy)
    }
}
