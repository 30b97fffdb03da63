package com.velberia.kim.kit.ui.message.list

import com.velberia.kim.core.api.KIMCoreMessage

/**
 * 表情点击事件
 */
fun interface OnEmotionClickListener {
    /**
     * 点击事件拦截
     * @param message
     * @param emotionStoreKey
     * @return 返回false表示不拦截
     */
    fun onEmotionClick(message: KIMCoreMessage, emotionStoreKey: String): Boolean
}
