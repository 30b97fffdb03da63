package com.velberia.kim.api.cardmessage

import android.app.Activity
import android.view.View
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

/**
 * desc   : linkup 卡片消息服务
 */

interface KIMExpCardMessageService : KIMISdkLinkupService {
    /**
     * 生成卡片视图
     *
     * @param context         上下文
     * @param uiJson          卡片ui json文本
     * @param listener        卡片事件监听器
     * @param extra           卡片额外数据
     */
    fun generateCardView(context: Activity, uiJson: String, listener: KIMExpCardEventListener?, extra: Map<String?, Any?>?): View?
}
