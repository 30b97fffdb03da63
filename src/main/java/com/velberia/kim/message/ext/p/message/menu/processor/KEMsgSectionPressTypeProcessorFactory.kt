/*
 * Supplies the processor for the "text-selection" press type, used when part of a message's text
 * is selected. Its menu is fixed to copy, forward and select all, and quick reply is removed after
 * base filtering. Copy and forward read the selected text from the MenuExtData passed as extData,
 * act on it directly and return true. Select all and any other item go to the base handling.
 */
package com.velberia.kim.message.ext.p.message.menu.processor

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.contacts.service.model.share.ShareTextModel
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuFactory
import com.velberia.kim.kit.extension.msg.menu.KIMMessageMenuProcessor
import com.velberia.kim.kit.ui.message.menu.item.KIMCopyMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMForwardMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMQuickReplyMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMSelectAllMenuItem
import com.velberia.kim.kit.ui.message.menu.model.MenuExtData
import com.velberia.kim.kit.utils.span.KCopyUtil
import com.velberia.kim.message.ext.p.message.stat.MessageExtStat

/**
 * 选中文本 支持 复制 转发 全选 不支持 快捷回复 操作
 */
class KEMsgSectionPressTypeProcessorFactory : KIMExpMessageMenuFactory() {

    override fun pressType(): String {
        return "text-selection"
    }

    override fun newProcessor(): KIMMessageMenuProcessor {
        return KMsgSectionPressTypeProcessor()
    }

    class KMsgSectionPressTypeProcessor : KIMMessageMenuProcessor() {

        /**
         * Builds a fresh list instead of extending the base one, so no base items are offered
         * here. The order is copy, then forward, then select all.
         */
        override fun getSupportMenuItem(): MutableList<KIMMessageMenuItem> {
            return mutableListOf(
                KIMCopyMenuItem,
                KIMForwardMenuItem,
                KIMSelectAllMenuItem
            )
        }

        override fun filterSupportItem(
            source: MutableList<KIMMessageMenuItem>,
            chatType: Int,
            message: KIMCoreMessage,
            myRole: Int
        ): MutableList<KIMMessageMenuItem> {
            // 排除快捷回复菜单
            return super.filterSupportItem(source, chatType, message, myRole)
                .toMutableList().apply {
                    // The base class filters first. toMutableList then copies its result, so
                    // removing quick reply leaves the base's returned list untouched.
                    remove(KIMQuickReplyMenuItem)
                }
        }

        override fun onMenuItemClick(
            menuItem: KIMMessageMenuItem,
            message: KIMCoreMessage,
            view: View,
            extData: Any?
        ): Boolean {
            MessageExtStat.statMenuClick(menuItem)
            when (menuItem) {
                is KIMCopyMenuItem -> {
                    // 复制
                    val menuExtData = extData as? MenuExtData
                    // If extData is not a MenuExtData, or it carries no section text, nothing is
                    // copied but the click still returns true.
                    val sectionText = menuExtData?.sectionData?.sectionText
                    sectionText?.let {
                        // The selected text goes through replaceText and is turned into a plain
                        // String before copyText receives it.
                        KCopyUtil.copyText(KCopyUtil.replaceText(it).toString())
                    }
                }
                is KIMForwardMenuItem -> {
                    // 转发
                    val menuExtData = extData as? MenuExtData
                    val sectionText = menuExtData?.sectionData?.sectionText
                    sectionText?.let {
                        val context = view.context
                        // Sharing needs a FragmentActivity. From any other context the forward
                        // does nothing, yet the click still counts as handled.
                        if (context is FragmentActivity) {
                            val openContactSelectParam =
                                KIMISdkContactsService.OpenContactSelectParam().apply {
                                    this.shareModel =  ShareTextModel(it.toString())
                                }
                            // If getLinkUpService returns null for the contacts service, share is
                            // skipped without any other effect.
                            KIM.getService().getLinkUpService(KIMISdkContactsService::class.java)
                                ?.share(context, openContactSelectParam, false, null)
                        }
                    }
                }
                else -> {
                    // Select all, and any item not matched above, keep the base behaviour and
                    // return its result.
                    return super.onMenuItemClick(menuItem, message, view, extData)
                }
            }
            // Reached only for copy and forward, which are reported as handled whether or not any
            // text was copied or shared.
            return true
        }

    }
}
