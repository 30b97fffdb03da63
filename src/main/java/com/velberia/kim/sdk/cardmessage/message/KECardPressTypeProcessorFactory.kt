/*
 * Builds the long-press menu for card messages. The factory answers to press type card and creates
 * a processor whose starting list is reply, forward, copy link, multi-select and recall.
 * filterSupportItem trims that list for each message. With an operator allow list, permission
 * codes decide reply and forward. Without one, a card with actions loses both, and a card the
 * helper rejects loses the whole menu. Copy link stays only when the link's realUrl() is non-null.
 * Clicking it copies that URL after placeholder replacement, and every other item goes to the base
 * processor.
 */
package com.velberia.kim.sdk.cardmessage.message

import android.view.View
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCardMessage
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuFactory
import com.velberia.kim.kit.extension.msg.menu.KIMMessageMenuProcessor
import com.velberia.kim.kit.ui.message.menu.item.KIMForwardMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMMultiSelectMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMRecallMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMReplyMenuItem
import com.velberia.kim.kit.utils.AppUtil
import com.velberia.kim.sdk.cardmessage.R
import com.velberia.kim.sdk.cardmessage.hasActions
import com.velberia.kim.sdk.cardmessage.hasAllowPermission
import com.velberia.kim.sdk.cardmessage.message.menu.CopyLinkMenuItem
import com.velberia.kim.sdk.cardmessage.realUrl
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil

class KECardPressTypeProcessorFactory : KIMExpMessageMenuFactory() {

    override fun newProcessor(): KIMMessageMenuProcessor {
        return KCardPressTypeProcessor()
    }

    override fun pressType(): String {
        return CARD_PRESS_TYPE
    }

    class KCardPressTypeProcessor : KIMMessageMenuProcessor() {

        override fun getSupportMenuItem(): MutableList<KIMMessageMenuItem> {
            return arrayListOf(
                KIMReplyMenuItem,
                KIMForwardMenuItem,
                CopyLinkMenuItem,
                KIMMultiSelectMenuItem,
                KIMRecallMenuItem
            )
        }

        override fun filterSupportItem(
            source: MutableList<KIMMessageMenuItem>,
            chatType: Int,
            message: KIMCoreMessage,
            myRole: Int
        ): List<KIMMessageMenuItem> {
            if (message.content is KIMCoreCardMessage) {
                val cardMessage = message.content as KIMCoreCardMessage
                // `isNullOrEmpty() == false` holds only for a non-null, non-empty list. A null
                // config or null list makes the chain null, which takes the else branch.
                if (cardMessage.getConfig()?.operatorAllowList?.isNullOrEmpty() == false) {
                    // permission 2 keeps both reply and forward
                    if (!cardMessage.hasAllowPermission(2)) {
                        // Without permission 2, permission 4 alone keeps reply and permission 3
                        // alone keeps forward. For example, if only hasAllowPermission(3) is true,
                        // reply is removed and forward stays.
                        if (!cardMessage.hasAllowPermission(4)) {
                            source.remove(KIMReplyMenuItem)
                        }
                        if (!cardMessage.hasAllowPermission(3)) {
                            source.remove(KIMForwardMenuItem)
                        }
                    }
                } else {
                    if (cardMessage.hasActions()) {
                        source.remove(KIMReplyMenuItem)
                        source.remove(KIMForwardMenuItem)
                    }
                }
                // Copy link is removed when the link itself is null or when realUrl() returns
                // null.
                if (cardMessage.getLink()?.realUrl() == null) {
                    source.remove(CopyLinkMenuItem)
                }
                // Without an allow list, a card the helper rejects loses the whole menu; an allow
                // list has already decided above. The emptied list still goes through super.
                if (cardMessage.getConfig()?.operatorAllowList.isNullOrEmpty() && !KCardMessageHelper.supportMessageMenu(cardMessage)) {
                    source.clear()
                }
            }
            // Non-card messages reach this call with the list unchanged.
            return super.filterSupportItem(source, chatType, message, myRole)
        }

        override fun onMenuItemClick(
            menuItem: KIMMessageMenuItem,
            message: KIMCoreMessage,
            view: View,
            extData: Any?
        ): Boolean {
            when (menuItem) {
                is CopyLinkMenuItem -> {
                    // A non-card message returns true without copying or showing a toast.
                    val cardMessage = (message.content as? KIMCoreCardMessage) ?: return true
                    val url = cardMessage.getLink()
                    val content = WpsUrlUtil.replacePlaceholder(url.realUrl())
                    AppUtil.copy2Clipboard("text", content)
                    WToastUtil.show(R.string.kim_ui_copy_success)
                    return true
                }
            }
            return super.onMenuItemClick(menuItem, message, view, extData)
        }
    }

    companion object {
        const val CARD_PRESS_TYPE = "card"
    }
}
