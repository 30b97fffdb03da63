package com.velberia.kim.kit.api.extension

import com.velberia.kim.core.api.KIMCoreMessage
import com.norvavio.woa.lib.meatframe.Meat

/**
 * desc: 紧急消息
 */
public interface KIMExpSupportUrgentMsg: Meat {

    /**
     * 检查该消息是否支持紧急消息
     */
    public fun isSupportUrgentMenu(msg: KIMCoreMessage):Boolean
}
