/*
 * Singleton menu entry for copying AI document summary text, reusing the shared copy icon and
 * label, with identifier "kim_ai_doc_summary_copy_text" and priority 10 in the message menu.
 */
package com.velberia.kim.sdk.docs.kit.message.ai

import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.lib.utils.WResourcesUtil

object KAIDocSummaryCopyMenuItem : KIMMessageMenuItem() {
    override fun iconResId(): Int {
        return R.drawable.kim_ui_message_popup_menu_ic_copy
    }

    override fun label(): String {
        return WResourcesUtil.getString(R.string.kim_ui_msg_menu_copy)
    }

    override fun identifier(): String {
        return "kim_ai_doc_summary_copy_text"
    }

    override fun priority(): Int = 10

}
