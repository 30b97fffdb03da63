/*
 * Singleton "like" entry for the AI document summary menu, with a selector icon and priority 90.
 * Its identifier is what the adapter and panel compare against to mark the like state.
 */
package com.velberia.kim.sdk.docs.kit.message.ai

import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.lib.utils.WResourcesUtil

object KAIDocSummaryLikeMenuItem : KIMMessageMenuItem() {
    override fun iconResId(): Int {
        return R.drawable.kim_ui_ai_doc_summary_menu_like_selector
    }

    override fun label(): String {
        return WResourcesUtil.getString(R.string.docs_ai_summary_like)
    }

    override fun identifier(): String {
        return "kim_ai_doc_summary_like"
    }

    override fun priority(): Int = 90

}
