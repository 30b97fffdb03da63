/*
 * Callback that records an add-member event on the chat settings page, but only when passed true.
 */
package com.velberia.kim.kit.group.ui.settings

import com.velberia.kim.kit.group.util.WoaStatChatUtil

internal object AddMemberTrackingCallback :
    (Boolean) -> Unit {
    override fun invoke(added: Boolean) {
        if (added) {
            WoaStatChatUtil.trackingChatConfigSettingPage("addmember")
        }
    }
}
