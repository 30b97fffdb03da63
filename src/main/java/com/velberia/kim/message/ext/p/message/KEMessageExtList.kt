/*
 * Extends the message list in three ways: wider quick reply, stopping voice playback when the
 * audio route reports a change, and offering an app card passed in the fragment arguments.
 * handleMessageListArguments parses the JSON stored under "app_card_data" and adds an inflated
 * TextView to the right bottom container. Only chat types 1 and 2 go on from there. The card is
 * then either sent at once or shown as a prompt whose spans send it or dismiss it. Either way,
 * sendAppCard posts it through WoaWebService and reports only failures, by toast or log.
 */
package com.velberia.kim.message.ext.p.message

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.api.messageext.model.KAppCardReq
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageList
import com.velberia.kim.kit.extension.msg.list.inter.KMessageListFragmentInter
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.ui.message.list.models.isFile
import com.velberia.kim.kit.ui.message.list.models.isImage
import com.velberia.kim.kit.ui.message.list.models.isMerge
import com.velberia.kim.kit.ui.message.list.models.isRefMessage
import com.velberia.kim.kit.ui.message.list.models.isRichText
import com.velberia.kim.kit.ui.message.list.models.isVideo
import com.velberia.kim.message.ext.p.message.api.WoaWebService
import com.velberia.kim.message.ext.p.message.audio.AudioRouteReceiver
import com.velberia.kim.message.ext.p.message.audio.KVoiceMessagePlayer
import com.velberia.kim.message.ext.p.message.model.KAppCardMsgRsp
import com.velberia.kim.message.ext.p.message.ui.widget.span.KosClickableSpan
import com.norvavio.koa.util.FragmentStateChecker
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.uimode.appliers.ext.findFragment
import com.norvavio.woa.lib.wui.widget.link.QMUILinkTouchMovementMethod
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

/**
 *    desc   : 信息列表
 */
class KEMessageExtList : KIMExpMessageList() {

    /**
     * Returns true for the listed message kinds and defers to the parent for every other kind, so
     * this override only widens the parent's set, never narrows it.
     */
    override fun supportQuickReply(message: KIMCoreMessage): Boolean {
        return if (message.isText()
            || message.isRichText()
            || message.isFile()
            || message.isImage()
            || message.isVideo()
            || message.isMerge()
            || message.isRefMessage()
        ) {
            true
        } else {
            super.supportQuickReply(message)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event, chatId: String) {
        WLog.debugLog("[KEMessageExtList], onStateChanged, event = $event")
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                // The receiver is registered against source on ON_CREATE. Whenever it reports
                // state 3, any voice message that is playing is stopped.
                AudioRouteReceiver.registerFor(source) { _, state, _ ->
                    if (state == 3) {
                        KVoiceMessagePlayer.instance.stop()
                    }
                }
            }
            Lifecycle.Event.ON_STOP -> {

            }
            else -> {

            }
        }
    }

    override fun handleMessageListArguments(kimCoreChat: KIMCoreChat?, messageFragmentInter: KMessageListFragmentInter) {
        // The parent's argument handling runs first. Every early return below leaves the list
        // without the send bar.
        super.handleMessageListArguments(kimCoreChat, messageFragmentInter)
        val commonTitleBar = messageFragmentInter.getCommonTitleBar()
        // The owning fragment is looked up from the title bar view. A missing fragment, chat,
        // arguments Bundle or parsed request ends the method silently.
        val fragment = commonTitleBar.findFragment() ?: return
        kimCoreChat ?: return
        val arguments = fragment.arguments ?: return
        val bottomBarContainer = messageFragmentInter.getRightBottomContainer()
        val appCardData = arguments.getString("app_card_data", "") ?: return
        val appCardReq = WJsonUtil.fromJson(appCardData, KAppCardReq::class.java)
        appCardReq ?: return

        val appLayoutInflater = fragment.layoutInflater

        val sendUrlBtnView =
            appLayoutInflater.inflate(R.layout.kim_ui_message_list_send_url_btn, bottomBarContainer, false)
        val sendUrlBtn = sendUrlBtnView as? TextView

        sendUrlBtn ?: return

        bottomBarContainer.addView(sendUrlBtn)
        // Clearing the container's background and padding is wrapped so that a failure is logged
        // rather than aborting the setup.
        try {
            bottomBarContainer.background = null
            bottomBarContainer.setPadding(0, 0, 0, 0)
        } catch (e: Throwable) {
            e.printStackTrace()
            WLog.logError(javaClass.name, Log.getStackTraceString(e))
        }

        // Only chat types 1 and 2 may receive the card. Any other type gets a toast, the hidden
        // button and the request removed from the arguments.
        when (kimCoreChat.chatType) {
            1, 2 -> {

            }
            else -> {
                WToastUtil.show(R.string.kim_ui_chat_not_support_send_msg_to_app)
                sendUrlBtn.isVisible = false
                arguments.putString("app_card_data", null)
                return
            }
        }

        // An auto-send request skips the prompt entirely: it is sent immediately and the button
        // stays hidden.
        if (appCardReq.isAutoSend) {
            sendAppCard(appCardReq)
            sendUrlBtn.isVisible = false
            return
        }
        showSendUrlBottomBar(fragment, appCardReq, arguments, sendUrlBtn)
    }

    private fun sendAppCard(appCardReq: KAppCardReq?) {
        appCardReq ?: return
        WoaWebService.INSTANCE.sendAppCard(appCardReq).subscribe(object : WResult.Callback<KAppCardMsgRsp> {
            override fun onSuccess(appCardMsgRsp: KAppCardMsgRsp) {
                WLog.log("NativeRouter sendMsg sendMsg onSuccess")
            }

            // A failure flagged "unknown" shows the network toast, and a result of
            // "DisableSendMsg" shows the forbidden toast. Anything else is only logged, and a
            // success is only logged too.
            override fun onFailure(e: WCommonError) {
                when {
                    e.isError("unknown") -> {
                        WToastUtil.show(R.string.wui_network_fail)
                    }
                    "DisableSendMsg" == e.result -> {
                        WToastUtil.show(R.string.kim_ui_forbidden_to_send_message)
                    }
                    else -> WLog.log("NativeRouter sendMsg sendMsg onFailure")
                }
            }
        })
    }

    private fun showSendUrlBottomBar(
        fragment: Fragment,
        appCardReq: KAppCardReq,
        bundle: Bundle,
        sendUrlBtn: TextView,
    ) {
        // Nothing is shown unless FragmentStateChecker accepts the fragment's current state.
        if (!FragmentStateChecker.isValidFragmentState(fragment)) return

        // The span is drawn in the link colour without an underline and sends the card when
        // tapped.
        val sendAppCardSpan = object : KosClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = WAppRuntime.getApplication().resources.getColor(R.color.mui_funcLink)
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                widget.tag ?: return

                // The request comes from the tapped view's tag, set further down, rather than from
                // the captured parameter. A tag of any other type makes the tap do nothing.
                val req = widget.tag.takeIf { it is KAppCardReq } as? KAppCardReq
                req ?: return

                sendAppCard(req)

                sendUrlBtn.isVisible = false
                // After sending, the button is hidden and the key is overwritten with null,
                // replacing the stored JSON string.
                bundle.putParcelable("app_card_data", null)
            }
        }

        // The trailing "X" span, drawn in black, only hides the bar and drops the request; nothing
        // is sent.
        val closeSendUrlBtnSpan = object : KosClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = WAppRuntime.getApplication().resources.getColor(R.color.black)
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                sendUrlBtn.isVisible = false
                bundle.putParcelable("app_card_data", null)
            }
        }

        val webPage = appCardReq.webPage
        var pageTitle = webPage?.title ?: ""
        val maxLength = 10
        // Titles longer than 10 characters are cut to their first 10 plus "…", so a 14-character
        // title becomes 11 characters. A null title leaves empty quotes.
        if (!TextUtils.isEmpty(pageTitle) && pageTitle.length > maxLength) {
            pageTitle = pageTitle.substring(0, 10) + "…"
        }
        val send = WResourcesUtil.getString(R.string.kim_ui_app_card_send)
        val title = "“$pageTitle”？"

        // The layout is the send label, the quoted title, four spaces, the send label again, five
        // spaces and "X". With a 4-character label and the title "Docs", the quoted part "“Docs”？"
        // is 7 characters long, so the send span covers 15 to 19.
        val style = "$send$title    " + send + "     X"

        val ssb = SpannableStringBuilder(style)
        ssb.setSpan(
            sendAppCardSpan,
            (send + title + "    ").length,
            (send + title + "    " + send).length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // The close span covers only the final character, the "X".
        ssb.setSpan(closeSendUrlBtnSpan, style.length - 1, style.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        // The tag is what the send span reads back when tapped.
        sendUrlBtn.tag = appCardReq
        sendUrlBtn.text = ssb
        // A link touch movement method is needed for the clickable spans to receive taps in the
        // TextView.
        sendUrlBtn.movementMethod = QMUILinkTouchMovementMethod.getInstance()
        sendUrlBtn.isVisible = true
    }

}
