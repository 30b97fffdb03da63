/*
 * Singleton menu item for an AI document summary; its label is looked up from string resources on
 * every call.
 */
package com.velberia.kim.kit.ui.message.menu.item

import com.velberia.kim.expand.R
import com.norvavio.woa.lib.utils.WResourcesUtil

/**
 * @brief AI摘要
 */
object KIMAIDocSummaryMenuItem : KIMMessageMenuItem() {
    override fun identifier(): String = "kim_ai_doc_summary"

    override fun label(): String = WResourcesUtil.getString(R.string.msg_menu_docs_ai_summary)

    override fun iconResId(): Int = R.drawable.kim_ui_message_popup_menu_ic_ai_doc_summary

    /**
     * 450 falls numerically between delete (100) and recall (500).
     */
    override fun priority(): Int = 450
}
