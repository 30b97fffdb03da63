/*
 * Defines the report entry of the summary menu as a singleton with priority 130. Its label comes
 * from the ai_answer_report string rather than a docs_ai_summary string.
 */
package com.velberia.kim.sdk.docs.kit.message.ai

import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.lib.utils.WResourcesUtil

internal object KAIDocSummaryTipOffMenuItem : KIMMessageMenuItem() {
    override fun iconResId(): Int {
        return R.drawable.kim_ui_ai_doc_summary_menu_tip_off
    }

    override fun label(): String = WResourcesUtil.getString(R.string.ai_answer_report)

    override fun identifier(): String {
        return "kim_ai_doc_summary_tip_off"
    }

    override fun priority(): Int = AI_DOC_SUMMARY_TIP_OFF_MENU_PRIORITY
}
