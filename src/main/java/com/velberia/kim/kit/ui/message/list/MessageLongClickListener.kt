package com.velberia.kim.kit.ui.message.list

import android.view.View
import com.velberia.kim.core.api.KIMCoreMessage

/**
 * 消息长按事件
 */
fun interface MessageLongClickListener {

    /**
     * 长按事件拦截
     * @param message
     * @param view 长按view
     * @return 返回false表示不拦截
     */
    fun onMessageLongClick(message: KIMCoreMessage, view: View, menuProcessorType: String): Boolean
}
