/*
 * Builds a one-shot LiveData observer. On the first chat-info update it stops observing and opens
 * the avatar edit screen, using the fragment's assumer id and chat name together with the avatar
 * and avatar type it received.
 */
package com.velberia.kim.kit.group.ui.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.velberia.kim.kit.api.KIMChatInfo
import com.velberia.kim.kit.group.avatar.KIMChatroomAvatarEditFragment

@Suppress("FunctionName")
internal fun AvatarEditObserver(
    liveData: LiveData<KIMChatInfo>,
    fragment: KIMGroupSettingsFragment,
    chatId: Long,
): Observer<KIMChatInfo> {
    return object : Observer<KIMChatInfo> {
        override fun onChanged(chatInfo: KIMChatInfo) {
            // Removing itself before opening the screen stops later chat-info updates from
            // launching the editor again.
            liveData.removeObserver(this)
            val param = KIMChatroomAvatarEditFragment.Param(
                fragment.assumerId,
                chatId,
                fragment.chatName,
                chatInfo.avatar,
                chatInfo.avatarType
            )
            KIMChatroomAvatarEditFragment.start(fragment.requireContext(), param)
        }
    }
}
