/*
 * A Meat extension point with one method for the host to implement.
 */
package com.velberia.kim.kit.userinfo.service

import android.content.Context
import com.norvavio.woa.lib.meatframe.Meat

/**
 * 宿主接管用户资料页：注册后，打开资料卡时改由宿主用三方用户标识打开自己的页面
 */
interface KIMExpUserDetailPage : Meat {
    /**
     * Receives the third-party id, not the kit's numeric user id.
     */
    fun openUserDetailPage(context: Context, user3rdUid: String, chatId: Long)
}
