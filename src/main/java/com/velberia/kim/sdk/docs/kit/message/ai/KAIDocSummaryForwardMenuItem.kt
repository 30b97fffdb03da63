/*
 * Singleton menu entry for forwarding an AI document summary, reusing the shared forward icon and
 * label, with identifier "kim_ai_doc_summary_forward" and priority 30 in the message menu.
 */
package com.velberia.kim.sdk.docs.kit.message.ai

import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.lib.utils.WResourcesUtil

object KAIDocSummaryForwardMenuItem : KIMMessageMenuItem() {
    override fun iconResId(): Int {
        return R.drawable.kim_ui_message_popup_menu_ic_forward
    }

    override fun label(): String {
        return WResourcesUtil.getString(R.string.kim_ui_msg_menu_forward)
    }

    override fun identifier(): String {
        return "kim_ai_doc_summary_forward"
    }

    override fun priority(): Int = 30

}
