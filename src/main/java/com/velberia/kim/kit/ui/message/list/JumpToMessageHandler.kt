package com.velberia.kim.kit.ui.message.list

/**
 * 跳转到message
 */
fun interface JumpToMessageHandler {
    /**
     * @param time 跳转到的msg time
     * @param contains time是否包含
     * @param highlight 是否需要高亮
     */
    fun jumpTomMsgByTime(time: Long, contains: Boolean, highlight: Boolean)
}
