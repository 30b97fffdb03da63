/*
 * Supplies the tip-off entry's icon, resource-loaded label, fixed identifier and priority for the
 * message menu; TipOffAIMessageProcessor returns it from extMenuItems.
 */
package com.velberia.kim.sdk.webapp.extension.menu

import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.sdk.workbench.R
import com.norvavio.woa.lib.utils.WResourcesUtil

class TipOffMenuItem : KIMMessageMenuItem() {
    override fun iconResId(): Int {
        return R.drawable.kim_ui_ic_ai_tip_off
    }

    override fun label(): String {
        return WResourcesUtil.getString(R.string.ai_answer_report)
    }

    override fun identifier(): String {
        return "tip_off_menu"
    }

    override fun priority(): Int {
        return 1000
    }
}
