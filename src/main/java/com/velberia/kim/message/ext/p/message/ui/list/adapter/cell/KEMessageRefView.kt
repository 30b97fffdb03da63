/*
 * Binds a reply message row in two parts: bindReply fills the reply's own content and bindQuoted
 * fills the strip for the quoted message. Each part first offers the row to the
 * KIMExpRefMessageItemView instances registered with the service. bindReply stops at the first one
 * that returns true, and the quoted image is shown only if one claims it. The quoted text is built
 * in a coroutine whose summary formatting runs on the network IO dispatcher. The job is kept in
 * refJob, so a rebind or a recycle cancels the one before.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.cell

import android.view.ViewGroup
import androidx.core.view.isVisible
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreMessageContent
import com.velberia.kim.core.api.content.KIMCorePicTextMessage
import com.velberia.kim.core.api.content.KIMCoreTextMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.senderDisplayName
import com.velberia.kim.kit.extension.config.KIMCfgPageMessageList
import com.velberia.kim.kit.extension.msg.KIMExpRefMessageItemView
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageDefaultItemView
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.message.ext.databinding.KimUiMessageListRefItemBinding
import com.velberia.kim.kit.transformer.style.TextStyle
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListItemPayloadDiff
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.kit.ui.message.richtext.KRichTextStyle
import com.velberia.kim.kit.ui.message.richtext.adapter.KERichTextItemParser
import com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.KRichTextItemCreator
import com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.KRichTextListItem
import com.velberia.kim.message.ext.p.message.utils.MessagesAtAllProcessor
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WResourcesUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A message that quotes another (a reply): the reply itself (text or rich text, or what a module's
 * KIMExpRefMessageItemView renders) and below it the quoted message as "sender: summary".
 */
class KEMessageRefView(
    val binding: KimUiMessageListRefItemBinding,
    val recyclerView: ViewGroup,
    val config: KIMCfgPageMessageList
) : KIMExpMessageDefaultItemView<KIMCoreMessageContent, RefItem>(binding.root) {

    private val newConfig = KIM.getChatModule().chatMessageListConfig

    /**
     * Looked up once per row, on first use, and shared by every hook below.
     */
    private val refItemViews: List<KIMExpRefMessageItemView> by lazy {
        KIM.getService().getMeatsOnBone(KIMExpRefMessageItemView::class.java)
    }

    /**
     * Wraps the network IO executor so the blocking summary call runs on its threads.
     */
    private val ioDispatcher = ThreadManager.getInstance().networkIO().asCoroutineDispatcher()
    private var refJob: Job? = null

    init {
        // Long press and click on the text reply go to the list's message listeners, and both are
        // ignored before data has been bound. The long press always returns true, so no click
        // follows it.
        binding.replyContent.setOnLongClickListener {
            if (isDataInitialized()) {
                listeners?.messageLongClickListener?.onMessageLongClick(
                    data.item.message,
                    binding.root,
                    pressType()
                )
            }
            true
        }
        binding.replyContent.setOnClickListener {
            if (isDataInitialized()) {
                listeners?.messageClickListener?.onMessageClick(data.item.message)
            }
        }
    }

    override fun bindContentData(data: RefItem, diff: KMessageListItemPayloadDiff) {
        bindReply(data.item)
        bindQuoted(data.item)
    }

    override fun onAppear() {
        super.onAppear()
        refItemViews.forEach { it.onItemViewAppear() }
    }

    override fun onDisappear() {
        super.onDisappear()
        refItemViews.forEach { it.onItemViewDisappear() }
    }

    /**
     * The summary job is cancelled before the base recycle, so it cannot write into a row that now
     * holds another message.
     */
    override fun onRecycled() {
        refJob?.cancel()
        refJob = null
        refItemViews.forEach { it.onItemViewRecycled() }
        super.onRecycled()
    }

    private fun textStyle(item: MessageItem): TextStyle = if (item.isMine) TextStyle(
        newConfig.messageTextFontSend.textStyle,
        newConfig.messageTextFontSend.textSize,
        newConfig.messageTextColorSend
    ) else TextStyle(
        newConfig.messageTextFontReceive.textStyle,
        newConfig.messageTextFontReceive.textSize,
        newConfig.messageTextColorReceive
    )

    /**
     * The reply's own content: a module's view first, then text, then rich text.
     */
    private fun bindReply(item: MessageItem) {
        // All reply views are hidden first, so a reused row shows only what this bind turns on.
        binding.replyMarkdown.isVisible = false
        binding.replyRichTextView.isVisible = false
        binding.replyContent.isVisible = false
        // A module that returns true has drawn the reply into replyContentContainer itself, and
        // the text views stay hidden.
        if (refItemViews.any { it.configureReplyContent(item, listeners, binding.replyContentContainer) }) {
            return
        }
        val message = MessagesAtAllProcessor.atAllProcessor(item.message)
        when (val content = message.content) {
            is KIMCorePicTextMessage -> {
                val style = KRichTextStyle(textStyle(item), false, item.style, false)
                val items = KRichTextItemCreator.parseItem(
                    message,
                    KERichTextItemParser.KMsgChatInfo(item.chatType, chatInfoProvider?.boxType())
                )?.map { KRichTextListItem(it, style) }
                binding.replyRichTextView.setListeners(listeners)
                binding.replyRichTextView.bindContentData(items)
                binding.replyRichTextView.isVisible = true
            }

            else -> {
                textStyle(item).apply(binding.replyContent)
                // Content that is neither rich text nor plain text leaves an empty text view.
                binding.replyContent.text = (content as? KIMCoreTextMessage)?.text ?: ""
                binding.replyContent.isVisible = true
            }
        }
    }

    /**
     * The quoted message: a module may draw its picture; the text is "sender: summary", or "消息不存在" when it
     * was recalled.
     */
    private fun bindQuoted(item: MessageItem) {
        binding.richTextView.isVisible = false
        val ref = item.message.refMsg
        // Modules are asked for a quoted image only when a quoted message exists. The image and
        // its loading view are shown or hidden together.
        val imageShown = ref != null && refItemViews.any {
            it.configureRefImage(item, listeners, binding.imageView, binding.loadingView)
        }
        binding.imageView.isVisible = imageShown
        binding.loadingView.isVisible = imageShown
        refJob?.cancel()
        if (ref == null || ref.isRecall()) {
            binding.refContent.text = WResourcesUtil.getString(R.string.kim_ui_msg_is_not_exist)
            return
        }
        // The text is blanked until the coroutine fills it, so the previous message's summary is
        // not shown meanwhile.
        binding.refContent.text = ""
        // Only chat type 1 passes false to the sender name lookup.
        val isGroup = item.chatType != 1
        refJob = launch {
            val name = ref.senderDisplayName(isGroup)
            val summary = withContext(ioDispatcher) {
                KIM.getControl().customChatSummaryFormatter.blockingGetFormattedChatSummary(ref)
            }
            // Runs back in the launching context once withContext returns. refJob is cleared only
            // when the job completes.
            binding.refContent.text = "$name: $summary"
            refJob = null
        }
    }
}
