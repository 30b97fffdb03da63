package com.velberia.kim.kit.ui.message.list

/**
 * Notify message list change state
 */
fun interface KMessageListNotifier {
    /**
     * 通知消息列表中指定的消息内容发生了变更，建议实现这个方法时，反馈给message list进行不同消息局部刷新的优化。
     * @param messageExtras
     */
    fun notifyMessagesChanged(messageExtras: List<MessageExtra>)
}
