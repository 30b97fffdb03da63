/*
 * Listener whose process receives results when group members' customData changes.
 */
package com.velberia.kim.core.api.event

import com.velberia.kim.core.api.callback.KIMGroupEventListener

interface KIMCoreGroupMemberCustomDataChangeListener :
    KIMGroupEventListener<KIMCoreGroupMemberCustomDataChangedResult> {
    override fun process(result: KIMCoreGroupMemberCustomDataChangedResult)
}
