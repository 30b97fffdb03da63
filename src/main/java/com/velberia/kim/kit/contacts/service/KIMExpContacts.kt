/*
 * Interface a host app implements and registers as a Meat to take over opening the contacts screen
 * and the contact picker. openContactsPicker takes a ContactsPickerParams and answers through a
 * callback with arrays of third-party user ids and chat ids.
 */
package com.velberia.kim.kit.contacts.service

import android.content.Context
import com.norvavio.woa.lib.meatframe.Meat

/**
 * 宿主接管通讯录：注册后，打开通讯录和选人改由宿主用三方用户标识完成
 */
interface KIMExpContacts : Meat {

    fun openContacts(context: Context)

    /**
     * callback 返回选中的三方用户标识和会话 id，取消时两者都为空
     */
    fun openContactsPicker(
        context: Context,
        params: ContactsPickerParams,
        callback: (selectedThirdUids: Array<String>?, selectChatIds: Array<String>?) -> Unit
    )

    /**
     * The var fields can be reassigned after construction, and pickType and assumerId have
     * defaults, so callers may leave them out.
     */
    class ContactsPickerParams(
        val title: String?,
        val funcType: Int?,
        val singleMode: Boolean?,
        var selectedThirdUids: Array<String>?,
        var defaultThirdUids: Array<String>?,
        val maxSelectCount: Int,
        val okButtonText: Int?,
        val showRecent: Boolean?,
        val recentChatType: Int?,
        val requestCode: Int,
        // 1 只选人，2 可选人和会话
        val pickType: Int = 1,
        val assumerId: String = ""
    )
}
