/*
 * Deprecated listener for group disable results; the deprecation points callers to the member send
 * status and chat group action listeners instead.
 */
package com.velberia.kim.core.api.event

import com.velberia.kim.core.api.callback.KIMGroupEventListener

@Deprecated("该接口已经废弃，请使用KIMCoreGroupMemberSendStatusListener和KIMCoreChatGroupActionListener",
    replaceWith = ReplaceWith("KIMCoreGroupMemberSendStatusListener", "com.velberia.kim.core.api.event.KIMChatGroupActionListener"))
interface KIMCoreGroupDisableListener : KIMGroupEventListener<KIMCoreGroupDisableResult> {
    override fun process(result: KIMCoreGroupDisableResult)
}
