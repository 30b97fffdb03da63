/*
 * A Meat extension point with one method for the host to implement.
 */
package com.velberia.kim.kit.userinfo.service

import android.content.Context
import com.norvavio.woa.lib.meatframe.Meat

/**
 * 宿主接管用户个人主页：注册后，打开资料卡时改由宿主按用户id与会话id打开
 */
interface KIMExpUserProfilePage : Meat {
    /**
     * Both ids arrive as strings.
     */
    fun openUserProfilePage(context: Context, userId: String, chatId: String)
}
