/*
 * Listener whose process receives chat customData change results through the group event listener
 * contract.
 */
package com.velberia.kim.core.api.event

import com.velberia.kim.core.api.callback.KIMGroupEventListener

interface KIMCoreChatCustomDataChangeListener : KIMGroupEventListener<KIMCoreChatCustomDataResult> {
    override fun process(result: KIMCoreChatCustomDataResult)
}
