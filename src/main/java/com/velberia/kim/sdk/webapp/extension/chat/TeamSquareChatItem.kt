/*
 * A list item for the team square whose pin order comes from the web-app config.
 */
package com.velberia.kim.sdk.webapp.extension.chat

import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.ui.chat.list.adapter.BaseBoxItem
import com.velberia.kim.sdk.webapp.extension.KIMCfgWebApp

internal class TeamSquareChatItem() : BaseBoxItem(1) {

    companion object {
        /**
         * Read once and shared by all instances; it may be null.
         */
        val config = KIM.getService().getConfig<KIMCfgWebApp>()
    }

    override fun pinOrder(): Int {
        // Returns -1 when no web-app config is registered.
        return config?.teamSquarePinOrder() ?: -1
    }
}
