/*
 * Deprecated listener for group disband results; the replacement it names is the chat group action
 * listener.
 */
package com.velberia.kim.core.api.event

import com.velberia.kim.core.api.callback.KIMGroupEventListener

@Deprecated("该接口已经废弃，请使用新接口",
    replaceWith = ReplaceWith("KIMChatGroupActionListener", "com.velberia.kim.core.api.event.KIMChatGroupActionListener"))
interface KIMCoreGroupDisbandListener : KIMGroupEventListener<KIMCoreGroupDisbandResult> {
    override fun process(result: KIMCoreGroupDisbandResult)
}
