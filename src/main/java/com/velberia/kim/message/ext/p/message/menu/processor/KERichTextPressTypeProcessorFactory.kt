/*
 * Supplies the processor for "rich-text" messages, whose content mixes text and image items. Text
 * selection is offered only when at least one item has non-empty text, and copy is placed first in
 * the menu. On copy, the items are joined in order into one styled string: text items get the
 * highlights stored in the message ext JSON, and image items become a placeholder string. That
 * string is handed to replaceCopyText, and then the base handling also runs.
 */
package com.velberia.kim.message.ext.p.message.menu.processor

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCorePicTextMessage
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuFactory
import com.velberia.kim.kit.extension.msg.menu.KIMMessageMenuProcessor
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.ui.message.menu.item.KIMCopyMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.kit.ui.span.KMsgHighlightManager
import com.velberia.kim.kit.ui.span.data.KChatMsgExtraContent
import com.velberia.kim.kit.utils.span.KCopyUtil
import com.velberia.kim.message.ext.p.message.stat.MessageExtStat
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil

/**
 * 富文本（图文混排）消息操作
 */
class KERichTextPressTypeProcessorFactory : KIMExpMessageMenuFactory() {

    override fun pressType(): String {
        return "rich-text"
    }

    override fun newProcessor(): KIMMessageMenuProcessor {
        return KRichTextPressTypeProcessor()
    }

    open class KRichTextPressTypeProcessor : KIMMessageMenuProcessor() {

        override fun supportTextSelection(message: KIMCoreMessage): Boolean {
            // 图文消息中是否包含文本元素，有则支持文本选择
            val coreMessageContent = message.content
            if (coreMessageContent is KIMCorePicTextMessage) {
                // For example, items [image, text "hi"] give one match, so selection is allowed.
                // Items holding only images or empty text give false, as do a null list and any
                // other content type.
                coreMessageContent.picTextMessageItemList?.filter { it.textMessage?.text?.isNotEmpty() == true }
                    ?.let {
                        if (it.isNotEmpty()) {
                            return true
                        }
                    }
            }
            return false
        }

        override fun getSupportMenuItem(): MutableList<KIMMessageMenuItem> {
            return super.getSupportMenuItem().apply {
                // Index 0 makes copy the first entry, ahead of whatever the base list already
                // holds.
                add(0, KIMCopyMenuItem)
            }
        }

        override fun onMenuItemClick(
            menuItem: KIMMessageMenuItem,
            message: KIMCoreMessage,
            view: View,
            extData: Any?
        ): Boolean {
            MessageExtStat.statMenuClick(menuItem)
            // Non-copy clicks, and copy on any other content type, go straight to the base
            // handling.
            if (menuItem is KIMCopyMenuItem && message.content is KIMCorePicTextMessage) {
                // 复制
                val sb = SpannableStringBuilder()
                val corePicTextMessage = message.content as KIMCorePicTextMessage
                // The ext string is parsed on every copy click. If parsing yields null or the JSON
                // has no highlights, highlights is null and null is passed on as each item's
                // highlight list.
                val kChatMsgExtraContent = WJsonUtil.fromJson(
                    message.ext,
                    KChatMsgExtraContent::class.java
                )
                // 返回所有的高亮数据
                val highlights = kChatMsgExtraContent?.ext?.highlights

                // Highlight entries carry the index of the item they belong to, so item i gets
                // only those whose index equals i. For example, a highlight with index 2 styles
                // only the third item's text.
                corePicTextMessage.picTextMessageItemList.forEachIndexed { i, item ->
                    val textMessage = item.textMessage
                    if (textMessage != null) {
                        // A new TextView on the view's context is created for each text item and
                        // passed to the highlight manager together with the message.
                        sb.append(
                            KMsgHighlightManager.instance.updateHighlight(
                                SpannableStringBuilder(textMessage.text),
                                highlights?.filter { highlight -> highlight.index == i },
                                TextView(view.context),
                                message
                            )
                        )
                    }

                    // An item may hold both text and an image. In that case its text is appended
                    // first, then the image placeholder.
                    val imageMessage = item.imageMessage
                    if (imageMessage != null) {
                        sb.append(
                            WResourcesUtil.getString(R.string.kim_ui_chat_list_summary_image)
                        )
                    }
                }
                // Unlike the plain text processor, this one still runs the base click handling
                // after this call and returns its result.
                KCopyUtil.replaceCopyText(sb)
            }

            return super.onMenuItemClick(menuItem, message, view, extData)
        }

    }
}
