/*
 * Defines the retry entry of the summary menu as a singleton with its own icon, localized label,
 * stable identifier and a priority of 70. It is visible only inside this module.
 */
package com.velberia.kim.sdk.docs.kit.message.ai

import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.lib.utils.WResourcesUtil

internal object KAIDocSummaryRetryMenuItem : KIMMessageMenuItem() {
    override fun iconResId(): Int {
        return R.drawable.kim_ui_ai_doc_summary_menu_retry
    }

    override fun label(): String = WResourcesUtil.getString(R.string.docs_ai_summary_retry)

    override fun identifier(): String {
        return "kim_ai_doc_summary_retry"
    }

    override fun priority(): Int = AI_DOC_SUMMARY_RETRY_MENU_PRIORITY
}
