/*
 * Two cold flows feed the urgent-message step: fetchChat checks whether a chat may receive an
 * urgent message, and fetchUrgentConfig reads which urgent channels (phone, SMS) the service
 * offers. Each turns a callback or suspend result into a single emitted value, then stays open
 * until the collector cancels. UrgentMsgWrapper pairs the two results. A refused chat is reported
 * in the value itself, through chatId -1, chatType -1 and an empty messageId, not as an error.
 */
package com.velberia.kim.sdk.urgentmessage.manager

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.api.customData
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.velberia.kim.kit.settings.KIMSetting
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.urgentmessage.R
import com.velberia.kim.sdk.urgentmessage.api.UrgentMsgService
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.await
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

object UrgentMsgManager {

    /**
     * reloadConfig is true only when no config came back and a fallback value was used.
     */
    data class UrgentType(
        val phoneEnabled: Boolean,
        val smsEnable: Boolean,
        val reloadConfig: Boolean = false
    )

    data class ChatInfo(
        val assumerId: String,
        val chatId: Long,
        val chatType: Int,
        val messageId: String
    )

    class UrgentMsgWrapper(
        val chatInfo: ChatInfo,
        val urgentType: UrgentType
    )
    fun fetchChat(
        assumerId: String,
        chatId: Long,
        chatType: Int,
        messageId: String,
        myUserId: String
    ): Flow<ChatInfo> = callbackFlow<ChatInfo> {
        KIMCoreChatGetDelegate.getChat(
            assumerId,
            chatId.toString(),
            object : IResultCallback<KIMCoreChat> {
                override fun onSuccess(res: KIMCoreChat?) {
                    // Each refusal branch shows a toast, emits the -1 marker and returns so no
                    // second value is sent. If res is null, targetUid is null and does not equal
                    // myUserId, so the later checks still run.
                    if (res?.targetUid == myUserId) {
                        WToastUtil.show(R.string.urgent_msg_not_support_urgent_to_self)
                        trySend(ChatInfo(assumerId, -1L, -1, ""))
                        return
                    }

                    if (KIMSetting.getInstance().isSilentByUser()) {
                        WToastUtil.show(R.string.urgent_msg_mute_error)
                        trySend(ChatInfo(assumerId, -1L, -1, ""))
                        return
                    }
                    //禁言检测
                    if (res?.customData()?.isDisableGroupByManage == true) {
                        WToastUtil.show(R.string.urgent_msg_group_send_mute_error)
                        trySend(ChatInfo(assumerId, -1L, -1, ""))
                        return
                    }
                    trySend(ChatInfo(assumerId, chatId, chatType, messageId))
                }

                override fun onError(error: ErrorCode) {
                    WLog.log("KIMCoreChatGetDelegate.getChat error:$error")
                    // On a lookup error the checks are skipped and the caller's own arguments pass
                    // through unchanged.
                    trySend(ChatInfo(assumerId, chatId, chatType, messageId))
                }
            }
        )
            /**
             * The flow never completes by itself, so a collector must take one value or cancel.
             */
            awaitClose { WLog.log("fetchChat close") }
    }.flowOn(Dispatchers.IO)

    fun fetchUrgentConfig(): Flow<UrgentType> = callbackFlow<UrgentType> {
        val ret = UrgentMsgService.INSTANCE.getUrgentTypeConf()?.await()
        // A missing supportPhone or supportSms counts as false. A null response falls back to both
        // enabled when PrivateUtil.isPublic and to both disabled otherwise.
        val urgentType = ret?.let {
            UrgentType(it.supportPhone ?: false, it.supportSms ?: false)
        } ?: if (PrivateUtil.isPublic) {
            UrgentType(phoneEnabled = true, smsEnable = true, reloadConfig = true)
        } else {
            UrgentType(phoneEnabled = false, smsEnable = false, reloadConfig = true)
        }
        trySend(urgentType)

        awaitClose { WLog.log("fetchUrgentConfig close") }
    }.flowOn(Dispatchers.IO)
}
