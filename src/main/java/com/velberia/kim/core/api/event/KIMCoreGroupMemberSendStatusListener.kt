/*
 * Callback that receives a KIMCoreGroupMemberSendStatusResult; it is neither deprecated nor a fun
 * interface.
 */
package com.velberia.kim.core.api.event

interface KIMCoreGroupMemberSendStatusListener {
    fun onReceivedChatMemberSendStatus(result: KIMCoreGroupMemberSendStatusResult)
}
