/*
 * Implements the collect action of message multi-select mode. When it is clicked,
 * filterForwardMessage keeps only the selected items whose registered cell reports supportForward.
 * If any items were dropped, it asks the user to confirm first. It then joins the kept message ids
 * with commas and passes them, with the chat id, to the collect link-up service. The registry of
 * cells is filled once in init and is read during each click.
 */
package com.velberia.kim.message.ext.p.message.menu.multiselect

import androidx.fragment.app.Fragment
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.extension.getBindingClass
import com.velberia.kim.kit.extension.msg.KIMExpMultiSelectFun
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.extension.msg.list.inter.KMessageListFragmentInter
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpBaseMessageItem
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpMessageListItem
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.permission.launcher.callback.Callback0
import com.norvavio.woa.lib.utils.permission.launcher.callback.Callback1
import com.norvavio.woa.lib.wui.dialog.CommonDialogFragment

class KMultiSelectCollect : KIMExpMultiSelectFun {
    private val messageConfigsRegistry = HashMap<Class<*>, KIMExpMessageBaseCell<*, out KIMExpMessageListItem>>()

    init {
        // Cells are keyed by their binding class, so two cells with the same binding class
        // overwrite each other and the last one returned is kept.
        KIM.getService().getMeatsOnBone(KIMExpMessageBaseCell::class.java).forEach {
            messageConfigsRegistry[it.getBindingClass()] = it as KIMExpMessageBaseCell<*, out KIMExpMessageListItem>
        }
    }

    override fun title(): Int {
        return R.string.kim_ui_msg_menu_collect
    }

    override fun priority(): Int {
        return 20
    }

    override fun isSupport(): Boolean {
        return true
    }

    override fun image(): Int {
        return R.drawable.kim_ui_message_popup_menu_ic_message_collect
    }

    override fun isSupportByChatInfo(chatInfo: KIMCoreChat): Boolean {
        var support = true
        return support
    }

    override fun onClicked(
        hostFragment: Fragment,
        selectedCoreMessageList: List<KIMExpBaseMessageItem<*>>,
        chatInfo: KIMCoreChat
    ) {
        // This block runs only after filtering, and only after confirmation when some items were
        // dropped; cancelling the dialog skips collecting entirely.
        filterForwardMessage(hostFragment,selectedCoreMessageList){
            val selectedMessageList =it
            val targetMessageBuilder = StringBuilder()
            // Example: ids 11, 12 and 13 become "11,12,13", while an empty filtered list gives an
            // empty string.
            selectedMessageList.forEachIndexed { index, message ->
                if (index > 0) {
                    targetMessageBuilder.append(",")
                }
                targetMessageBuilder.append(message.msgId)
            }
            //退出多选模式
            (hostFragment as? KMessageListFragmentInter)?.exitMultiSelectMode()

            val collectService = KIM.getService().getLinkUpService(KIMKitLinkupService.CollectService::class.java)
            // chatId must parse as a Long or toLong throws; if the collect service is not
            // registered, the ?. call sends nothing.
            collectService?.msgCollectMerge(chatInfo.chatId.toLong(),targetMessageBuilder.toString(),Runnable{
                //退出多选模式
                (hostFragment as? KMessageListFragmentInter)?.exitMultiSelectMode()
            })
        }
    }

    private fun filterForwardMessage(
        fragment: Fragment,
        selected: List<KIMExpBaseMessageItem<*>>,
        callback: Callback1<List<KIMCoreMessage>>
    ) {
        // Lookup uses each item's runtime class; an item whose class has no registered cell, or
        // whose cell returns false, is dropped.
        val selectedForwardMessageList =
            selected.filter {
                (messageConfigsRegistry?.get(it::class.java) as KIMExpMessageBaseCell<*, KIMExpMessageListItem>?)
                    ?.supportForward(it as KIMExpMessageListItem) == true
            }

        val coreMessageList = selectedForwardMessageList.map { it.item.message }

        // Example: 5 selected with 3 supported gives 2, which is shown in the prompt; if none are
        // supported, confirming still passes an empty list on.
        val notQualifiedNumber = selected.size - selectedForwardMessageList.size
        if (notQualifiedNumber > 0) {
            CommonDialogFragment.Builder()
                .setTitle(WResourcesUtil.getString(R.string.kim_ui_common_alert))
                .setContent(
                    WResourcesUtil.getString(
                        R.string.kim_ui_message_list_forward_message_not_qualified,
                        notQualifiedNumber.toString()
                    )
                )
                .setPositiveButton(WResourcesUtil.getString(R.string.kim_ui_common_confirm), -1) { _, _ ->
                    callback.invoke(coreMessageList)
                }
                .setNegativeButton(WResourcesUtil.getString(R.string.kim_ui_cancel), -1, null)
                .create()
                .show(fragment.childFragmentManager, "message_filter_confirm")
        } else {
            // Nothing was dropped, so continue without a prompt, including when the selection is
            // empty.
            callback.invoke(coreMessageList)
        }
    }
}
