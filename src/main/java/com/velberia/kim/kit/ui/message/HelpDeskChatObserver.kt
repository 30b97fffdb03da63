/*
 * Waits for one chat-info value and opens the service work panel from the message list fragment,
 * but only for a help-desk chat.
 */
package com.velberia.kim.kit.ui.message

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.velberia.kim.kit.api.KIMChatInfo
import com.velberia.kim.kit.ui.servicedesk.KIMServiceWorkPanelFragment

internal class HelpDeskChatObserver(
    private val liveData: LiveData<KIMChatInfo>, private val fragment: KIMMessageListFragment
) : Observer<KIMChatInfo> {

    override fun onChanged(it: KIMChatInfo) {
        // Detaching before acting keeps the panel from launching again on later emissions.
        liveData.removeObserver(this)
        if (it.isHelpDeskChat) {
            // A chat id that is not a number becomes 0; for example, id "abc" gives 0L.
            KIMServiceWorkPanelFragment.launch(fragment, it.id.toLongOrNull() ?: 0L,
                it.targetName)
        }
    }
}
