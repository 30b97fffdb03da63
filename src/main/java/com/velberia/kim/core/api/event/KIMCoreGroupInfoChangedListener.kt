/*
 * Deprecated listener for group info change results; it names a group rename listener as its
 * replacement.
 */
package com.velberia.kim.core.api.event

import com.velberia.kim.core.api.callback.KIMGroupEventListener

@Deprecated("该接口已经废弃，请使用新接口",
    replaceWith = ReplaceWith("KIMCoreGroupRenameListener", "com.velberia.kim.core.api.event.KIMCoreGroupRenameListener"))
interface KIMCoreGroupInfoChangedListener :
    KIMGroupEventListener<KIMCoreGroupInfoChangedResult> {
    override fun process(result: KIMCoreGroupInfoChangedResult)
}
