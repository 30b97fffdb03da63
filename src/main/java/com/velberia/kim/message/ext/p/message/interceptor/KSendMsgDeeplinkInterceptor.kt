/*
 * Handles applink URLs with path /sendMsg by sending a plain text message, but only when the
 * link's chat_id equals the chatId string in the bundle. intercept filters on type and path and
 * delegates to sendMsg; a true result ends the chain, false passes it on. sendMsg reads msg_type,
 * content and chat_id from the query, checks them in nested steps, shows a toast for each rejected
 * case and hands a valid message to KIMCoreLogicDelegate.sendMessage, whose callback only logs the
 * outcome.
 */
package com.velberia.kim.message.ext.p.message.interceptor

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.KIMCoreMessageFactory
import com.velberia.kim.core.api.callback.ISendMessageCallback
import com.velberia.kim.kit.extension.router.KUrlChainData
import com.velberia.kim.kit.extension.router.KUrlInterceptor
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.message.ext.p.input.send.helper.KIMCoreLogicDelegate
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.utils.WUrlUtil
import com.norvavio.woa.lib.wlog.WLog

/**
 * 指定会话发送消息拦截器
 */
class KSendMsgDeeplinkInterceptor : KUrlInterceptor() {
    override fun intercept(chain: KIMInterceptor.Chain<KUrlChainData>): KIMInterceptor.ChainState<KUrlChainData> {
        // only applink type (2) is handled here
        if (chain.data.type != 2) return chain.doNext(chain.data)
        if (!PATH_SEND_MSG.equals(chain.data.uri.path)) return chain.doNext(chain.data)

        return if (sendMsg(chain.data.context, chain.data.uri,chain.data.bundle)) {
            chain.end(chain.data)
        } else {
            chain.doNext(chain.data)
        }
    }

    companion object {
        private const val TAG = "KSendMsgDeeplinkInterceptor"

        private const val PATH_SEND_MSG = "/sendMsg"

        private const val MSG_TYPE_COMMON = "0"

        private const val KEY_MSG_TYPE = "msg_type"
        private const val KEY_CONTENT = "content"
        private const val KEY_CHAT_ID = "chat_id"

        /**
         * Returns true whenever msg_type is "0", whether the message was sent or a toast reported
         * a problem, so the request is consumed; any other msg_type, including a missing one,
         * returns false and leaves the URL to later interceptors.
         */
        fun sendMsg(context: Context,uri: Uri,bundle: Bundle?): Boolean {
            val msgType = WUrlUtil.getQueryParameter(uri, KEY_MSG_TYPE)
            val content = WUrlUtil.getQueryParameter(uri, KEY_CONTENT)
            val uriChatId = WUrlUtil.getQueryParameter(uri, KEY_CHAT_ID)
            if (MSG_TYPE_COMMON.equals(msgType)) {
                // Since msgType already equals "0" here, this in effect rejects a missing or empty
                // content with the invalid-argument toast.
                if (!TextUtils.isEmpty(msgType) && !TextUtils.isEmpty(content)) {
                    val bundleChatId = bundle?.getString("chatId")
                    // A null or empty bundle chatId gets the same only-in-current-chat toast as a
                    // mismatch, e.g. chat_id=123 against a bundle chatId of 456.
                    if (bundleChatId?.isNotEmpty() == true) {
                        if (uriChatId == bundleChatId) {
                            val sendMsgData = parseContentToSendMsgData(content)
                            if (sendMsgData != null) {
                                val builder = KIMCoreMessageFactory.MessageParamBuilder(uriChatId)
                                val message = KIMCoreMessageFactory.createText("", sendMsgData.text, builder)
                                // The send is asynchronous; sendMsg has already committed to
                                // returning true, and the callbacks only log success or the error
                                // code.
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
                            } else {
                                WToastUtil.show(R.string.kim_ui_error_invalid_argument)
                            }
                        } else {
                            WToastUtil.show(R.string.send_message_only_in_current_chat)
                        }
                    } else {
                        WToastUtil.show(R.string.send_message_only_in_current_chat)
                    }
                } else {
                    WToastUtil.show(R.string.kim_ui_error_invalid_argument)
                }
                return true
            }
            return false
        }



        /**
         * Parses content as JSON into SendMsgData and accepts it only when text is non-empty and
         * auto_send parses to the integer 1; a missing or non-numeric auto_send falls back to -1.
         * For example {"text":"hi","auto_send":"0"} gives null, so the caller shows the
         * invalid-argument toast.
         */
        private fun parseContentToSendMsgData(content: String): SendMsgData? {
            val sendMsgData = WJsonUtil.fromJson(content, SendMsgData::class.java)
            if (TextUtils.isEmpty(sendMsgData.text)) {
                return null
            }
            if (WConvertUtil.parseInt(sendMsgData.autoSend, -1) != 1) {
                return null
            }
            return sendMsgData
        }
    }
}
