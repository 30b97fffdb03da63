/*
 * Renders a merged-forward chat message as a list cell showing a title and up to four preview
 * lines, each in the form sender：content. bindContentData hides all four preview views, then fills
 * one view per preview entry through showPreviewContent. showPreviewContent writes the text right
 * away with the raw sender string, then rewrites it whenever the user-info lookup for that sender
 * emits. A click records a stat and asks the kit service, if one is available, to open a detail
 * page for the message. The content view's background is replaced by a state background after the
 * base background is applied.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.cell

import android.content.Context
import android.view.View
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreMergeForwardMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMISdkKitService
import com.velberia.kim.kit.api.customServiceNameOrNull
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageDefaultItemView
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.velberia.kim.kit.message.ext.databinding.KimUiMessageListMergeItemBinding
import com.velberia.kim.kit.message.ext.util.KExtStat
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListItemPayloadDiff
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.kit.ui.message.list.adapter.viewholder.internal.MessageBackgroundUtil
import com.velberia.kim.widgets.KTextView
import com.norvavio.woa.lib.utils.WDisplayUtil
import kotlin.math.roundToInt

internal class KEMessageMergeView(
    val binding: KimUiMessageListMergeItemBinding
) : KIMExpMessageDefaultItemView<KIMCoreMergeForwardMessage, MergeItem>(binding.root) {
    /**
     * The flag is set once, at construction, on all four preview views, because bindContentData
     * never touches it.
     */
    init {
        binding.content1.needForceEventToParent = true
        binding.content2.needForceEventToParent = true
        binding.content3.needForceEventToParent = true
        binding.content4.needForceEventToParent = true
    }

    override fun bindContentData(data: MergeItem, diff: KMessageListItemPayloadDiff) {
        with(binding) {
            (data.item.message.content as? KIMCoreMergeForwardMessage)?.let { message ->
                if (data.item.style != 4) binding.root.maxWidth =
                    WDisplayUtil.dip2px(245f)// style 4 keeps the default max width
                titleView.text = message.title
                val preview = message.msgPreview
                val num = preview.size
                // Every bind first hides all four views and clears their movement method, because
                // a recycled view may still show lines from a previous message that had more
                // previews.
                content1.visibility = View.GONE
                content1.movementMethod = null
                content2.visibility = View.GONE
                content2.movementMethod = null
                content3.visibility = View.GONE
                content3.movementMethod = null
                content4.visibility = View.GONE
                content4.movementMethod = null

                // Indices above 3 match no branch, so a list of six previews shows only the first
                // four, and an empty list leaves only the title visible.
                for (i in 0 until num) {
                    when (i) {
                        0 -> {
                            showPreviewContent(
                                data.item.message.chatId,
                                preview[i].sender.orEmpty(),
                                preview[i].contentPreviews.orEmpty(),
                                content1
                            )
                        }
                        1 -> {
                            showPreviewContent(
                                data.item.message.chatId,
                                preview[i].sender.orEmpty(),
                                preview[i].contentPreviews.orEmpty(),
                                content2
                            )
                        }
                        2 -> {
                            showPreviewContent(
                                data.item.message.chatId,
                                preview[i].sender.orEmpty(),
                                preview[i].contentPreviews.orEmpty(),
                                content3
                            )
                        }
                        3 -> {
                            showPreviewContent(
                                data.item.message.chatId,
                                preview[i].sender.orEmpty(),
                                preview[i].contentPreviews.orEmpty(),
                                content4
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onMessageContentClick(message: KIMCoreMessage) {
        super.onMessageContentClick(message)
        // 埋点
        KExtStat.statMessageClick(data.item)
        (message.content as? KIMCoreMergeForwardMessage)?.let {
            // This runs only for merge-forward content, and only when the service lookup returns
            // non-null. A null title is passed as an empty string, and the source tag is fixed.
            KIM.service.getLinkUpService(KIMISdkKitService::class.java)?.openMessageDetail(
                context,
                message.chatId,
                it.title.orEmpty(),
                message.msgId,
                message.msgType,
                "source_type_merge",
                ""
            )
        }
    }

    override fun setBackground(
        context: Context,
        data: MessageItem,
        contentWrapper: View,
        contentView: View,
        isShowQuickReply: Boolean
    ) {
        super.setBackground(context, data, contentWrapper, contentView, isShowQuickReply)
        // This runs after super, so the state background overrides whatever the base class set on
        // the content view.
        contentView.background = MessageBackgroundUtil.stateBackground(context, data)
    }

    private fun showPreviewContent(
        chatId: String,
        sender: String,
        content: String,
        textView: KTextView
    ) {
        textView.visibility = View.VISIBLE
        // The spacing is 1.2 times the text size in pixels, rounded, so a 30 px text size gives
        // 36.
        val lineSpacing = (textView.textSize * 1.2f).roundToInt()
        // When present, the custom service name replaces the sender in both the initial text and
        // every later update.
        val customServiceName = data.item.message.customServiceNameOrNull()
        textView.setText("${customServiceName ?: sender}：$content", lineSpacing)

        // The sender string is used as the key for the user lookup. Each emission swaps in the
        // display name, unless a custom service name is set, in which case the text stays the
        // same.
        KIMUserInfoManager.getInstance().getUserInfo(sender).observe(this) {
            textView.setText("${customServiceName ?: it.displayName()}：$content", lineSpacing)
        }
    }

    override fun pressType(): String {
        return "msg-merge"
    }
}
