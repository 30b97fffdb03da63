/*
 * Supplies the processor for the "msg-merge" press type. It keeps the base click handling, but
 * records a click statistic first. It also removes the multi-select entry from the menu items the
 * base class supports.
 */
package com.velberia.kim.message.ext.p.message.menu.processor

import android.view.View
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuFactory
import com.velberia.kim.kit.extension.msg.menu.KIMMessageMenuProcessor
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMMultiSelectMenuItem
import com.velberia.kim.message.ext.p.message.stat.MessageExtStat

/**
 * 不支持 多选处理 功能原菜单操作
 */
class KEMsgMergePressTypeProcessorFactory : KIMExpMessageMenuFactory() {

    override fun pressType(): String {
        return "msg-merge"
    }

    override fun newProcessor(): KIMMessageMenuProcessor {
        return KMsgMergePressTypeProcessor()
    }

    class KMsgMergePressTypeProcessor : KIMMessageMenuProcessor() {

        override fun onMenuItemClick(
            menuItem: KIMMessageMenuItem,
            message: KIMCoreMessage,
            view: View,
            extData: Any?
        ): Boolean {
            MessageExtStat.statMenuClick(menuItem)
            return super.onMenuItemClick(menuItem, message, view, extData)
        }

        override fun getSupportMenuItem(): MutableList<KIMMessageMenuItem> {
            return super.getSupportMenuItem().apply {
                // remove compares by equality, so it drops the first multi-select entry if the
                // base list holds one and does nothing otherwise. The base list is changed in
                // place by apply and then returned.
                remove(KIMMultiSelectMenuItem)
            }
        }
    }
}
