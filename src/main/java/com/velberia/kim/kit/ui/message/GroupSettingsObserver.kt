/*
 * Waits for one chat-info value, then opens group settings through the group linkup service. It
 * passes along whether the chat is a help-desk chat.
 */
package com.velberia.kim.kit.ui.message

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMChatInfo
import com.velberia.kim.kit.api.KIMKitLinkupService

internal class GroupSettingsObserver(
    private val liveData: LiveData<KIMChatInfo>,
    private val context: Context, private val fragment: KIMMessageListFragment,
    private val groupId: String,
    private val groupName: String
) : Observer<KIMChatInfo?> {
    override fun onChanged(it: KIMChatInfo?) {
        // Removing itself first makes this fire once, so later emissions of the same LiveData do
        // not reopen settings.
        liveData.removeObserver(this)
        // Null info passes false as the help-desk flag. If no GroupService is registered, nothing
        // opens.
        KIM.service.getLinkUpService(KIMKitLinkupService.GroupService::class.java)
            ?.gotoGroupSettings(context, fragment.assumerId, groupId, groupName, it?.isHelpDeskChat == true)
    }
}
