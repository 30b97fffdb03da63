/*
 * Single-method listener for group member role change events, deprecated with a warning in favour
 * of KIMChatGroupActionListener; as a fun interface, a lambda can implement it.
 */
package com.velberia.kim.core.api.event

import com.velberia.kim.core.api.callback.KIMGroupEventListener

@Deprecated(replaceWith = ReplaceWith("KIMChatGroupActionListener", "com.velberia.kim.core.api.event.KIMChatGroupActionListener"), message = "该接口已经废弃，请使用新接口", level = DeprecationLevel.WARNING)
fun interface KIMCoreGroupMemberRoleOptListener : KIMGroupEventListener<KIMCoreGroupMemberRoleOptResult> {

    override fun process(result: KIMCoreGroupMemberRoleOptResult)
}
