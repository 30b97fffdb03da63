/*
 * Renders a picture-and-text message cell in the message list, either as a short text summary or
 * as a list of rich-text rows. Each bind rewires the click handlers, but views are rebuilt only
 * when the diff reports changed content. Style 4 formats a summary off the main thread inside a
 * coroutine held in job, and any earlier pending summary is cancelled first. Other styles reuse
 * rich-text items cached in the item's extra map, or parse the message and cache the result, then
 * register an urgent-message observer. onRecycled cancels the pending job and unregisters the
 * observer.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.cell

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCorePicTextMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.common.extensions.internal.dpToPx
import com.velberia.kim.kit.extension.config.KIMCfgPageMessageList
import com.velberia.kim.kit.extension.config.KIMChatMessageListConfig
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageDefaultItemView
import com.velberia.kim.kit.message.ext.databinding.KimUiMessageListRichTextItemBinding
import com.velberia.kim.kit.transformer.style.TextStyle
import com.velberia.kim.kit.transformer.style.setTextStyle
import com.velberia.kim.kit.ui.message.list.ImageVideoClickListener
import com.velberia.kim.kit.ui.message.list.LinkClickListener
import com.velberia.kim.kit.ui.message.list.MessageClickListener
import com.velberia.kim.kit.ui.message.list.MessageLongClickListener
import com.velberia.kim.kit.ui.message.list.OnCancelClickListener
import com.velberia.kim.kit.ui.message.list.OnEmotionClickListener
import com.velberia.kim.kit.ui.message.list.OnItemSelectedListener
import com.velberia.kim.kit.ui.message.list.OnPhoneClickListener
import com.velberia.kim.kit.ui.message.list.OnRetryClickListener
import com.velberia.kim.kit.ui.message.list.OnStickyTagViewClickedListener
import com.velberia.kim.kit.ui.message.list.OnUnreadStatusClickedListener
import com.velberia.kim.kit.ui.message.list.UserClickListener
import com.velberia.kim.kit.ui.message.list.UserLongClickListener
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListItemPayloadDiff
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListListenerGroup
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.kit.ui.message.list.adapter.viewholder.internal.MessageBackgroundUtil
import com.velberia.kim.kit.ui.message.richtext.KRichTextStyle
import com.velberia.kim.kit.ui.message.richtext.adapter.KERichTextItemParser
import com.velberia.kim.message.ext.p.message.menu.util.QuickReplyUtil
import com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.KRichTextItemCreator
import com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.KRichTextListItem
import com.velberia.kim.message.ext.p.message.utils.MessagesAtAllProcessor
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.wui.recyclerview.decoration.VerticalItemDecoration
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows either ivPreview or richTextView, never both, and swaps their visibility on each content
 * change.
 */
class KEMessageRichTextView(val binding: KimUiMessageListRichTextItemBinding) : KIMExpMessageDefaultItemView<KIMCorePicTextMessage, RichTextItem>(binding.root) {

    /**
     * Looked up on first use in the registered config maps. If nothing is registered and the class
     * is concrete, a new instance is made by reflection; the final !! throws if neither gives a
     * value. Only the fallback styling path reads it, for selection and cursor colors.
     */
    private val config: KIMCfgPageMessageList by lazy {
        // touches the service before reading the registered config maps
        KIM.service
        var pageConfig: KIMCfgPageMessageList? = KIM.kFun.configMaps[KIMCfgPageMessageList::class.java] as? KIMCfgPageMessageList
        if (pageConfig == null && !KIMCfgPageMessageList::class.isAbstract) {
            pageConfig = KIMCfgPageMessageList::class.java.newInstance()
        }
        pageConfig!!
    }

    /**
     * Read once when the holder is built and supplies the send and receive fonts and colors used
     * on both display paths.
     */
    private val newConfig: KIMChatMessageListConfig = KIM.chatModule.chatMessageListConfig
    /**
     * The pending summary coroutine, or null when none is running; it is shared by bindContentData
     * and onRecycled.
     */
    private var job: Job? = null

    init {
        // Adds 6 dp of vertical spacing between rich-text rows, once per holder rather than on
        // every bind.
        binding.richTextView.setItemDecoration(VerticalItemDecoration(6.dpToPx()))
    }

    /**
     * Listeners are rebound on every call, even when only non-content payloads changed.
     */
    override fun bindContentData(data: RichTextItem, diff: KMessageListItemPayloadDiff) {
        bindListeners()
        // Skips all view work unless the content changed, so payload-only updates keep the current
        // rendering.
        if (diff != null && diff.contentChanged) {
            if (data.item.style == 4) {
                binding.ivPreview.isVisible = true
                binding.richTextView.isVisible = false
               // Cancels an earlier summary so its result cannot overwrite the text for the newly
               // bound item.
               job?.cancel()
               job = launch {
                    var cumJoinText: String = ""
                    val customChatSummaryFormatter = KIM.control.customChatSummaryFormatter
                    // The formatter call blocks, so it runs on the small executor's dispatcher.
                    // Its result goes into the outer var, and the view updates after withContext
                    // run back in the launch context.
                    withContext(ThreadManager.getInstance().smallEx().asCoroutineDispatcher()) {
                        cumJoinText = customChatSummaryFormatter.blockingGetFormattedChatSummary(data.item.message)
                    }

                    // The preview is capped at three lines and always uses the send font, whether
                    // or not the message is the user's own.
                    binding.ivPreview.maxLines = 3;
                    binding.ivPreview.setText(cumJoinText, -1)
                    binding.ivPreview.setTextStyle(TextStyle(newConfig.messageTextFontSend.textStyle,newConfig.messageTextFontSend.textSize))

                    // Clears the reference once the text is set, so job is non-null only while a
                    // summary is pending.
                    job = null
                }
            } else {
                binding.ivPreview.isVisible = false
                binding.richTextView.isVisible = true
                val richTextList = data.item.extra?.get(KEY_RICH_TEXT_ITEMS)
                if (richTextList is List<*>) {
                    // Only the cached path pushes the read status before binding; the freshly
                    // parsed path below does not.
                    binding.richTextView.updateReadStatus(data.item.message.readStatus)
                    binding.richTextView.bindContentData(richTextList as List<KRichTextListItem>)
                } else {
                    // display original message
                    val textStyle = if (data.item.isMine) TextStyle(
                            newConfig.messageTextFontSend.textStyle,
                            newConfig.messageTextFontSend.textSize,
                            newConfig.messageTextColorSend,
                            linkColor = ContextCompat.getColorStateList(binding.root.context, newConfig.messageHighlightTextColorSend),
                            selectColor = config.messageSelectedColorSelf,
                            cursorColor = config.messageCursorColorSelf
                    ) else TextStyle(
                            newConfig.messageTextFontReceive.textStyle,
                            newConfig.messageTextFontReceive.textSize,
                            newConfig.messageTextColorReceive,
                            linkColor = ContextCompat.getColorStateList(binding.root.context, newConfig.messageHighlightTextColorReceive),
                            selectColor = config.messageSelectedColor,
                            cursorColor = config.messageCursorColor
                    )
                    // Every parsed item shares one style. Own messages take the send font and
                    // color plus the self selection and cursor colors; other messages take the
                    // receive set.
                    val kRichTextStyle = KRichTextStyle(textStyle, false, data.item.style, false)
                    // Rewrites @all mentions in the message before it is parsed into items.
                    val msg = MessagesAtAllProcessor.atAllProcessor(data.item.message)
                    // parseItem may return null, and then richTextItems is null and nothing is
                    // cached.
                    val richTextItems = KRichTextItemCreator.parseItem(msg, KERichTextItemParser.KMsgChatInfo(data.item.chatType, chatInfoProvider?.boxType()))?.map {
                        KRichTextListItem(it, kRichTextStyle)
                    }
                    // Creates the map on first parse. A null parse result is not stored, so parsing
                    // is tried again on the next bind.
                    if (data.item.extra == null) {
                        data.item.extra = hashMapOf()
                    }
                    richTextItems?.let { data.item.extra?.put(KEY_RICH_TEXT_ITEMS, it) }
                    binding.richTextView.bindContentData(richTextItems)
                    // Marks the row as last when this holder sits at the final adapter position.
                    // For example, with 10 items only position 9 is marked. With no adapter the
                    // count defaults to 1, so only position 0 qualifies.
                    binding.richTextView.setLastItemMark(this.adapterPosition == (this.bindingAdapter?.itemCount ?: 1) - 1)
                }

                // Only the non-4 path registers here, but onRecycled unregisters for every style.
                KIM.service.getLinkUpService(KIMKitLinkupService.UrgentMsgService::class.java)?.registerUrgentMsgObserver(this.rootView, data.item.message)
            }
        }
    }

    /**
     * Cancels the pending summary before super runs. data is read only after isDataInitialized
     * confirms a bind has happened.
     */
    override fun onRecycled() {
        job?.cancel()
        job = null
        super.onRecycled()
        if (!this.isDataInitialized()) return
        KIM.service.getLinkUpService(KIMKitLinkupService.UrgentMsgService::class.java)?.unRegisterUrgentMsgObserver(this.rootView, data.item.message)
    }

    /**
     * With style 1 and a visible quick reply the root has no padding; without one it gets 12 dp
     * horizontal and 9 dp vertical. Style 2 gets no padding. Other styles keep whatever the
     * superclass set.
     */
    override fun configureContentPadding(data: MessageItem, diff: KMessageListItemPayloadDiff?) {
        super.configureContentPadding(data, diff)
        val quickReplyVisible = QuickReplyUtil.isShowQuickReply(data.message)
        when (data.style) {
            1 -> if (quickReplyVisible) binding.root.setPadding(0, 0, 0, 0)
            else {
                val paddingV = 9.dpToPx()
                val paddingH = 12.dpToPx()
                binding.root.setPadding(paddingH, paddingV, paddingH, paddingV)
            }
            2 -> binding.root.setPadding(0, 0, 0, 0)
            else -> {
            }
        }
    }

    /**
     * Replaces the background set by the superclass with the default message background for this
     * item.
     */
    override fun setBackground(context: Context, data: MessageItem, contentWrapper: View, contentView: View, isShowQuickReply: Boolean) {
        super.setBackground(context, data, contentWrapper, contentView, isShowQuickReply)
        contentWrapper.background = MessageBackgroundUtil.defaultBackground(context, data)
    }

    /**
     * The handlers read data when they fire rather than when bound, so they always act on the item
     * currently bound. A long press on either view reports the rich-text press type, and a preview
     * tap forwards as a plain message click.
     */
    private fun bindListeners() {
        binding.richTextView.setListeners(childListeners)
        binding.richTextView.setRvOnLongClickListener {
            listeners?.messageLongClickListener?.onMessageLongClick(data.item.message, it, pressType())
            true
        }
        binding.ivPreview.setOnLongClickListener {
            listeners?.messageLongClickListener?.onMessageLongClick(data.item.message, it, pressType())
            true
        }
        binding.ivPreview.setOnClickListener {
            listeners?.messageClickListener?.onMessageClick(data.item.message)
        }
    }

    /**
     * Passed to the long-click listener so callers can tell this cell type apart.
     */
    override fun pressType(): String = "rich-text"

    /**
     * When boxType is 1, image, referenced image and emotion taps are turned into a plain message
     * click and reported as handled, so the specific listener is skipped. For any other box type
     * it returns false and the caller forwards the tap normally.
     */
    private fun redirectMessageClicked(msg: KIMCoreMessage): Boolean {
        if (chatInfoProvider?.boxType() == 1) {
            listeners?.messageClickListener?.onMessageClick(msg)
            return true
        }
        return false
    }

    /**
     * Passed to richTextView as the listeners for its rows. Each getter builds a new lambda on
     * every access, and that lambda reads listeners when it is called. When the outer listener is
     * missing, the result falls back to false.
     */
    private var childListeners = object : KMessageListListenerGroup {
        override val messageClickListener: MessageClickListener? get() = MessageClickListener { msg ->
            return@MessageClickListener listeners?.messageClickListener?.onMessageClick(msg) ?: false
        }

        override val messageLongClickListener: MessageLongClickListener? get() = MessageLongClickListener { msg, view, type ->
            return@MessageLongClickListener listeners?.messageLongClickListener?.onMessageLongClick(msg, view, type) ?: false
        }

        // Goes through redirectMessageClicked first, so in box type 1 the image listener is never
        // reached.
        override val imageVideoClickListener: ImageVideoClickListener? get() = ImageVideoClickListener { msg, fileId ->
            if (redirectMessageClicked(msg)) return@ImageVideoClickListener true
            return@ImageVideoClickListener listeners?.imageVideoClickListener?.onImageVideoClick(msg, fileId)
                    ?: false
        }
        // Same redirect as the direct image handler, but forwards to the referenced-image listener
        // instead.
        override val referencedImageVideoClickListener: ImageVideoClickListener? get() = ImageVideoClickListener {msg, fileId ->
            if (redirectMessageClicked(msg)) return@ImageVideoClickListener true
            return@ImageVideoClickListener listeners?.referencedImageVideoClickListener?.onImageVideoClick(msg, fileId)
                    ?: false
        }

        override val onLinkClickListener: LinkClickListener? get() = LinkClickListener { context, name, url ->
            return@LinkClickListener listeners?.onLinkClickListener?.onLinkClick(context, name, url)
                    ?: false
        }

        override val userClickListener: UserClickListener? get() = UserClickListener { fromWhere, userId ->
            return@UserClickListener listeners?.userClickListener?.onUserClick(fromWhere, userId)
                    ?: false
        }
        override val userLongClickListener: UserLongClickListener? get() = UserLongClickListener { fromWhere, userId ->
            return@UserLongClickListener listeners?.userLongClickListener?.onUserLongClick(fromWhere, userId) ?: false
        }

        override val onPhoneClickedListener: OnPhoneClickListener? get() = OnPhoneClickListener {
            context, msg, url -> return@OnPhoneClickListener listeners?.onPhoneClickedListener?.onPhoneClick(context, msg, url) ?: false
        }

        // Emotion taps follow the same box type 1 redirect before reaching the emotion listener.
        override val onEmotionClickListener: OnEmotionClickListener? get() = OnEmotionClickListener {
            msg, emotionKey ->
            if (redirectMessageClicked(msg)) return@OnEmotionClickListener true
            return@OnEmotionClickListener listeners?.onEmotionClickListener?.onEmotionClick(msg, emotionKey) ?: false
        }

        // Cancel, item-selected, retry, sticky-tag and unread-status handlers forward nothing and
        // always return false.
        override val onCancelClickListener: OnCancelClickListener? get() = OnCancelClickListener {
            item -> false
        }

        override val onItemSelectedListener: OnItemSelectedListener? get() = OnItemSelectedListener {
            item, selected -> false
        }

        override val onRetryClickListener: OnRetryClickListener? get() = OnRetryClickListener {
            item -> false
        }

        override val onStickyTagViewClickedListener: OnStickyTagViewClickedListener? get() = OnStickyTagViewClickedListener {
            item -> false
        }

        override val onUnreadStatusClickedListener: OnUnreadStatusClickedListener? get() = OnUnreadStatusClickedListener {
            item, hasUnreadMember -> false
        }
    }

    companion object {
        /**
         * Key for the parsed rich-text items cached in the message item's extra map.
         */
        private const val KEY_RICH_TEXT_ITEMS = "rich_text_items"
    }
}
