/*
 * Defines the stop entry of the summary menu as a singleton, priority 150. Unlike the other item
 * objects shown here, it is public, so code outside this module can refer to it.
 */
package com.velberia.kim.sdk.docs.kit.message.ai

import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.lib.utils.WResourcesUtil

object KAIDocSummaryStopMenuItem : KIMMessageMenuItem() {
    override fun iconResId(): Int {
        return R.drawable.kim_ui_ai_doc_summary_menu_stop
    }

    override fun label(): String = WResourcesUtil.getString(R.string.docs_ai_summary_stop)

    override fun identifier(): String {
        return "kim_ai_doc_summary_stop"
    }

    override fun priority(): Int = AI_DOC_SUMMARY_STOP_MENU_PRIORITY
}
