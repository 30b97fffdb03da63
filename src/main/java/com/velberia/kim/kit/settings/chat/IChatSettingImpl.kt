/*
 * Writes the fold-sticky chat switch into the shared common settings cache under the key
 * switch_fold_chat_sticky.
 */
package com.velberia.kim.kit.settings.chat

import com.velberia.kim.kit.KIM

internal class IChatSettingImpl : IChatSetting {

    override fun updateChatFoldStickyEnabled(chatFoldStickyEnabled: Boolean) {
        //更新会话折叠置顶消息开关
        KIM.getControl().updateCacheCommonSetting(
            false,
            "switch_fold_chat_sticky",
            chatFoldStickyEnabled
        )
    }
}
