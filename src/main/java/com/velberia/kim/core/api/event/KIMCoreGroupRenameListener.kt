/*
 * Listener for group rename events; it is not a fun interface.
 */
package com.velberia.kim.core.api.event

import com.velberia.kim.core.api.callback.KIMGroupEventListener

interface KIMCoreGroupRenameListener : KIMGroupEventListener<KIMCoreGroupRenameResult> {

    override fun process(result: KIMCoreGroupRenameResult)
}
