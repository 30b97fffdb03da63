package com.velberia.kim.kit.ui.message.list

import android.content.Context
import com.velberia.kim.core.api.KIMCoreMessage

/**
 * 内容中的链接点击事件
 */
fun interface LinkClickListener {
    /**
     * 点击事件拦截
     * @param message
     * @param link
     * @return 返回false表示不拦截
     */
    fun onLinkClick(context: Context, message: KIMCoreMessage, link: String): Boolean
}
