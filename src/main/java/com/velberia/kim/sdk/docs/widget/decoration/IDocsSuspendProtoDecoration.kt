package com.velberia.kim.sdk.docs.widget.decoration

/**
 * 可以逐行悬浮的数据需要实现的结构
 */
interface IDocsSuspendProtoDecoration {

    /**
     * 获取标签
     */
    fun acquireSuspendTag():String?

    /**
     * 应该去展示置顶标签
     *
     */
    fun canShowSuspend():Boolean
}
