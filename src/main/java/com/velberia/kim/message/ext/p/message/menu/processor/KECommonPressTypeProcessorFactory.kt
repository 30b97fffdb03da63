/*
 * Supplies the menu processor for the "common" press type. Each call to newProcessor returns a
 * fresh processor. That processor records a click statistic for every menu item, then passes the
 * click unchanged to the base handling and returns its result.
 */
package com.velberia.kim.message.ext.p.message.menu.processor

import android.view.View
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuFactory
import com.velberia.kim.kit.extension.msg.menu.KIMMessageMenuProcessor
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.message.ext.p.message.stat.MessageExtStat

/**
 * 打点处理功能原菜单操作
 */
class KECommonPressTypeProcessorFactory : KIMExpMessageMenuFactory() {

    override fun pressType(): String {
        return "common"
    }

    override fun newProcessor(): KIMMessageMenuProcessor {
        return KCommonPressTypeProcessor()
    }

    class KCommonPressTypeProcessor : KIMMessageMenuProcessor() {

        override fun onMenuItemClick(
            menuItem: KIMMessageMenuItem,
            message: KIMCoreMessage,
            view: View,
            extData: Any?
        ): Boolean {
            // The statistic is recorded before delegating, so every click is counted whatever the
            // base handling returns.
            MessageExtStat.statMenuClick(menuItem)
            return super.onMenuItemClick(menuItem, message, view, extData)
        }

    }
}
