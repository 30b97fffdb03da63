/*
 * Renders a rich-text chat message inside a message-list cell and routes taps on its spans.
 * Binding styles the text view by sender, then either shows a three-line summary (style 4) or
 * renders the full rich text through MsgRTController, with span-click, long-click and touch
 * handlers, an urgent-message observer and views added by bottom-view extensions. Span clicks are
 * dispatched by span type to the list listeners or to linked-up services: sticker preview, user
 * detail page, the dialer, or link handling. Padding and background depend on the item's style,
 * its excerpt flag and whether any list extension shows quick replies. onRecycled releases the
 * span listener, observer and bottom-view registrations made while binding.
 */
package com.velberia.kim.sdk.richtext.message.ext

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.common.extensions.internal.dpToPx
import com.velberia.kim.kit.extension.config.KIMCfgPageMessageList
import com.velberia.kim.kit.extension.msg.KExpMsgCellBottomViewService
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageDefaultItemView
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageList
import com.velberia.kim.kit.transformer.style.TextStyle
import com.velberia.kim.kit.transformer.style.setTextStyle
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListItemPayloadDiff
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.kit.ui.message.list.adapter.viewholder.internal.MessageBackgroundUtil
import com.velberia.kim.kit.ui.message.quickreply.KQuickReplyRenderer
import com.velberia.kim.kit.userinfo.service.KIMISdkUserInfoService
import com.velberia.kim.kit.utils.KPhoneUtil
import com.velberia.kim.sdk.richtext.MsgRTController
import com.velberia.kim.sdk.richtext.databinding.KimUiMessageListNewRichTextBinding
import com.velberia.kim.sdk.richtext.message.menu.KIMRichTextPressTypeProcessorFactory
import com.velberia.kim.sdk.richtext.message.model.KIMRichTextMsg
import com.velberia.kim.sdk.richtext.ui.spans.KAtUserNoBgSpan
import com.velberia.kim.sdk.richtext.ui.spans.KAtUserWithBgSpan
import com.velberia.kim.sdk.richtext.ui.spans.KMsgHyperLinkSpan
import com.velberia.kim.sdk.richtext.ui.spans.KMsgRTCloudFileSpan
import com.velberia.kim.sdk.richtext.ui.spans.KMsgRTEmotionSpan
import com.velberia.kim.sdk.richtext.ui.spans.KMsgRTImageSpan
import com.velberia.kim.sticker.service.ExpressionInfo
import com.velberia.kim.sticker.service.KIMISdkStickerService
import com.velberia.kim.widgets.KTextView
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.lib.wui.richtext.RTController
import com.norvavio.woa.lib.wui.richtext.spans.IRTClickableSpan
import com.norvavio.woa.lib.wui.richtext.spans.RTLinkSpan
import com.norvavio.woa.lib.wui.richtext.spans.RTPhoneSpan
import com.norvavio.woa.lib.wui.util.QMUILinkify

/**
 * text消息
 */
class MsgRichTextMessageItemView(
    binding: KimUiMessageListNewRichTextBinding,
    private var recyclerView: ViewGroup,
    config: KIMCfgPageMessageList
) :
    KIMExpMessageDefaultItemView<KIMRichTextMsg, MsgRichTextItem>(binding.root) {

    /**
     * Chat-message-list config supplying the fonts, text colors and link colors used by
     * applyStyle; selection and cursor colors come from mConfig instead.
     */
    private val newConfig = KIM.chatModule.chatMessageListConfig

    var mBinding = binding
    private var mConfig: KIMCfgPageMessageList = config
    /**
     * Set at the start of bindContentData and read later by the click, long-click and link
     * handlers, so they always act on the message currently bound to this reused cell.
     */
    lateinit var msgItem: MsgRichTextItem

    private var mMsgRTController: MsgRTController = MsgRTController(binding.kimMessageListRichText)

    /**
     * Fed every touch on the rich text view; when it reports an event as handled, the touch
     * listener consumes it and the TextView's own touch handling for that event is skipped.
     */
    private var mGestureDetector: GestureDetector

    init {
        mGestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {

            // Time of the previous ACTION_DOWN. It starts at 0, so the first touch is never
            // treated as a double click.
            private var lastClickTime: Long = 0

            private val DOUBLE_CLICK_DELAY = 500L // 双击延迟毫秒数，可以根据需求调整

            // Consumes the down only if it follows the previous one within the delay. For example,
            // downs at 1000 ms and 1300 ms give 300 < 500, so the second is consumed; a down at
            // 1600 ms after one at 1000 ms passes through.
            override fun onDown(e: MotionEvent): Boolean {
                val currentTime = System.currentTimeMillis()
                val isDoubleClick = currentTime - lastClickTime < DOUBLE_CLICK_DELAY
                lastClickTime = currentTime
                return isDoubleClick
            }

            // Returning true here and in onDoubleTapEvent makes the detector report a second tap
            // of a double tap as handled, so it does not reach the spans.
            override fun onDoubleTap(e: MotionEvent): Boolean {
                return true
            }

            override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                return true
            }
        })
    }


    /**
     * Dispatches span clicks by span type. A true result means the click was handled; any span
     * type not matched below returns false.
     */
    private var mClickSpanListener: RTController.IRTClickSpanListener =
        object : RTController.IRTClickSpanListener {
            override fun onClick(view: View, rtClickableSpan: IRTClickableSpan): Boolean {
                if (rtClickableSpan is KMsgRTImageSpan) {
                    // Images and videos go to the list listener with the span's store key, using
                    // an empty key when it is null. The result is false when no listener is set.
                    return listeners?.imageVideoClickListener?.onImageVideoClick(
                        msgItem.item.message,
                        rtClickableSpan.storeKey ?: ""
                    ) ?: false
                } else if (rtClickableSpan is KMsgRTEmotionSpan) {
                    // If the emotion cannot be turned into an ExpressionInfo, or no sticker
                    // service is linked up, the click falls back to the emotion listener.
                    // Otherwise the sticker preview opens and the click counts as handled.
                    val exp = turnExpInfo(msgItem, rtClickableSpan.storeKey ?: "")
                    val stickerService =
                        KIM.service.getLinkUpService(KIMISdkStickerService::class.java)
                    return if (exp == null || stickerService == null) {
                        listeners?.onEmotionClickListener?.onEmotionClick(
                            msgItem.item.message,
                            rtClickableSpan.storeKey ?: ""
                        ) ?: false
                    } else {
                        stickerService.openExpressionPreview(
                            mBinding.root.context, msgItem.item.message.assumeId,
                            exp
                        )
                        true
                    }

                } else if (rtClickableSpan is KAtUserNoBgSpan) {
                    // An @all mention has no single user to open, so the click is consumed without
                    // any action.
                    if (rtClickableSpan.isAtAll) {
                        return  true
                    }
                    val userId: String? = rtClickableSpan.userId
                    val userInfoService = KIM.service.getLinkUpService(KIMISdkUserInfoService::class.java)
                    // The string id is converted by WConvertUtil.parseLong before opening the
                    // detail page. The page opens only if the user-info service is linked up, but
                    // the click is consumed either way.
                    userInfoService?.openUserDetailPage(context, WConvertUtil.parseLong(userId, 0L), 0, 0)
                    return true
                }else if (rtClickableSpan is KAtUserWithBgSpan) {
                    if (rtClickableSpan.isAtAll) {
                        return  true
                    }
                    val userId: String? = rtClickableSpan.userId
                    val userInfoService = KIM.service.getLinkUpService(KIMISdkUserInfoService::class.java)
                    userInfoService?.openUserDetailPage(context, WConvertUtil.parseLong(userId, 0L), 0, 0)
                    return true
                }else if (rtClickableSpan is KMsgRTCloudFileSpan) {
                    // Cloud files, plain links and hyperlinks all go through handleLink with their
                    // URL, using an empty string when the URL is null.
                    return handleLink(rtClickableSpan.cloudFileKMsg.url ?: "")
                }else if (rtClickableSpan is RTLinkSpan) {
                    return handleLink(rtClickableSpan.getURL() ?: "")
                }else if (rtClickableSpan is RTPhoneSpan) {
                    // The phone listener gets the first chance. The number is dialed only when no
                    // listener exists or the listener returns something other than true, and the
                    // click is consumed in both cases.
                    if (listeners?.onPhoneClickedListener?.onPhoneClick(
                            context,
                            msgItem.item.message,
                            rtClickableSpan.phone
                        ) == true
                    ) {
                        return true
                    }
                    KPhoneUtil.dial(context, rtClickableSpan.phone)
                    return true
                }else if (rtClickableSpan is KMsgHyperLinkSpan) {
                    return handleLink(rtClickableSpan.hyperLinkData.url ?: "")
                }
                return false
            }
        }

    /**
     * Releases what binding registered: the span listener, the urgent-message observer for this
     * root view, and each bottom-view extension keyed by the root tag that iniBottomView set, when
     * that tag is a String.
     */
    override fun onRecycled() {
        super.onRecycled()
        mMsgRTController.removeSpanClickListener()
        KIM.service.getLinkUpService(KIMKitLinkupService.UrgentMsgService::class.java)
            ?.unRegisterUrgentMsgObserver(rootView, msgItem.item.message)
        KIM.service.getMeatsOnBone(KExpMsgCellBottomViewService::class.java).forEach {
            it.onRecycled(mBinding.root.tag as? String ?: "")
        }
    }

    /**
     * Clears the previous content first, because the cell is reused. If the message content is not
     * rich text, binding stops right after clearing, with msgItem already updated.
     */
    override fun bindContentData(data: MsgRichTextItem, diff: KMessageListItemPayloadDiff) {
        msgItem = data
        mMsgRTController.cleanContent()
        val contentElement = data.item.message.content as? KIMRichTextMsg ?: return
        applyStyle(mBinding.kimMessageListRichText, data.item)
        // Style 4 shows only a plain summary capped at three lines. No span listener, gesture
        // handling, urgent observer or bottom views are set up for it here.
        if (data.item.style == 4) {
            mBinding.kimMessageListRichText.maxLines = 3
            mBinding.kimMessageListRichText.text = contentElement.getSummary(true)
        } else {
            mBinding.kimMessageListRichText.maxLines = Integer.MAX_VALUE
            // The span listener is set before renderText so that the spans created during
            // rendering use this dispatcher.
            mMsgRTController.setSpanClickListener(mClickSpanListener)
            mBinding.kimMessageListRichText.setOnLongClickListener { v ->
                listeners?.messageLongClickListener?.onMessageLongClick(
                    msgItem.item.message,
                    v,
                    pressType()
                ) ?: false
            }
            // The gesture detector's result decides whether the TextView itself still sees the
            // event; see the detector above.
            mBinding.kimMessageListRichText.setOnTouchListener { _, event ->
                mGestureDetector.onTouchEvent(event)
            }
            mMsgRTController.renderText(data.item,contentElement)
            KIM.service.getLinkUpService(KIMKitLinkupService.UrgentMsgService::class.java)
                ?.registerUrgentMsgObserver(rootView, msgItem.item.message)
            iniBottomView(data.item.message)
        }
    }

    /**
     * Tags the root with the message id so onRecycled can tell extensions which cell is going
     * away. The container starts hidden, and each registered extension receives the list, the cell
     * root, the container and a bundle holding the message.
     */
    private fun iniBottomView(message: KIMCoreMessage) {
        mBinding.root.tag = message.msgId
        mBinding.bottomViewContainer.visibility = View.GONE
        KIM.service.getMeatsOnBone(KExpMsgCellBottomViewService::class.java).forEach {
            it.addView(
                recyclerView,
                rootView as ViewGroup,
                mBinding.bottomViewContainer,
                bundleOf("message" to message)
            )
        }
    }

    /**
     * With style 1 and quick reply shown, the quick-reply renderer gets 12 dp horizontal and 9 dp
     * bottom padding and is made visible. Otherwise it is zeroed and hidden. The content wrapper
     * is then reset to zero padding, and the style decides the final padding.
     */
    override fun configureContentPadding(data: MessageItem, diff: KMessageListItemPayloadDiff?) {
        val isShowQuickReply = isShowQuickReply(data.message)
        if (data.style == 1 && isShowQuickReply) {
            val paddingHorizontal = 12.dpToPx()
            val paddingEnd = 9.dpToPx()
            rootView.quickReply?.let {
                if (it is KQuickReplyRenderer) {
                    it.setPadding(paddingHorizontal, 0,paddingHorizontal, paddingEnd)
                    it.visibility = View.VISIBLE
                }
            }
        } else {
            rootView.contentWrapper?.setPadding(0, 0, 0, 0)
            rootView.quickReply?.let {
                if (it is KQuickReplyRenderer) {
                    it.setPadding(0, 0, 0, 0)
                    it.visibility = View.GONE
                }
            }
        }
        rootView.contentWrapper?.setPadding(0, 0, 0, 0)
        // Style 1 pads the text view itself by 12 dp horizontally and 9 dp vertically. Style 2
        // removes that padding. Style 3 pads the wrapper only for excerpt messages. Any other
        // style leaves the text view padding as it was.
        when (data.style) {
            1 -> {
                val paddingHorizontal = 12.dpToPx()
                val paddingEnd = 9.dpToPx()
                mBinding.kimMessageListRichText.setPadding(
                    paddingHorizontal,
                    paddingEnd,
                    paddingHorizontal,
                    paddingEnd
                )
            }

            2 -> {
                mBinding.kimMessageListRichText.setPadding(0, 0, 0, 0)
            }

            3 -> {
                if (data.isExcerptMsg) {
                    val paddingHorizontal = 12.dpToPx()
                    val paddingEnd = 9.dpToPx()
                    rootView.contentWrapper?.setPadding(
                        paddingHorizontal,
                        paddingEnd,
                        paddingHorizontal,
                        paddingEnd
                    )
                }
            }
        }
    }

    /**
     * Runs the base background logic first, then replaces the text view's own background. It is
     * transparent when quick reply is shown, uses the excerpt-merge background for style 3 excerpt
     * messages, and uses the default message background otherwise.
     */
    override fun setBackground(
        context: Context,
        data: MessageItem,
        contentWrapper: View,
        contentView: View,
        isShowQuickReply: Boolean
    ) {
        super.setBackground(context, data, contentWrapper, contentView, isShowQuickReply)
        if (isShowQuickReply) {
            mBinding.kimMessageListRichText.background =
                MessageBackgroundUtil.transparentBackground(context)
        } else {
            if (data.style == 3 && data.isExcerptMsg) {
                mBinding.kimMessageListRichText.background =
                    MessageBackgroundUtil.excerptMergeMsgBackground(context)
            } else {
                mBinding.kimMessageListRichText.background =
                    MessageBackgroundUtil.defaultBackground(context, data)
            }
        }
    }

    /**
     * Picks the sent or received set of font, text color and link color from newConfig, and the
     * self or other selection and cursor colors from mConfig. The link color is resolved to a
     * ColorStateList from a resource id.
     */
    private fun applyStyle(textView: TextView, data: MessageItem) {
        val style = if (data.isMine) {
            val textStyle = newConfig.messageTextFontSend.textStyle
            val size = newConfig.messageTextFontSend.textSize
            val wap = newConfig.messageTextColorSend
            val linkTextColor =
                ContextCompat.getColorStateList(
                    mBinding.root.context,
                    newConfig.messageHighlightTextColorSend
                )
            val selectedTextColor = mConfig.messageSelectedColorSelf
            val cursorColor = mConfig.messageCursorColorSelf

            TextStyle(
                style = textStyle,
                size = size,
                color = wap,
                cursorColor = cursorColor,
                selectColor = selectedTextColor,
                linkColor = linkTextColor
            )
        } else {
            val textStyle = newConfig.messageTextFontReceive.textStyle
            val size = newConfig.messageTextFontReceive.textSize
            val wap = newConfig.messageTextColorReceive
            val linkTextColor =
                ContextCompat.getColorStateList(
                    mBinding.root.context,
                    newConfig.messageHighlightTextColorReceive
                )
            val selectedTextColor = mConfig.messageSelectedColor
            val cursorColor = mConfig.messageCursorColor
            TextStyle(
                style = textStyle,
                size = size,
                color = wap,
                cursorColor = cursorColor,
                selectColor = selectedTextColor,
                linkColor = linkTextColor
            )
        }
        if (textView is KTextView) {
            textView.setTextStyle(style)
        }
        else {
            textView.setTextStyle(style)
        }
    }

    /**
     * Looks up the emotion element by store key and copies it into an ExpressionInfo, turning null
     * height, width and size into 0. It returns null when the content is not rich text or no
     * element matches the key.
     */
    private fun turnExpInfo(msgItem: MsgRichTextItem, expressionKey: String): ExpressionInfo? {
        val contentElement = msgItem.item.message.content as? KIMRichTextMsg ?: return null
        val emotionElement = contentElement.getEmotionElementByKey(expressionKey) ?: return null
        return ExpressionInfo().apply {
            this.height = emotionElement.height ?: 0
            this.width = emotionElement.width ?: 0
            this.size = emotionElement.size ?: 0L
            this.storeKey = emotionElement.storeKey
            this.thumbnailKey = emotionElement.thumbnail
            this.type = emotionElement.format
        }
    }

    /**
     * The result is true if any registered KIMExpMessageList extension returns true, and false
     * when none are registered.
     */
    fun isShowQuickReply(message: KIMCoreMessage): Boolean {
        // every registered list extension is asked, without short-circuiting
        var showQuickReply = false
        KIM.service.getMeatsOnBone(KIMExpMessageList::class.java).forEach {
            showQuickReply = showQuickReply or it.isShowQuickReply(message)
        }
        return showQuickReply
    }

    /**
     * Reported to the long-click listener so the rich-text menu processor is chosen.
     */
    override fun pressType(): String {
        return KIMRichTextPressTypeProcessorFactory.RICH_TEXT_PRESS_TYPE
    }

    /**
     * Runs QMUILinkify.generalLinks over the link with the mask 15. If it finds at least one link,
     * only the first match's URL is passed on; otherwise the raw string is. The result is true
     * only when a link listener exists and returns true.
     */
    private fun handleLink(link: String): Boolean {
        val result: List<QMUILinkify.LinkSpec>? = QMUILinkify.generalLinks(
            SpannableStringBuilder(link), 15
        )
        result?.let {
            if (!it.isNullOrEmpty()) {
                return listeners?.onLinkClickListener?.onLinkClick(
                    context, msgItem.item.message, it[0].url
                ) == true
            }
        }
        return listeners?.onLinkClickListener?.onLinkClick(
            context, msgItem.item.message, link
        ) == true
    }
}
