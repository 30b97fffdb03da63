/*
 * Serializable callback that receives a chat group action result.
 */
package com.velberia.kim.core.api.event

import java.io.Serializable

interface KIMCoreChatGroupActionListener: Serializable {
    fun onReceivedChatGroupAction(result:KIMCoreChatGroupActionResult)
}
