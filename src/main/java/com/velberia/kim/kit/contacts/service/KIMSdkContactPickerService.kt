/*
 * Declares a single call that loads a chat's avatar and delivers the result asynchronously through
 * RequestListener. The fragment argument may be null.
 */
package com.velberia.kim.kit.contacts.service

import android.content.Context

import androidx.fragment.app.Fragment

import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

interface KIMSdkContactPickerService : KIMISdkLinkupService {
    /**
     * 加载聊天头像
     */
    fun getChatAvatarImage(context: Context, fragment: Fragment?, assumerId: String, chatId: String, callback: RequestListener)

}
