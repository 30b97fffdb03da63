/*
 * Singleton menu entry that closes the AI document summary, supplying its close icon, localized
 * label, the identifier "kim_ai_doc_summary_close" and priority 50 to the message menu framework.
 */
package com.velberia.kim.sdk.docs.kit.message.ai

import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.lib.utils.WResourcesUtil

object KAIDocSummaryCloseMenuItem : KIMMessageMenuItem() {
    override fun iconResId(): Int {
        return R.drawable.kim_ui_ai_doc_summary_menu_close
    }

    override fun label(): String {
        return WResourcesUtil.getString(R.string.docs_ai_summary_close)
    }

    override fun identifier(): String {
        return "kim_ai_doc_summary_close"
    }

    override fun priority(): Int = 50

}
