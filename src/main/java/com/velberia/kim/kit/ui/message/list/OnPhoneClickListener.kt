package com.velberia.kim.kit.ui.message.list

import android.content.Context
import com.velberia.kim.core.api.KIMCoreMessage

/**
 * 手机号点击事件
 */
fun interface OnPhoneClickListener {
    /**
     * 点击事件拦截
     * @param context
     * @param message
     * @param phone
     * @return 返回false表示不拦截
     */
    fun onPhoneClick(context: Context, message: KIMCoreMessage, phone: String): Boolean
}
