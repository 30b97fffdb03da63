/*
 * Shows a plain-text chat message in a list cell, styled for sent or received messages, with @all
 * processing and highlight spans applied to the text. Touches go through a GestureDetector: a
 * double tap opens a full-text preview and sets a flag so the link click ending that tap is
 * ignored. Binding changed content also registers an urgent-message observer and lets each
 * bottom-view service add views to the bottom container. onRecycled undoes both, using the message
 * id kept in the root tag. Padding and backgrounds depend on data.style and on whether quick reply
 * is shown.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.cell

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.velberia.kim.core.api.content.KIMCoreTextMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.common.extensions.internal.dpToPx
import com.velberia.kim.kit.extension.config.KIMCfgPageMessageList
import com.velberia.kim.kit.extension.msg.KExpMsgCellBottomViewService
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageDefaultItemView
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.message.ext.databinding.KimUiMessageListPlaintextBinding
import com.velberia.kim.kit.message.ext.util.KExtStat
import com.velberia.kim.kit.transformer.style.TextStyle
import com.velberia.kim.kit.transformer.style.setTextStyle
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListItemPayloadDiff
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.kit.ui.message.list.adapter.viewholder.internal.MessageBackgroundUtil
import com.velberia.kim.kit.ui.message.quickreply.KQuickReplyRenderer
import com.velberia.kim.kit.ui.span.KMsgHighlightManager
import com.velberia.kim.message.ext.p.message.menu.util.QuickReplyUtil
import com.velberia.kim.message.ext.p.message.preview.KIMTextPreviewActivity
import com.velberia.kim.message.ext.p.message.utils.KPhoneUtil
import com.velberia.kim.message.ext.p.message.utils.MessagesAtAllProcessor
import com.velberia.kim.widgets.KTextView
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.link.QMUILinkLongTouchMovementMethod
import com.norvavio.woa.lib.wui.widget.textview.QMUILinkTextView

internal class KEMessagePlainTextView(
    val binding: KimUiMessageListPlaintextBinding,
    val recyclerView: ViewGroup,
    val config: KIMCfgPageMessageList
) : KIMExpMessageDefaultItemView<KIMCoreTextMessage, KPlainTextItem>(binding.root) {

    /**
     * Lazy, so the detector is built on first touch rather than when the cell is constructed.
     */
    private val gestureDetector by lazy { GestureDetector(context, GestureListener()) }

    /**
     * Read once per cell; applyStyle takes the fonts, text colours and link colours from it.
     */
    private val newConfig = KIM.getChatModule().chatMessageListConfig

    /**
     * Fetched at construction, set to null in onRecycled and fetched again by iniBottomView on the
     * next bind.
     */
    private var msgCellBottomViewServiceList: List<KExpMsgCellBottomViewService>? =
        KIM.getService().getMeatsOnBone(KExpMsgCellBottomViewService::class.java)

    // 标记是否发生了双击, 双击后的下一次链接点击不响应
    private var isDoubleTap: Boolean = false

    init {
        // Always returns true to consume the long press, even before data is bound, so the text
        // view's default long-press handling never runs.
        binding.messageText.setOnLongClickListener {
            if (!isDataInitialized()) {
                WLog.log(TAG, "isDataInitialized false")
                return@setOnLongClickListener true
            }
            listeners?.messageLongClickListener?.onMessageLongClick(
                data.item.message,
                binding.root,
                pressType()
            )
            true
        }
    }

    /**
     * Style is reapplied on every bind, but the text, listeners, urgent observer and bottom views
     * are rebuilt only when there is no diff or the content changed.
     */
    override fun bindContentData(data: KPlainTextItem, diff: KMessageListItemPayloadDiff) {
        binding.messageText.also { messageText ->
            applyStyle(messageText, data.item)
        }
        if (diff == null || diff.contentChanged) {
            val instance = KMsgHighlightManager.instance
            val highLightScene =
                instance.getHighLightScene(data.item.style)
            //@所有人 替换默认文字的处理
            val onAtAll = MessagesAtAllProcessor.atAllProcessor(data.item.message)
            // Falls back to an empty string when the processed content is not a text message.
            val text = (onAtAll.content as? KIMCoreTextMessage)?.let { content ->
                content.text
            } ?: ""

            // The highlighted result, not the raw text, is what ends up in the view.
            instance.updateHighlight(
                text,
                binding.messageText,
                onAtAll,
                scene = highLightScene
            ).let {
                setText(binding.messageText, it)
            }

            // 手势事件交给 gestureDetector 处理, 双击打开预览
            binding.messageText.setOnTouchListener { _, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    // Resetting at each ACTION_DOWN keeps the flag to a single gesture.
                    isDoubleTap = false
                }
                // The detector's result decides whether this listener consumes the event.
                gestureDetector.onTouchEvent(event)
            }

            binding.messageText.setOnClickListener {
                listeners?.messageClickListener?.onMessageClick(data.item.message)
            }
            binding.messageText.setOnLinkClickListener(object :
                QMUILinkTextView.OnLinkClickListener {
                override fun onWebUrlLinkClick(url: String) {
                    // The flag is cleared at the start of each touch, so only the link click that
                    // ends the double tap itself is swallowed.
                    if (isDoubleTap) {
                        isDoubleTap = false
                    } else {
                        listeners?.onLinkClickListener?.onLinkClick(context, data.item.message, url)
                    }
                }

                override fun onTelLinkClick(phoneNumber: String) {
                    if (isDoubleTap) {
                        isDoubleTap = false
                    } else {
                        KPhoneUtil.dial(context, phoneNumber)
                    }
                }
            })
            // Needed for the link spans to receive touches and fire the link listener above.
            binding.messageText.movementMethod = QMUILinkLongTouchMovementMethod.getInstance()
            //加急消息
            KIM.getService().getLinkUpService(KIMKitLinkupService.UrgentMsgService::class.java)
                ?.registerUrgentMsgObserver(rootView, data.item.message)
            //加载meat view
            iniBottomView()
        }
    }

    private fun iniBottomView() {
        // The id is kept in the root tag so onRecycled can pass the same id to the services. The
        // container is hidden before the services add their views. If the list was cleared by
        // onRecycled, it is fetched and cached again here.
        val msgId = data.item.message.msgId
        binding.root.tag = msgId
        binding.bottomViewContainer.visibility = View.GONE
        (msgCellBottomViewServiceList
            ?: KIM.getService().getMeatsOnBone(KExpMsgCellBottomViewService::class.java)
                .also { msgCellBottomViewServiceList = it })?.forEach {
            it.addView(
                recyclerView,
                rootView as ViewGroup,
                binding.bottomViewContainer,
                bundleOf("message" to data.item.message)
            )
        }
    }

    /**
     * Does nothing if the cell was never bound; otherwise it unregisters the urgent observer,
     * notifies each service with the tagged id (empty if the tag is not a String) and drops the
     * list.
     */
    override fun onRecycled() {
        super.onRecycled()
        if (!isDataInitialized()) {
            return
        }
        KIM.getService()
            .getLinkUpService(KIMKitLinkupService.UrgentMsgService::class.java)
            ?.unRegisterUrgentMsgObserver(rootView, data.item.message)
        msgCellBottomViewServiceList?.forEach {
            it.onRecycled(binding.root.tag as? String ?: "")
        }
        msgCellBottomViewServiceList = null
    }

    /**
     * Quick reply is shown only for style 1 when QuickReplyUtil allows it, with 12dp side and 9dp
     * bottom padding. In every other case it is hidden and its padding cleared.
     */
    override fun configureContentPadding(data: MessageItem, diff: KMessageListItemPayloadDiff?) {
        val isShowQuickReply = QuickReplyUtil.isShowQuickReply(data.message)
        if (data.style == 1 && isShowQuickReply) {
            val quickReply = rootView.quickReply as? KQuickReplyRenderer
            val horizontal = 12.dpToPx()
            val bottom = 9.dpToPx()
            quickReply?.setPadding(horizontal, 0, horizontal, bottom)
            quickReply?.setVisibility(View.VISIBLE)
        } else {
            rootView.contentWrapper?.setPadding(0, 0, 0, 0)
            (rootView.quickReply as? KQuickReplyRenderer)?.setPadding(0, 0, 0, 0)
            (rootView.quickReply as? KQuickReplyRenderer)?.setVisibility(View.GONE)
        }
        // The wrapper padding is zeroed on both branches, so text padding alone sets the bubble
        // inset.
        rootView.contentWrapper?.setPadding(0, 0, 0, 0)
        // Style 1 gets 12dp horizontal and 9dp vertical padding, style 2 none. Any other style
        // keeps whatever padding the view already has.
        when (data.style) {
            1 -> {
                val horizontal = 12.dpToPx()
                val vertical = 9.dpToPx()
                binding.messageText.setPadding(horizontal, vertical, horizontal, vertical)
            }
            2 -> {
                binding.messageText.setPadding(0, 0, 0, 0)
            }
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
        // With quick reply shown, the text gets a transparent background; otherwise it uses the
        // default message background for this item.
        if (isShowQuickReply) {
            binding.messageText.background = MessageBackgroundUtil.transparentBackground(context)
        } else {
            binding.messageText.background = MessageBackgroundUtil.defaultBackground(context, data)
        }
        // Styles 4 and 2 additionally paint the whole row with the middle background colour.
        if (data.style == 4 || data.style == 2) {
            binding.root.background = ColorDrawable(WResourcesUtil.getColor(R.color.kd_color_background_middle))
        }
    }

    /**
     * KTextView is given its two-argument setText; any other TextView is set directly.
     */
    private fun setText(textView: TextView, content: CharSequence?) {
        if (textView is KTextView) {
            textView.setText(content, -1)
        } else {
            textView.text = content
        }
    }

    /**
     * Sent messages use the send font, colours and self cursor and selection colours; received
     * ones use the receive set. Style 4 caps the text at 3 lines and every other style is
     * unlimited.
     */
    private fun applyStyle(textView: KTextView, data: MessageItem) {
        val style = if (data.isMine) {
            val messageTextFont = newConfig.messageTextFontSend
            TextStyle(
                style = messageTextFont.textStyle,
                size = messageTextFont.textSize,
                color = newConfig.messageTextColorSend,
                linkColor = ContextCompat.getColorStateList(
                    binding.root.context,
                    newConfig.messageHighlightTextColorSend
                ),
                cursorColor = config.messageCursorColorSelf,
                selectColor = config.messageSelectedColorSelf
            )
        } else {
            val messageTextFont = newConfig.messageTextFontReceive
            TextStyle(
                style = messageTextFont.textStyle,
                size = messageTextFont.textSize,
                color = newConfig.messageTextColorReceive,
                linkColor = ContextCompat.getColorStateList(
                    binding.root.context,
                    newConfig.messageHighlightTextColorReceive
                ),
                cursorColor = config.messageCursorColor,
                selectColor = config.messageSelectedColor
            )
        }
        if (data.style == 4) {
            textView.maxLines = 3
        } else {
            textView.maxLines = Int.MAX_VALUE
        }
        textView.setTextStyle(style)
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        /**
         * The base class returns false, so a down event alone does not consume the touch and the
         * TextView's own click and link handling still runs.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return super.onDown(e)
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            isDoubleTap = true
            val content = data.item.message.content as? KIMCoreTextMessage
            val text = content?.text ?: ""
            val msgId = data.item.message.msgId
            KExtStat.statMsglistTextDblclick()
            KIMTextPreviewActivity.start(context, msgId, text)
            return true
        }
    }

    /**
     * Passed to the long-click listener to identify this cell type.
     */
    override fun pressType(): String {
        return "text"
    }

    companion object {
        private const val TAG = "KEMessagePlainTextView"
    }
}
