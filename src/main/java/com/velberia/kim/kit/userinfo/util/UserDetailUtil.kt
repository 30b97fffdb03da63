/*
 * Helpers for the user detail screen: checking whether an id is the signed-in user, opening a
 * one-to-one chat, and opening the phone dialer. Opening a chat first asks the local core for an
 * existing chat. If that call errors or finds no chat, it asks the web chat service instead and
 * opens the first chat returned. Both paths open the chat through the kit service taken from KIM,
 * and pass an empty string when assumerId is null.
 */
package com.velberia.kim.kit.userinfo.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMISdkKitService
import com.velberia.kim.kit.userinfo.R
import com.velberia.kim.kit.contacts.share.api.IMChatService
import com.velberia.kim.kit.contacts.share.api.model.ChatList
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager

/**
 * 是否为自己的信息
 */
@JvmName("isSelf")
internal fun Long.isSelf(): Boolean {
    // Compares as strings, so 42 matches a userId of "42"; a null userId never matches.
    return this.toString() == KIMCore.instance().userId
}

@JvmName("startChatWith")
internal fun startChatWith(activity: Activity, assumerId: String?, userId: Long) {
    // An error or a null chat from this lookup both lead to the server fallback in fetchChatId.
    KIMCore.instance().findP2PChat(
        assumerId ?: "",
        userId.toString(),
        object : IResultCallback<KIMCoreChat?> {
            override fun onError(errorCode: ErrorCode) {
                fetchChatId(activity, assumerId, userId)
            }

            override fun onSuccess(result: KIMCoreChat?) {
                if (result != null) {
                    val chatService = KIM.getService().getLinkUpService(
                        KIMISdkKitService::class.java
                    )
                    // If the kit service is not registered, nothing opens and the user is not
                    // told.
                    chatService?.openChat(
                        activity,
                        assumerId ?: "",
                        result.chatId,
                        ""
                    )
                } else {
                    fetchChatId(activity, assumerId, userId)
                }
            }
        })
}

/**
 * Server fallback: only the first listed chat is opened, and a null or empty list does nothing and
 * shows no message.
 */
private fun fetchChatId(activity: Activity, assumerId: String?, userId: Long) {
    WWebServiceManager.getService(IMChatService::class.java)
        .getUserChat(assumerId ?: "", userId.toString())
        .subscribe(object : WResult.Callback<ChatList> {
            override fun onSuccess(result: ChatList) {
                if (result.chatList != null && result.chatList.isNotEmpty()) {
                    val chatService = KIM.getService().getLinkUpService(
                        KIMISdkKitService::class.java
                    )
                    chatService?.openChat(
                        activity,
                        assumerId ?: "",
                        result.chatList[0].chatId.toString(),
                        ""
                    )
                }
            }

            override fun onFailure(error: WCommonError) {
                // A network failure shows the error's localized text as a toast.
                WToastUtil.show(error.localString)
            }
        })
}

/**
 * 电话
 */
@JvmName("call")
internal fun call(activity: Activity, phoneNo: String?) {
    // A null or empty number returns at once without feedback.
    if (TextUtils.isEmpty(phoneNo)) {
        return
    }

    try {
        // ACTION_DIAL only fills in the dialer and places no call; if no app can handle the
        // intent, the catch shows the toast.
        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNo")))
    } catch (ex: Exception) {
        WToastUtil.show(R.string.kim_ui_contacts_dial_error)
    }
}

/**
 * 工作状态能力在使用中，默认true
 */
internal fun enableWorkStatusFunction(): Boolean {
    // Hardcoded, so callers always get true.
    return true
}

internal fun isEnableFunctionExternalContact(): Boolean {
    return true
}
