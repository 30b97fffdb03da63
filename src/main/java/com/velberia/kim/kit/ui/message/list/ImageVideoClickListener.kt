package com.velberia.kim.kit.ui.message.list

import com.velberia.kim.core.api.KIMCoreMessage

/**
 * 图片和视频点击事件
 */
fun interface ImageVideoClickListener {
    /**
     * 点击事件拦截
     * @param message
     * @param child 图片或视频的地址
     * @return 返回false表示不拦截
     */
    fun onImageVideoClick(message: KIMCoreMessage, child: String?): Boolean
}
