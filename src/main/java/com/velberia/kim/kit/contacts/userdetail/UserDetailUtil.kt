/*
 * Helpers for the user-detail screen: dialing a number, checking whether a uid is the signed-in
 * user, opening a one-to-one chat, and opening the contacts wrapper activity in department mode.
 * startChatWith is asynchronous. It asks the chat web service to create a chat, and only on
 * success hands the returned chat id to the kit service's openChat. On failure it shows the
 * error's localized text as a toast. Both feature-flag functions return a constant true.
 */
package com.velberia.kim.kit.contacts.userdetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMISdkKitService
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.activity.ContactsWrapperActivity
import com.velberia.kim.kit.contacts.share.api.IMChatService
import com.velberia.kim.kit.contacts.share.api.model.ChatCreateResponse
import com.velberia.kim.kit.contacts.share.api.model.CreateChatInfo
import com.velberia.kim.kit.contacts.util.KIMContactsUtils
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager

fun call(activity: Activity, phoneNo: String?) {
    // A null or empty number returns here, so no intent is fired.
    if (TextUtils.isEmpty(phoneNo)) return

    try {
        // ACTION_DIAL only opens the dialer with the number filled in. The catch turns any launch
        // failure, such as no app handling tel: URIs, into a toast.
        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNo")))
    } catch (e: Exception) {
        WToastUtil.show(R.string.kim_contacts_dial_error)
    }
}

fun isSelf(uid: Long): Boolean {
    // Compares as strings, so uid 42 matches only when the core user id is exactly "42".
    return uid.toString() == KIMCore.instance().userId
}

fun enableWorkStatusFunction() = true

fun isEnableFunctionExternalContact() = true

fun Context.startChatWith(assumerId: String, userId: Long) {
    val context = this
    WWebServiceManager.getService(IMChatService::class.java).createChat(
        assumerId,
        CreateChatInfo(null, longArrayOf(userId), false)
    ).subscribe(object : WResult.Callback<ChatCreateResponse> {
        override fun onSuccess(result: ChatCreateResponse) {
            val chatId = result.chatid
            (KIM.getService().getLinkUpService(KIMISdkKitService::class.java))?.openChat(
                context, assumerId,
                chatId.toString(), ""
            )


        }

        override fun onFailure(error: WCommonError) {
            WToastUtil.show(error.localString)
        }
    })
}

/**
 * 启动首页通讯录
 *
 * @param activity 启动通讯录的 activity
 */
fun FragmentActivity.startContactsDepartment(jumpDepartment: String) {
    val activity = this
    // Configures the wrapper for single selection, without the default user and with func type 0,
    // and passes jumpDepartment as the jump_department extra.
    val intent = Intent(activity, ContactsWrapperActivity::class.java).apply {
        KIMContactsUtils.setTitle(this, WResourcesUtil.getString(R.string.kim_contacts_contacts))

        KIMContactsUtils.setSingleMode(this, true)
        KIMContactsUtils.setIncludeDefaultUser(this, false)
        KIMContactsUtils.setFuncType(this, 0)
        putExtra("jump_department", jumpDepartment)
    }
    activity.startActivity(intent)
}
