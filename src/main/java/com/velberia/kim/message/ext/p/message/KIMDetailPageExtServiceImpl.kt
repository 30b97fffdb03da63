/*
 * Shows a long-press menu for a message on the history detail page and opens local file previews.
 * For a long press, the message's copy text decides whether a copy item is added. With no items
 * the method returns without a popup. Otherwise a popup is shown whose listener closes it on any
 * click. Only the copy item then copies the text and shows a toast, and it logs a stat only for
 * the collect source type. File preview forwards its arguments to KIMLocalFilePreviewActivity.
 */
package com.velberia.kim.message.ext.p.message

import android.content.Context
import android.view.View
import com.velberia.kim.api.messageext.KIMDetailPageExtService
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.model.KIMMessageMenuItem
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.ui.message.menu.item.KIMCopyMenuItem
import com.velberia.kim.kit.utils.AppUtil
import com.velberia.kim.message.ext.p.message.menu.ui.MsgContextMenuPanel
import com.velberia.kim.message.ext.p.message.menu.ui.MsgOperationMenuPopupWindow
import com.velberia.kim.message.ext.p.message.preview.KIMLocalFilePreviewActivity
import com.velberia.kim.message.ext.p.message.utils.KIMStatConst
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.sticker.model.EmojiInfo

/**
 * 历史消息记录页面扩展菜单
 */
class KIMDetailPageExtServiceImpl : KIMDetailPageExtService {

    /**
     * 长按消息显示Menu
     */
    override fun showDetailPageLongClickMenu(
        view: View,
        sourceType: String,
        coreMessage: KIMCoreMessage
    ) {
        // Copy text is computed once, before the popup exists, and the click listener captures
        // this same value, so the clipboard gets the text as it was when the menu opened.
        val menuList = mutableListOf<KIMMessageMenuItem>()
        val copyText = KIM.control.customChatSummaryFormatter.getMsgCopyText(coreMessage)
        if (!copyText.isNullOrEmpty()) {
            menuList.add(
                KIMMessageMenuItem(
                    KIMCopyMenuItem.iconResId(),
                    KIMCopyMenuItem.label(),
                    KIMCopyMenuItem.identifier()
                )
            )
        }

        // A null or empty copy text leaves the list empty, so no popup is created and the long
        // press shows nothing.
        if (menuList.isEmpty()) {
            return
        }

        val msgOperationMenuPopupWindow = MsgOperationMenuPopupWindow()
        // Both callbacks dismiss the popup first, and picking an emoji does nothing else here.
        msgOperationMenuPopupWindow.setListener(object : MsgContextMenuPanel.IMsgContextMenuPanelListener{
            override fun onEmojiItemClick(v: View?, position: Int, item: EmojiInfo) {
                msgOperationMenuPopupWindow.dismiss()
            }

            override fun onMenuItemClick(
                v: View?,
                position: Int,
                item: KIMMessageMenuItem
            ) {
                msgOperationMenuPopupWindow.dismiss()
                // Only the copy identifier is acted on, so any other item just closes the popup.
                if (item.identifier == KIMCopyMenuItem.identifier()) {
                    AppUtil.copy2Clipboard("text", copyText)
                    WToastUtil.show(R.string.kim_ui_copy_success)

                    // Tracking happens only when sourceType equals "source_type_collect"; copies
                    // from any other source are not logged.
                    if (sourceType == SOURCE_TYPE_COLLECT) {
                        KIMStatConst.trackingDetailMore("copy", coreMessage.msgType)
                    }
                }
            }
        })
        msgOperationMenuPopupWindow.show(view, menuList)
    }

    override fun openLocalFilePreviewPage(
        context: Context,
        fileName: String,
        size: Long,
        downloadUrl: String,
        extraInfo: Map<String, Any>?
    ) {
        // All arguments are passed through unchanged, including a null extraInfo.
        KIMLocalFilePreviewActivity.startLocalFilePreviewActivity(
            context,
            fileName,
            size,
            downloadUrl,
            extraInfo
        )
    }

    companion object{
        //来源消息收藏
        const val SOURCE_TYPE_COLLECT = "source_type_collect"
    }
}
