/*
 * Meat that decides, for each message, whether the collection menu is offered.
 */
package com.velberia.kim.api.collect

import com.velberia.kim.core.api.KIMCoreMessage
import com.norvavio.woa.lib.meatframe.Meat

interface KIMExpSupportCollectionMsg : Meat{

    /**
     * 是否支持收藏消息菜单
     */
    fun isSupportCollectionMenu(msg: KIMCoreMessage) : Boolean

}
