/*
 * Handles applink URLs with path /sendMsgInCurrentChat by sending a text message into the bundle's
 * current chat that starts with an @-mention of one group member, tagged with a highlight span and
 * a mention notice. intercept filters on type and path and delegates to sendMsg, which validates
 * the query in a flat sequence of early returns, each showing a toast. After validation the
 * message is built and sent on the networkIO thread, because the member's at-name is fetched with
 * a blocking call; sendMsg returns before that work finishes.
 */
package com.velberia.kim.message.ext.p.message.interceptor

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.KIMCoreMessageFactory
import com.velberia.kim.core.api.KIMCoreMsgNotice
import com.velberia.kim.core.api.callback.ISendMessageCallback
import com.velberia.kim.kit.extension.router.KUrlChainData
import com.velberia.kim.kit.extension.router.KUrlInterceptor
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.ui.span.data.KChatMsgExtraContent
import com.velberia.kim.kit.ui.span.data.KExtData
import com.velberia.kim.message.ext.p.input.send.helper.KIMCoreLogicDelegate
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.utils.WUrlUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.recognize.KHighlight
import com.norvavio.woa.lib.wui.recognize.KHighlightData

/**
 * 指定会话发送带高亮的文本消息拦截器
 */
class KSendMsgInCurrentChatDeeplinkInterceptor : KUrlInterceptor() {
    override fun intercept(chain: KIMInterceptor.Chain<KUrlChainData>): KIMInterceptor.ChainState<KUrlChainData> {
        // only applink type (2) is handled here
        if (chain.data.type != 2) return chain.doNext(chain.data)
        if (!PATH_SEND_MSG_IN_CURRENT_CHAT.equals(chain.data.uri.path)) return chain.doNext(chain.data)

        return if (sendMsg(chain.data.context, chain.data.uri,chain.data.bundle)) {
            chain.end(chain.data)
        } else {
            chain.doNext(chain.data)
        }
    }

    companion object {
        private const val TAG = "KSendMsgInCurrentChatDeeplinkInterceptor"

        private const val PATH_SEND_MSG_IN_CURRENT_CHAT = "/sendMsgInCurrentChat"

        private const val MSG_TYPE_COMMON = "0"

        private const val KEY_MSG_TYPE = "msg_type"
        private const val KEY_CONTENT = "content"
        private const val KEY_CHAT_ID = "chat_id"
        private const val KEY_VERSION = "version"
        private const val KEY_MENTION_ID = "mention_id"

        private const val SPACE = " "
        private const val AT = "@"

        /**
         * Every return in sendMsg is true, so a matching path always ends the chain, including
         * after a validation toast.
         */
        fun sendMsg(context: Context,uri: Uri,bundle: Bundle?): Boolean {
            val msgType = WUrlUtil.getQueryParameter(uri, KEY_MSG_TYPE)
            val content = WUrlUtil.getQueryParameter(uri, KEY_CONTENT)
            val uriChatId = WUrlUtil.getQueryParameter(uri, KEY_CHAT_ID)
            // mention_id and version fall back to -1 when absent or not numeric, and the check
            // below treats -1 as invalid; e.g. version=abc gives -1.
            val mentionId = WConvertUtil.parseLong(WUrlUtil.getQueryParameter(uri, KEY_MENTION_ID), -1)
            val version = WConvertUtil.parseInt(WUrlUtil.getQueryParameter(uri, KEY_VERSION), -1)
            // Bundle.getString with a default already yields "" when the key is absent, so the
            // fallback below only matters when bundle itself is null, which also ends at "".
            var assumerId = bundle?.getString("assumerId","")
            if(assumerId == null){
                assumerId = bundle?.getString("assumerId") ?: ""
            }

            // Checks run in this order and the first failure wins, so a link with empty content
            // and a wrong chat gets the invalid-argument toast rather than the
            // only-in-current-chat one.
            if (TextUtils.isEmpty(msgType) || TextUtils.isEmpty(content)|| mentionId == -1L || version == -1) {
                WToastUtil.show(R.string.kim_ui_error_invalid_argument)
                return true
            }

            if (uriChatId.isNullOrEmpty()) {
                WToastUtil.show(R.string.kim_ui_error_invalid_argument)
                return true
            }

            val bundleChatId = bundle?.getString("chatId")
            if (bundleChatId.isNullOrEmpty()) {
                WToastUtil.show(R.string.send_message_only_in_current_chat)
                return true
            }
            // The link may only target the chat named in the bundle: chat_id=123 with a bundle
            // chatId of 123 passes, while 456 gets the only-in-current-chat toast.
            if (uriChatId != bundleChatId) {
                WToastUtil.show(R.string.send_message_only_in_current_chat)
                return true
            }

            if (!MSG_TYPE_COMMON.equals(msgType)) {
                WToastUtil.show(R.string.kim_ui_unsupported_app_link)
                return true
            }

            // Versions 0 and 1 are accepted; version=2 or higher is reported as an unsupported
            // applink.
            if (version > 1) {
                WToastUtil.show(R.string.kim_ui_unsupported_app_link)
                return true
            }

            val sendMsgInCurrentChatData = parseContentToSendMsgData(content)
            if (sendMsgInCurrentChatData == null) {
                WToastUtil.show(R.string.kim_ui_error_invalid_argument)
                return true
            }

            //获取atName再发送消息
            ThreadManager.getInstance().networkIO().execute {
                val mentionIdStr = mentionId.toString()
                // Blocking lookup of the mentioned member in the current chat. If no at-name comes
                // back, the task returns quietly with no toast and no message, while the chain has
                // already ended.
                val atName = KIMGroupMemberManager.instance.blockingGetGroupMember(bundleChatId, mentionIdStr).atName()
                if (atName.isNullOrEmpty()) return@execute

                val sb = StringBuilder(AT)
                sb.append(atName)
                sb.append(SPACE)
                // The span covers "@" plus the name but not the trailing space: for atName "Ann"
                // the builder holds "@Ann " of length 5, so firstLength is 4 and spanIndexes is
                // [0, 4].
                val firstLength = sb.length - 1
                sb.append(sendMsgInCurrentChatData.text)
                val finalText = sb.toString()

                val highlight = KHighlight()
                highlight.id = mentionIdStr
                highlight.type = 1
                highlight.text = atName
                highlight.spanIndexes = listOf(0, firstLength)

                val highlightData = KHighlightData()
                highlight.data = WJsonUtil.toJson(highlightData)

                // The ext JSON carries the highlight and the mention id; mention stores it as a
                // Long, while the highlight id and the notice use its string form.
                val extraContent = KChatMsgExtraContent(KExtData().apply {
                    highlights = mutableListOf(highlight)
                    mention = mutableListOf(mentionId)
                })

                val msgNoticeList = listOf(KIMCoreMsgNotice("kim-mention", false, mutableListOf(mentionIdStr)))
                // The message targets bundleChatId, which equals the link's chat_id after the
                // earlier check.
                val builder = KIMCoreMessageFactory.MessageParamBuilder(bundleChatId).setExt(WJsonUtil.toJson(extraContent))
                    .setMsgNotices(msgNoticeList)
                val message = KIMCoreMessageFactory.createText(assumerId, finalText, builder)
                KIMCoreLogicDelegate.sendMessage(message, object : ISendMessageCallback {
                    override fun onAttached(message: KIMCoreMessage?) {

                    }

                    override fun onSuss(message: KIMCoreMessage?) {
                        WLog.log(TAG, "sendMsg onSuss")
                    }

                    override fun onError(message: KIMCoreMessage?, errorCode: ErrorCode) {
                        WLog.logError(TAG, "sendMsg errorCode:$errorCode")
                    }
                })
            }
            return true
        }

        /**
         * Unlike the /sendMsg parser, only a non-empty text is required here; there is no
         * auto_send check.
         */
        private fun parseContentToSendMsgData(content: String): SendMsgInCurrentChatData? {
            val sendMsgInCurrentChatData = WJsonUtil.fromJson(content, SendMsgInCurrentChatData::class.java)
            if (TextUtils.isEmpty(sendMsgInCurrentChatData.text)) {
                return null
            }
            return sendMsgInCurrentChatData
        }
    }
}
