/*
 * Listener for group setting events; it is not a fun interface.
 */
package com.velberia.kim.core.api.event

import com.velberia.kim.core.api.callback.KIMGroupEventListener

interface KIMCoreGroupSettingListener : KIMGroupEventListener<KIMCoreGroupSettingResult> {

    override fun process(result: KIMCoreGroupSettingResult)
}
