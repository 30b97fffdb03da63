/*
 * Customizes the message detail page for messages opened with the merge source type and leaves
 * other source types to the default handling. configureMoreDialog returns bottom-sheet items: a
 * forward entry that passes a ForwardCommonModel to the contacts service's share flow, and a
 * save-to-notes entry that is added only when the note config allows it. onMessageLongClicked
 * sends long clicks to the detail-page extension service when one is registered, and otherwise to
 * the superclass. showMenuPop builds an operation popup that offers copy only when the message has
 * copy text.
 */
package com.velberia.kim.message.ext.p.message.extension.message

import android.view.View
import androidx.fragment.app.Fragment
import com.velberia.kim.api.messageext.KIMDetailPageExtService
import com.velberia.kim.api.messageext.KIMNoteConfig
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.contacts.service.model.share.ForwardCommonModel
import com.velberia.kim.kit.extension.model.KIMMessageMenuItem
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageDetail
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.ui.message.menu.item.KIMCopyMenuItem
import com.velberia.kim.message.ext.p.message.menu.multiselect.KMultiSelectSaveNotes
import com.velberia.kim.message.ext.p.message.menu.ui.MsgContextMenuPanel
import com.velberia.kim.message.ext.p.message.menu.ui.MsgOperationMenuPopupWindow
import com.velberia.kim.kit.utils.AppUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialogFragment
import com.norvavio.woa.sdk.sticker.model.EmojiInfo
import kotlin.collections.listOf

class KMergeMessageDetailImpl : KIMExpMessageDetail() {

    companion object {
        private const val MERGE_TYPE = "source_type_merge"
    }

    override fun configureMoreDialog(
        fragment: Fragment,
        sourceType: String,
        message: KIMCoreMessage
    ): MutableList<WBottomSheetDialogFragment.ItemBean>? {
        // Other source types get null rather than an empty list, so this method adds no items for
        // them.
        if (sourceType != MERGE_TYPE) {
            return null
        }
        // The forward item always comes first, and the save-notes item is appended only when the
        // note checks below pass, so the list holds one or two items.
        val result = arrayListOf<WBottomSheetDialogFragment.ItemBean>()
        // 转发消息
        result.add(
            WBottomSheetDialogFragment.ItemBean(
                fragment.getString(R.string.kim_ui_msg_menu_forward),
                1,
                -1
            ) { _, _ ->
                KIM.getService().getLinkUpService(
                    KIMISdkContactsService::class.java
                )?.let {
                    // The chat summary is computed synchronously inside the click handler, before
                    // the share call.
                    val shareModel = ForwardCommonModel(
                        message.assumeId,
                        message.chatId.toLong(),
                        -1,
                        message.msgId.toLong(),
                        KIM.getControl().customChatSummaryFormatter.blockingGetFormattedChatSummary(
                            message
                        ),
                        true
                    )
                    // If the contacts service is not registered or the fragment has no context,
                    // the click does nothing and gives no feedback.
                    fragment.context?.let { context ->
                        it.share(
                            context,
                            KIMISdkContactsService.OpenContactSelectParam().apply {
                                this.shareModel = shareModel
                            }, false, null
                        )
                    }
                }
            }
        )
        KIM.getService()
        // Falls back to a fresh instance when no note config is registered
        val noteConfig = KIM.kFun.configMaps[KIMNoteConfig::class.java] as? KIMNoteConfig
            ?: if (!KIMNoteConfig::class.isAbstract) KIMNoteConfig::class.java.newInstance() else null
        // A null config fails this check and leaves only the forward item. That happens when no
        // KIMNoteConfig is registered and the class is abstract.
        if (noteConfig?.noteEnable == true) {
            // 保存消息到笔记
            if (noteConfig.messageToNoteEnable && noteConfig.saveNoteEnable) {
                // Each click creates a new KMultiSelectSaveNotes and passes it a one-element list
                // holding only this message's id.
                result.add(
                    WBottomSheetDialogFragment.ItemBean(
                        fragment.getString(R.string.kim_ui_msg_menu_save_notes),
                        2,
                        -1
                    ) { _, _ ->
                        // 保存消息到笔记
                        KMultiSelectSaveNotes().handleSaveNotes(
                            fragment,
                            message.chatId,
                            listOf(message.msgId),
                            false
                        )
                    }
                )
            }
        }
        return result
    }

    override fun onMessageLongClicked(
        fragment: Fragment,
        sourceType: String,
        message: KIMCoreMessage,
        view: View,
        menuProcessorType: String
    ): Boolean {
        // This returns true only when KIMDetailPageExtService is available. A merge message with
        // no such service still falls through to the superclass.
        if (sourceType == MERGE_TYPE) {
            KIM.getService().getLinkUpService(KIMDetailPageExtService::class.java)?.let {
                it.showDetailPageLongClickMenu(view, sourceType, message)
                return true
            }
        }

        return super.onMessageLongClicked(fragment, sourceType, message, view, menuProcessorType)
    }

    /**
     * The copy text is read once and captured by the listener, so the clipboard gets the text as
     * it was when the popup opened.
     */
    private fun showMenuPop(
        message: KIMCoreMessage,
        view: View
    ) {
        val menuItemList = ArrayList<KIMMessageMenuItem>()
        // 复制
        val content: String? =
            KIM.getControl().customChatSummaryFormatter.getMsgCopyText(
                message
            )
        if (!content.isNullOrEmpty()) {
            menuItemList.add(
                KIMMessageMenuItem(
                    KIMCopyMenuItem.iconResId(),
                    KIMCopyMenuItem.label(),
                    KIMCopyMenuItem.identifier()
                )
            )
        }

        // With no copy text the list stays empty and no popup is shown.
        if (menuItemList.isEmpty()) {
            return
        }

        val window =
            MsgOperationMenuPopupWindow()
        // Every click dismisses the window first. Only the copy item then acts, and emoji clicks
        // just close the window.
        window.setListener(object : MsgContextMenuPanel.IMsgContextMenuPanelListener {
            override fun onMenuItemClick(v: View, position: Int, item: KIMMessageMenuItem) {
                window.dismiss()
                if (item.identifier == KIMCopyMenuItem.identifier()) {
                    AppUtil.copy2Clipboard("text", content)
                    WToastUtil.show(R.string.kim_ui_copy_success)
                }
            }

            override fun onEmojiItemClick(
                v: View,
                position: Int,
                item: EmojiInfo
            ) {
                window.dismiss()
            }
        })
        window.show(view, menuItemList)
    }
}
