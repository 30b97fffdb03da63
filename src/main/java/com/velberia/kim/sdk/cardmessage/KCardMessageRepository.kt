/*
 * Sends a card message's action (button, selection and so on) to the server through
 * KIMCoreMsgSendDelegate and returns the outcome as LiveData holding a success flag and an error
 * code. While a request runs, it keeps a loading LiveData for each action in actionLoadingMap,
 * keyed by message id and action content hash, and views read it through getActionState. An entry
 * is added before the request is sent. It is removed on error, on success for non-button actions,
 * or by a five-second timer on the main thread, whichever comes first. On failure a toast is
 * picked from the network state, known error codes or a service-desk hint.
 */
package com.velberia.kim.sdk.cardmessage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velberia.kim.api.cardmessage.KCardActionType
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMISdkKitService
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgSendDelegate
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.login.LoginDataProvider

/**
 * 卡片消息数据处理
 */
class KCardMessageRepository private constructor() {

    /** 卡片点击事件 loading 状态 */
    private val actionLoadingMap: MutableMap<String, MutableLiveData<Boolean>> = mutableMapOf()

    /**
     * Single shared instance, created on first access, so every caller sees the same loading map.
     */
    companion object {
        val instance: KCardMessageRepository by lazy {
            KCardMessageRepository()
        }
    }

    /**
     * 卡片按钮点击事件处理
     */
    @Suppress("UNCHECKED_CAST")
    internal fun onCardAction(
        message: KIMCoreMessage,
        @KCardActionType actionType: String,
        actionContentHash: Int,
        key: String,
        value: String,
    ): LiveData<Pair<Boolean, String>> {
        // Wraps the single key/value pair into a one-entry map and delegates, so both overloads
        // share the same loading and callback handling.
        return onCardAction(
            message = message,
            actionType = actionType,
            actionContentHash = actionContentHash,
            data = mapOf(key to value),
        )
    }

    /**
     * 卡片按钮点击事件处理
     */
    @Suppress("UNCHECKED_CAST")
    internal fun onCardAction(
        message: KIMCoreMessage,
        @KCardActionType actionType: String,
        actionContentHash: Int,
        data: Map<String, String>,
    ): LiveData<Pair<Boolean, String>> {
        // Results are set with postValue, so the callback can update this from any thread.
        val apiResult: MutableLiveData<Pair<Boolean, String>> = MutableLiveData()
        val newDate = data.toMutableMap()
        // The login cookies are added to every action payload under this key, replacing any entry
        // the card supplied with the same key.
        newDate["xz_cookies"] = LoginDataProvider.getCookies()
        if (newDate.isEmpty()) {
            apiResult.postValue(false to "ParamError")
            return apiResult
        }
        val msgId: String = message.msgId
        val chatId: String = message.chatId
        // Loading is recorded only for chats that are not service-desk chats, and only when the
        // kit service can be found.
        if (showActionLoading(chatId)) {
            recordActionLoading(msgId, actionContentHash)
        }
        // The assumer id sent to the server is the receiverBizUid extra attribute when present,
        // otherwise the message's assumeId.
        val receiverBizUid: String = message.extAttrs?.get("receiverBizUid") ?: message.assumeId
        KIMCoreMsgSendDelegate.updateCardMessageAction(
            assumerId = receiverBizUid,
            chatId = message.chatId,
            msgId = message.msgId,
            actions = newDate,
            callback = object : IResultCallback<Boolean> {
                override fun onSuccess(result: Boolean?) {
                    result ?: return
                    // A false result is posted as a failure with an empty code, and no toast is
                    // shown for it.
                    apiResult.postValue(result to "")
                    // 非 button 类型，移除 loading 状态
                    if (actionType != "button") {
                        removeActionLoading(msgId, actionContentHash)
                    }
                }

                // On error, the toast, the failure pair carrying the error code and the loading
                // removal happen for every action type, buttons included.
                override fun onError(errorCode: ErrorCode) {
                    showError(errorCode)
                    apiResult.postValue(false to errorCode.code)
                    removeActionLoading(msgId, actionContentHash)
                }
            }
        )
        return apiResult
    }

    /**
     * 更新时是否需要显示 loading ：服务台聊天不显示
     */
    private fun showActionLoading(chatID: String?): Boolean {
        // Returns false when the kit service isn't registered; a null chat id is passed on as an
        // empty string.
        return KIM.getService().getLinkUpService(KIMISdkKitService::class.java)?.let{
            !it.isServiceDeskChat(chatID ?: "")
        } ?: false
    }

    /**
     * 异常情况提示
     */
    private fun showError(errorCode: ErrorCode) {
        // The checks run in order: no network wins over any error code, then the two known codes,
        // then a service-desk hint, and last the generic message.
        if (!WNetworkUtil.isNetworkAvailable()) {
          WToastUtil.show(R.string.kim_ui_common_network_error)
        } else if (errorCode.code == "chatNotExists") {
           WToastUtil.show(R.string.kim_ui_card_group_chat_not_exist)
        } else if (errorCode.code == "permissionDenied") {
            WToastUtil.show(R.string.kim_ui_card_action_permission_denied)
        } else {
            // A non-empty service-desk hint is shown in place of the generic text; a null or empty
            // hint falls through to the generic toast.
            val serviceDeskHint = errorCode.code.let(this::showServiceDeskToast)?.also {
                if (it.isNotEmpty()) {
                   WToastUtil.show(it)
                }
            }
            if (serviceDeskHint.isNullOrEmpty()) {
                WToastUtil.show(R.string.result_errorUndefine)
            }
        }
    }

    /**
     * 服务台 卡片错误提示
     */
    private fun showServiceDeskToast(errorCode: String): String? {
        return KIM.getService().getLinkUpService(KIMISdkKitService::class.java)
            ?.getServiceDeskErrorHint(errorCode)
    }

    /** 5 秒后，移除 loading 状态 **/
    private fun removeActionDelay(msgId: String, actionContentHash: Int) {
        // Runs on the main thread handler after 5000 ms, so a loading state whose request never
        // calls back is still cleared.
        ThreadManager.getInstance().mainThreadHandler()
            .postDelayed({
                removeActionLoading(msgId, actionContentHash)
            }, 5000L)
    }

    /**
     * 记录按钮状态 —— loading
     */
    private fun recordActionLoading(msgId: String, actionContentHash: Int) {
        val key = actionLoadingKey(msgId, actionContentHash)
        // A second tap on an action that is already loading keeps the existing LiveData and starts
        // no second timer.
        if (actionLoadingMap.containsKey(key)) {
            return
        }
        MutableLiveData<Boolean>(true).also {
            actionLoadingMap[key] = it
            removeActionDelay(msgId, actionContentHash)
        }
    }

    /**
     * 移除按钮状态 —— loading
     */
    private fun removeActionLoading(msgId: String, actionContentHash: Int) {
        val key = actionLoadingKey(msgId, actionContentHash)
        if (actionLoadingMap.containsKey(key)) {
            // Observers get false before the entry is dropped; after removal, getActionState
            // returns null for this key and later removals, such as the 5 s timer, do nothing.
            actionLoadingMap[key]?.postValue(false)
            actionLoadingMap.remove(key)
        }
    }

    /**
     * 获取记录的 action 状态
     */
    fun getActionState(msgId: String, actionContentHash: Int): LiveData<Boolean>? {
        // Null means no loading record exists for this action.
        val key = actionLoadingKey(msgId, actionContentHash)
        return actionLoadingMap[key]
    }

    private fun actionLoadingKey(msgId: String, actionContentHash: Int): String {
        // For example, msgId "m1" with hash 42 gives "m1_42".
        return "${msgId}_$actionContentHash"
    }
}
