/*
 * Applies and reads back the styling on @-mention ranges in chat message text. updateHighlight
 * puts a clickable KAtNameClickSpan over each mention range, along with a style span and an
 * absolute-size span. decorateHighLight then scans the text for those click spans and adds more
 * layers: a background for mentions of the current user or the receiverBizUid, an icon for outside
 * users, and a read/unread marker in the sender's own message-list items. decorateHighLight finds
 * nothing unless updateHighlight has already placed the click spans. A click goes to the at-name
 * service first, then to the caller's listener, and finally to onAtNameClicked, which opens a user
 * or robot detail page. getHighlightData turns the click spans back into KHighlight records.
 */
package com.velberia.kim.kit.userinfo.span

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.common.extensions.internal.isNotNull
import com.velberia.kim.kit.extension.group.KIMGroupRobotService
import com.velberia.kim.kit.extension.msg.KEAtNameService
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.kit.ui.message.list.models.isMine
import com.velberia.kim.kit.ui.span.CenterImageSpan
import com.velberia.kim.kit.ui.span.KAtNameClickSpan
import com.velberia.kim.kit.ui.span.KHighlightClickSpan
import com.velberia.kim.kit.ui.span.KHighlightClickedListener
import com.velberia.kim.kit.ui.span.KMsgHighlightHandler
import com.velberia.kim.kit.ui.span.KMsgHighlightManager
import com.velberia.kim.kit.userinfo.R
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.ext.findActivity
import com.norvavio.woa.lib.wui.recognize.KHighlight
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Open class: subclasses can change the text and background colours and the click navigation by
 * overriding the protected open methods.
 */
open class KAtNameHighlightHandler : KMsgHighlightHandler {

    private val config = KIM.chatModule.chatMessageListConfig
    private val atNameService by lazy {
        KIM.service.getLinkUpService(KEAtNameService::class.java)
    }
    private var isAiAssistant = false

    /**
     * Takes both the scene and an explicit highlight colour from params.
     */
    override fun updateHighlight(
        source: Spannable,
        highlight: KHighlight,
        textView: TextView,
        message: KIMCoreMessage?,
        params: KMsgHighlightManager.Params,
        listener: KHighlightClickedListener?
    ) {
        updateHighlight(source, highlight, textView, message, params.scene, params.highlightColor, listener)
    }

    /**
     * Passes a null colour, so getAtTextColor picks it from the message and scene.
     */
    override fun updateHighlight(
        source: Spannable,
        highlight: KHighlight,
        textView: TextView,
        message: KIMCoreMessage?,
        listener: KHighlightClickedListener?,
        scene: String
    ) {
        updateHighlight(source, highlight, textView, message, scene, null, listener)
    }

    private fun updateHighlight(
        source: Spannable,
        highlight: KHighlight, textView: TextView,
        message: KIMCoreMessage?,
        scene: String,
        highlightColor: Int?,
        listener: KHighlightClickedListener?
    ) {
        val spanStart = highlight.spanStart
        val spanEnd = highlight.spanEnd
        // A non-null highlightColor from params always wins over the colour worked out by
        // getAtTextColor.
        val atNameClickSpan = KAtNameClickSpan(
            highlight,
            highlightColor ?: getAtTextColor(textView, message, scene),
            object : KHighlightClickSpan.OnClickListener { override fun onClicked(view: View, highlight: KHighlight) {
                atNameService?.onAtUserClicked(textView.context, highlight.id, message) {
                    // A listener that returns true consumes the click. With no message, chatId is
                    // null and assumeId falls back to an empty string.
                    if (listener == null || !listener.onHighlightClicked(view, highlight)) {
                        onAtNameClicked(view, highlight, message?.chatId, message?.assumeId ?: "")
                    }
                }
            } }
        )

        // A null parse result counts as "not outside", so the span keeps outside = false.
        val data = WJsonUtil.fromJson(highlight.data, KAtNameData::class.java)
        atNameClickSpan.outside = data?.outSide ?: false
        // Exclusive on both ends, so text typed at the edges of the mention is not pulled into the
        // clickable range.
        source.setSpan(atNameClickSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


        val messageAtTextFont = KIM.chatModule.chatMessageListConfig.messageAtTextFont
        // A pixel value through COMPLEX_UNIT_PX comes back unchanged, so this is the resource
        // dimension cut to Int, e.g. 15.6px becomes 15.
        val textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_PX,
            textView.resources.getDimension(messageAtTextFont.textSize),
            textView.resources.displayMetrics
        ).toInt()
        // The style and size spans cover exactly the click span's range. They are set here, not in
        // decorateHighLight.
        source.setSpan(StyleSpan(messageAtTextFont.textStyle), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        source.setSpan(AbsoluteSizeSpan(textSize), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Forwards the scene and the highlight colour from params; the colour is not used by the
     * decoration steps below.
     */
    override fun decorateHighLight(
        source: Editable,
        textView: TextView,
        message: KIMCoreMessage?,
        params: KMsgHighlightManager.Params
    ) {
        decorateHighLight(source, textView, message, params.scene, params.highlightColor)
    }

    override fun decorateHighLight(
        source: Editable,
        textView: TextView,
        message: KIMCoreMessage?,
        scene: String
    ) {
        decorateHighLight(source, textView, message, scene, null)
    }

    private fun decorateHighLight(
        source: Editable,
        textView: TextView,
        message: KIMCoreMessage?,
        scene: String,
        highlightColor: Int?
    ) {
        val receiverUid = message?.extAttrs?.get("receiverBizUid") ?: ""

        //背景色样式
        message?.let {
            // The background is only added for other people's messages, or for any message in the
            // DETAIL and SUMMARY scenes. With a null message it is skipped. This is the reverse of
            // the send-colour rule in getAtTextColor.
            if (!message.isMine() || scene == KMsgHighlightManager.Scene.DETAIL.name || scene == KMsgHighlightManager.Scene.SUMMARY.name) {
                val spans = source.getSpans(0, source.length, KAtNameClickSpan::class.java)
                spans.forEach { span ->
                    val id = span.highlight.id
                    // A mention counts as "me" if its id equals the non-empty receiverBizUid or
                    // the logged-in user id.
                    if (id != null && ((receiverUid.isNotEmpty() && id == receiverUid) || (id == KIMCore.instance().userId))) {
                        decorateAtMeBgSpan(source, textView, span)
                    }
                }
            }
        }
        //外部用户
        if (scene == KMsgHighlightManager.Scene.MESSAGE_LIST.name || scene == KMsgHighlightManager.Scene.DETAIL.name) {
            val spans = source.getSpans(0, source.length, KAtNameClickSpan::class.java)
            spans.forEach { span ->
                val data = WJsonUtil.fromJson(span.highlight.data, KAtNameData::class.java)
                data?.apply {
                    if (data.outSide == true) {
                        decorateOutsideUser(source, textView, span, message, scene, data.isAiAssistant ?: false)
                    }
                }
            }
        }

        //消息已读未读状态
        val readStatus = message?.readStatus
        val enableReadStatus = KIM.control.enableMessageReadStatus
        // The marker needs four things: the feature flag on, the sender's own message, a read
        // status, and the message-list scene. Mentions of outside users never get one.
        if (enableReadStatus && message != null && message.isMine() && readStatus != null && scene == KMsgHighlightManager.Scene.MESSAGE_LIST.name) {
            val spans = source.getSpans(0, source.length, KAtNameClickSpan::class.java)
            spans.forEach { span ->
                val data = WJsonUtil.fromJson(span.highlight.data, KAtNameData::class.java)
                if (data?.outSide != true) {
                    decorateAtReadStatusSpan(source, textView, span, readStatus, receiverUid)
                }
            }
        }
    }

    /**
     * at我的消息span有一个背景色
     */
    private fun decorateAtMeBgSpan(source: Editable, textView: TextView, span: KAtNameClickSpan): Unit {
        val spanStart = source.getSpanStart(span)
        val spanEnd = source.getSpanEnd(span)
        // A position of -1 means the span is no longer attached to source.
        if (spanStart != -1 && spanEnd != -1) {
            val textSize = textView.textSize
            // Sized from the TextView's text size, not from the mention font size set in
            // updateHighlight.
            source.setSpan(KAtNameBgSpan(textSize, getByOtherAtBgColor(), getByOtherAtTextColor()), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * 自己发出的消息已读、未读装饰
     */
    private fun decorateAtReadStatusSpan(
        source: Editable, textView: TextView, atNameSpan: KAtNameClickSpan,
        readStatus: KIMCoreMessage.KIMCoreMessageReadStatus,
        assumerIdFromChatPage: String
    ) {
        // A mention with a null id gets no read marker.
        val id = atNameSpan.highlight.id ?: return
        //以"-"开头的id不展示
        if (id.startsWith("-")) {
            return
        }
        val replyUsers = readStatus.mentionReadUsers
        val readUsers = readStatus.readUsers
        //1、已读全部成员后，或者已读用户列表里包含at成员id，直接显示为已读
        //2、点进聊天页面时 传入的聊天页的内部人员id 与 被at的id相同，且是当前用户，也显示成已读
        val isRead = if ((assumerIdFromChatPage.isNotEmpty() && assumerIdFromChatPage == id && id == KIMCore.instance().userId) ||
            (readStatus.total > 0 && readStatus.unread == 0)
        ) {
            true
        } else {
            // A null list counts as "not found", so with both lists null the mention shows as
            // unread.
            replyUsers?.contains(id) == true || readUsers?.contains(id) == true
        }

        val drawable = ContextCompat.getDrawable(textView.context, if (isRead) R.drawable.userinfo_ic_msg_at_read else R.drawable.userinfo_ic_msg_at_unread)
        drawable?.apply {
            this.setTint(atNameSpan.textColor)
            val spanStart = source.getSpanStart(atNameSpan)
            val spanEnd = source.getSpanEnd(atNameSpan)
            if (spanStart == -1 || spanEnd == -1) {
                return
            }
            // The marker replaces the mention's last character, e.g. a span of 4..9 is marked on
            // 8..9. A one-character mention at index 0 gives 0 here and gets no marker.
            val atStartIndex = spanEnd - 1
            if (atStartIndex > 0) {
                source.setSpan(KAtReadStatusDotSpan.Builder(drawable, atNameSpan.textColor).build(), atStartIndex, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }


    /**
     * The icon covers only the mention's first character. It is 16dp square, padded 3dp on each
     * side and tinted to the span's text colour. The AI flag picks which icon is used.
     */
    private fun decorateOutsideUser(source: Editable, textView: TextView, span: KAtNameClickSpan, message: KIMCoreMessage?, scene: String, isAiAssitant: Boolean) {
        val spanStart = source.getSpanStart(span)
        val spanEnd = source.getSpanEnd(span)
        if (spanStart == -1 || spanEnd == -1) {
            return
        }
        val resId = if (isAiAssitant) R.drawable.userinfo_ic_at_outside_ai_user else R.drawable.userinfo_ic_at_outside_user
        val drawable = ContextCompat.getDrawable(textView.context, resId)
        drawable?.apply {
            val dp16 = WDisplayUtil.dip2px(16f)
            this.setTint(span.textColor)
            this.setBounds(0, 0, dp16, dp16)
            val centerImageSpan = CenterImageSpan(this)
            centerImageSpan.setPaddingInHorizontal(WDisplayUtil.dip2px(3f))
            source.setSpan(centerImageSpan, spanStart, spanStart + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }


    /**
     * Returns null when there are no mention spans at all. If every span has a null id, the result
     * is an empty list instead.
     */
    override fun getHighlightData(input: Spanned): MutableList<KHighlight>? {
        val spans = input.getSpans(0, input.length, KAtNameClickSpan::class.java)
        if (spans.isEmpty()) {
            return null
        }
        val collection = spans.filter { it.highlight.id.isNotNull() }.toList()
        return collection.map {
            val spanStart = input.getSpanStart(it)
            // The stored end is inclusive, e.g. a span of 3..8 is saved as [3, 7]. This writes
            // into the span's own KHighlight object, which is then returned.
            val spanEnd = input.getSpanEnd(it) - 1//end前一位结束
            it.highlight.spanIndexes = listOf(spanStart, spanEnd)
            it.highlight
        }.toMutableList()
    }

    override fun type(): Int {
        return 1
    }

    /**
     * @Description: 获取@文本的颜色
     * @Param: message-消息对象  scene-当前场景
     * @Return: 文本颜色
     */
    protected open fun getAtTextColor(textView: TextView, message: KIMCoreMessage?, scene: String): Int {
        // The send colour is only used for the sender's own messages outside DETAIL and SUMMARY. A
        // null message and every other case get the receive colour.
        return if (message == null) {
            WResourcesUtil.getColor(config.messageAtTextColorReceive)
        } else if (message.isMine() && scene != KMsgHighlightManager.Scene.DETAIL.name && scene != KMsgHighlightManager.Scene.SUMMARY.name) {
            WResourcesUtil.getColor(config.messageAtTextColorSend)
        } else {
            WResourcesUtil.getColor(config.messageAtTextColorReceive)
        }
    }

    /**
     * @Description: at uid的颜色背景色
     * @Return: 背景色
     */
    protected open fun getByOtherAtBgColor(): Int {
        return WResourcesUtil.getColor(config.messageAtMeTextBackgroundColor)
    }

    /**
     * Paired with getByOtherAtBgColor for the at-me background span: receive-colour text on the
     * at-me background.
     */
    protected open fun getByOtherAtTextColor(): Int {
        return WResourcesUtil.getColor(config.messageAtTextColorReceive)
    }

    protected open fun onAtNameClicked(v: View, highlight: KHighlight, chatId: String?, assumerId: String) {
        val userId = highlight.id
        if (userId == null || userId == "-1") {
            return
        }

        val context = v.context
        // No page is opened from an activity that is finishing.
        if (context is FragmentActivity) {
            context.isFinishing.let {
                if (it) {
                    return
                }
            }
        }

        // A non-numeric user id stops here. A missing or non-numeric chatId becomes 0.
        val userIdLong = userId?.toLongOrNull() ?: return
        val chatIdLong = chatId?.toLongOrNull() ?: 0
        if (userIdLong > 0) {
            val data = WJsonUtil.fromJson(highlight.data, KAtNameData::class.java)
            // Outside users, or clicks with no chat id, open the user page without checking chat
            // info.
            if (data?.outSide == true || chatId == null) {
                openUserDetail(context, assumerId, userIdLong, chatIdLong)
            } else {
                val chatInfo = KIMChatInfoManager.getInstance()
                    .getChatInfo(assumerId, chatId).value
                // A chat whose info is known and is not a help-desk chat skips the member lookup.
                // Missing, empty or help-desk info falls through to the check below.
                if (chatInfo != null && !chatInfo.isEmptyInfo && !chatInfo.isHelpDeskChat) {
                    openUserDetail(context, assumerId, userIdLong, chatIdLong)
                } else {
                    //不确定是不是客服账号，直接去查一下群成员
                    val topActivity = v.findActivity() ?: return
                    // Runs in the host activity's lifecycle scope, so a destroyed activity cancels
                    // it. The blocking member lookup runs on the network IO executor.
                    topActivity.lifecycleScope.launch {
                        //需要去查询是否是群内的客服，如果是客服 就不允许跳转
                        val member = withContext(ThreadManager.getInstance().networkIO().asCoroutineDispatcher()) {
                            KIMGroupMemberManager.getInstance().blockingGetGroupMember(chatId, userIdLong.toString())
                        }
                        // Members who are service agents do not open a user detail page.
                        if (!member.isServiceAgent) {
                            openUserDetail(context, assumerId, userIdLong, chatIdLong)
                        }
                    }
                }
            }
        } else {
            // User ids of zero or below open the robot detail page instead. Any Throwable from
            // parsing or opening is caught and printed.
            try {
                val topActivity = v.findActivity() ?: return
                val data = WJsonUtil.fromJson(highlight.data, KAtNameData::class.java)
                val bundle = Bundle()
                // isAiAssistant is always put in the bundle; STATUS and robotType are added only
                // for AI assistants.
                bundle.putBoolean("isAiAssistant", data?.isAiAssistant ?: false)
                if (data?.isAiAssistant == true) {
                    bundle.putString("STATUS", "unadded")
                    bundle.putInt("robotType", 4)
                }
                KIM.service.getLinkUpService(KIMGroupRobotService::class.java)?.openRobotDetailPage(
                    topActivity,
                    assumerId,
                    chatId.toString(),
                    userIdLong.toString(),
                    bundle
                )
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Opens nothing if the user-info service is not registered.
     */
    private fun openUserDetail(context: Context, assumerId: String, userIdLong: Long, chatIdLong: Long) {
        KIM.service.getLinkUpService(KIMKitLinkupService.UserInfoService::class.java)
            ?.openUserDetailPage(
                context,
                assumerId,
                userIdLong,
                chatIdLong
            )
    }
}
