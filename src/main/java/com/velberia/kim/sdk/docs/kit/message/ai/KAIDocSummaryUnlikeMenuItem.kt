/*
 * Defines the unlike entry of the summary menu as a singleton with priority 110. Its icon is a
 * selector drawable, so the image can change with the view's state.
 */
package com.velberia.kim.sdk.docs.kit.message.ai

import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.lib.utils.WResourcesUtil

internal object KAIDocSummaryUnlikeMenuItem : KIMMessageMenuItem() {
    override fun iconResId(): Int {
        return R.drawable.kim_ui_ai_doc_summary_menu_unlike_selector
    }

    override fun label(): String = WResourcesUtil.getString(R.string.docs_ai_summary_unlike)

    override fun identifier(): String {
        return "kim_ai_doc_summary_unlike"
    }

    override fun priority(): Int = AI_DOC_SUMMARY_UNLIKE_MENU_PRIORITY
}
