/*
 * For an OrderMessage, returns an updated message list (or null) and lists its related message
 * ids.
 */
package com.velberia.kim.kit.extension.msg.list

interface IOrderMessageUpdater {
    fun updateMessages(orderMessage: OrderMessage, messages: List<Message>): List<Message>?
    fun relationMessageIds(orderMessage: OrderMessage): List<String?>?
}
