package com.velberia.kim.kit.settings.chat

/**
 * Updates here return nothing, so callers get no result or error.
 */
internal interface IChatSetting {

    /**
     * 修改会话折叠置顶功能的开关
     * @param chatFoldStickyEnabled true 开启，false 不开启
     */
    fun updateChatFoldStickyEnabled(chatFoldStickyEnabled: Boolean)
}
