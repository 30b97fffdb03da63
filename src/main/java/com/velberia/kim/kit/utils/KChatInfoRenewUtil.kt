/*
 * Refreshes the cached name and avatar of a chat, and of the peer user when it is a single chat,
 * by fetching fresh data through the configured info provider off the calling thread.
 */
package com.velberia.kim.kit.utils

import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.velberia.kim.kit.ui.chat.list.isSingleChat
import com.norvavio.woa.lib.utils.ThreadManager

object KChatInfoRenewUtil {
    @JvmStatic
    fun updateNameAndAvatar(chat: KIMCoreChat) {
        // Work runs on the disk IO executor, so the caller returns at once and the caches are
        // updated later.
        ThreadManager.getInstance().diskIO().execute {
            val chatId = chat.chatId
            // If there is no info provider or fetcher, or the fetch returns null, that cache is
            // left unchanged.
            val chatInfo = KIM.control.infoProvider?.chatFetcher()?.fetchChatInfo(
                chat.assumerId,
                chatId
            )
            if (chatInfo != null) {
                KIMChatInfoManager.instance.updateNameAndAvatar(
                    chat.assumerId,
                    chatId,
                    chatInfo.targetName,
                    chatInfo.avatar
                )
            }
            if (chat.isSingleChat()) {
                val userInfo = KIM.control.infoProvider?.userFetcher()?.fetchUserInfo(
                    chat.targetUid
                )
                if (userInfo != null) {
                    KIMUserInfoManager.instance.updateNameAndAvatar(
                        chat.targetUid,
                        userInfo.avatar,
                        userInfo.name
                    )
                }
            }
        }
    }
}
