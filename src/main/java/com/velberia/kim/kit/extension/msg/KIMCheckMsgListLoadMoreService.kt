package com.velberia.kim.kit.extension.msg

import com.velberia.kim.core.api.KIMCoreMessage
import com.norvavio.woa.lib.meatframe.Meat

/**
 * @brief 检测消息列表是否需要加载更多
 */
interface KIMCheckMsgListLoadMoreService : Meat {
    /**
     * 决定是否加载更新的对话消息
     *
     * @param loadedMsgList 已经加载的消息列表
     * @param prePageCount 一次加载消息数量
     * @return Boolean 是否需要加载更多的消息
     */
    fun isContinueLoadMoreNewer(loadedMsgList: List<KIMCoreMessage>, prePageCount: Int): Boolean

    /**
     * 决定是否加载更多的对话消息
     *
     * @param loadedMsgList 已经加载的消息列表
     * @param prePageCount 一次加载消息数量
     * @return Boolean 是否需要加载更多的消息
     */
    fun isContinueLoadMoreOlder(loadedMsgList: List<KIMCoreMessage>, prePageCount: Int): Boolean

}
