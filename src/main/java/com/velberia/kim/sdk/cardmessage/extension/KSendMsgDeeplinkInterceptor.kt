/*
 * Handles sendMsg deep links by turning a JSON content parameter into an app card request and
 * opening a chat that carries it as app_card_data. intercept passes on any link whose type is not
 * 2 or whose path is not /sendMsg, and otherwise calls sendMsg, ending the chain when it returns
 * true. sendMsg takes the target from chat_id first, then xz_user_id, then the user_id and corp_id
 * pair, which MappingService first maps to a user id. User targets go through openChatByUserID,
 * which creates a chat and then opens it. Bad input and failed calls end in toasts rather than
 * exceptions.
 */
package com.velberia.kim.sdk.cardmessage.extension

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import com.velberia.kim.api.messageext.model.KAppCardReq
import com.velberia.kim.api.messageext.model.WebPage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.ChatCreateInfo
import com.velberia.kim.kit.api.ChatCreateResponse
import com.velberia.kim.kit.api.ChatService
import com.velberia.kim.kit.api.KIMISdkKitService
import com.velberia.kim.kit.api.MappingService
import com.velberia.kim.kit.api.UidResult
import com.velberia.kim.kit.extension.router.KUrlChainData
import com.velberia.kim.kit.extension.router.KUrlInterceptor
import com.velberia.kim.kit.kop.api.response.user.WpsUidItem
import com.velberia.kim.sdk.cardmessage.R
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.utils.WUrlUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager

class KSendMsgDeeplinkInterceptor : KUrlInterceptor() {
    companion object {
        private const val PATH_SEND_MSG = "/sendMsg"
        private const val KEY_MSG_TYPE = "msg_type"
        private const val KEY_CONTENT = "content"
        private const val KEY_CHAT_ID = "chat_id"
        private const val KEY_XZ_USRE_ID = "xz_user_id"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_CORP_ID = "corp_id"
        /**
         * Only this msg_type is handled; any other non-empty type is left to later interceptors.
         */
        private const val MSG_TYPE_CARD = "23"

        /**
         * Returns true whenever the link is consumed, including when it is rejected with an error
         * toast; returns false only for a non-card msg_type.
         */
        fun sendMsg(context: Context, uri: Uri): Boolean {
            val msgType = WUrlUtil.getQueryParameter(uri, KEY_MSG_TYPE)
            val content = WUrlUtil.getQueryParameter(uri, KEY_CONTENT)
            val chatId = WUrlUtil.getQueryParameter(uri, KEY_CHAT_ID)
            val xzUserId = WUrlUtil.getQueryParameter(uri, KEY_XZ_USRE_ID)
            val userId = WUrlUtil.getQueryParameter(uri, KEY_USER_ID)
            val corpId = WUrlUtil.getQueryParameter(uri, KEY_CORP_ID)
            // This check runs before the type check, so an empty msg_type is shown as an error
            // instead of being passed on.
            if (TextUtils.isEmpty(msgType) || TextUtils.isEmpty(content)) {
                WToastUtil.show(R.string.kim_ui_error_invalid_argument)
                return true
            }
            if (MSG_TYPE_CARD != msgType) {
                return false
            }
            // A null here means one of the required card fields was empty.
            val sendData = parseContentToSendMsgData(content)
                ?: run {
                    WToastUtil.show(R.string.kim_ui_error_invalid_argument)
                    return true
                }
            // chat_id wins; xz_user_id, user_id and corp_id are ignored when it is present.
            if (!TextUtils.isEmpty(chatId)) {
                // A non-numeric chat_id such as "abc" gives null and only a toast, yet the link
                // still counts as handled.
                val longChatId = chatId.toLongOrNull()
                if (longChatId == null) {
                    WToastUtil.show(R.string.kim_ui_error_invalid_argument)
                } else {
                    sendData.chatIds = arrayListOf(longChatId)
                    val bundle = Bundle()
                    bundle.putString("app_card_data", WJsonUtil.toJson(sendData))

                    // The original chatId string is passed, not the parsed Long; if the kit
                    // service is absent, the call is skipped without any message.
                    KIM.getService().getLinkUpService(KIMISdkKitService::class.java)?.openChat(context, chatId, "", bundle)
                }
                return true
            } else if (!TextUtils.isEmpty(xzUserId)) {
                val longXzUserId = xzUserId.toLongOrNull()
                if (longXzUserId == null) {
                    WToastUtil.show(R.string.kim_ui_error_invalid_argument)
                } else {
                    openChatByUserID(context, longXzUserId, sendData)
                }
                return true
            } else if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(corpId)) {
                val longUserId = userId.toLongOrNull()
                val longCropId = corpId.toLongOrNull()
                if(longUserId == null || longCropId == null) {
                    WToastUtil.show(R.string.kim_ui_error_invalid_argument)
                    return true
                }
                // Map the WPS user id to the messaging user id before opening the chat
                val list = arrayListOf(WpsUidItem(longUserId, longCropId))
                // The lookup is asynchronous, so true is returned at once and the chat opens later
                // from the callback.
                MappingService.INSTANCE.getWoaUid(WJsonUtil.toJson(list), true)
                    .subscribe(object : WResult.Callback<UidResult> {
                        override fun onSuccess(result: UidResult) {
                            // An empty mapping result returns without any toast.
                            if (result.size == 0) {
                                return
                            }
                            // Only the first entry is used, matching the single item sent in the
                            // request.
                            val xzUserId = result[0].woaUid
                            openChatByUserID(context, xzUserId, sendData)
                        }

                        override fun onFailure(e: WCommonError) {
                            // An "unknown" error code is shown as a network failure; any other
                            // code as an invalid argument.
                            if (e.isError("unknown")) {
                                WToastUtil.show(R.string.wui_network_fail)
                            } else {
                                WToastUtil.show(R.string.kim_ui_error_invalid_argument)
                            }
                        }
                    })
                return true

            } else {
                WToastUtil.show(R.string.kim_ui_error_invalid_argument)
                return true
            }
        }

        /**
         * All five fields url, image, title, text and appID must be non-empty, or null is
         * returned.
         */
        private fun parseContentToSendMsgData(content: String): KAppCardReq? {
            val sendMsgData = WJsonUtil.fromJson(content, SendMsgData::class.java)
            if (TextUtils.isEmpty(sendMsgData.url)
                || TextUtils.isEmpty(sendMsgData.image)
                || TextUtils.isEmpty(sendMsgData.title)
                || TextUtils.isEmpty(sendMsgData.text)
                || TextUtils.isEmpty(sendMsgData.appID)
            ) {
                return null
            }
            val webPage = WebPage()
            webPage.url = sendMsgData.url
            webPage.image = sendMsgData.image
            webPage.title = sendMsgData.title
            webPage.text = sendMsgData.text
            val appCardReq = KAppCardReq()
            appCardReq.appId = sendMsgData.appID
            appCardReq.webPage = webPage
            // Only an autoSend string that parses to 1, such as "1", enables auto send; empty, "0"
            // or non-numeric text (default 0) leaves it off.
            appCardReq.isAutoSend = !TextUtils.isEmpty(sendMsgData.autoSend) && WConvertUtil.parseInt(sendMsgData.autoSend, 0) == 1
            return appCardReq
        }

        /**
         * Writes userIds into the passed request, then creates a chat with that single user and
         * opens it by the returned chat id.
         */
        private fun openChatByUserID(context: Context, userId: Long, appCardReq: KAppCardReq) {
            val chatCreateInfo = ChatCreateInfo("", longArrayOf(userId), false)
            appCardReq.userIds = arrayListOf(userId)
            WWebServiceManager.getService(ChatService::class.java)!!.createChat(chatCreateInfo)
                .subscribe(object : WResult.Callback<ChatCreateResponse> {
                    override fun onSuccess(result: ChatCreateResponse) {
                        val bundle = Bundle()
                        // Serialized inside the callback, so the JSON includes the userIds set
                        // before the request.
                        bundle.putString("app_card_data", WJsonUtil.toJson(appCardReq))
                        KIM.getService().getLinkUpService(KIMISdkKitService::class.java)?.openChat(context, "${result.chatid}", "", bundle)
                    }

                    // Network-type failures get a generic toast; the rest are mapped to specific
                    // messages by createChatError.
                    override fun onFailure(e: WCommonError) {
                        if (e.isError("unknown")) {
                            WToastUtil.show(R.string.wui_network_fail)
                        } else {
                            createChatError(e)
                        }
                    }
                })
        }

        /**
         * Checks run in order: a contact-relation error with a non-empty message, then authority
         * filtering, then any localized error text. Otherwise nothing is shown.
         */
        private fun createChatError(e: WCommonError) {
            if (e.isError("NotContactRelation") && !TextUtils.isEmpty(e.msg)) {
                WToastUtil.showLong(R.string.kim_ui_not_contact_relation)
                return
            }

            if (e.isError("UserAuthorityFiltered")) {
                WToastUtil.showLong(R.string.kim_ui_chat_privileges_list_has_permission_auto_remove_tip)
                return
            }

            if (!TextUtils.isEmpty(e.localString)) {
                WToastUtil.showLong(e.localString)
            }
        }
    }

    override fun intercept(chain: KIMInterceptor.Chain<KUrlChainData>): KIMInterceptor.ChainState<KUrlChainData> {
        // Only chain data of type 2 is considered; every other type goes straight to the next
        // interceptor.
        if (chain.data.type != 2) {
            return chain.doNext(chain.data)
        }
        val schemeData = chain.data.uri
        if (PATH_SEND_MSG != schemeData.path) {
            return chain.doNext(chain.data)
        }
        // A false from sendMsg, for a non-card msg_type, lets later interceptors handle the same
        // link.
        return if (sendMsg(chain.data.context, schemeData)) chain.end(chain.data) else chain.doNext(chain.data)
    }
}
