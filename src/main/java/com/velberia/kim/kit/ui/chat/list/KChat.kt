/*
 * Extension helpers that turn box and chat update times into display strings and classify chats by
 * their numeric chatType.
 */
package com.velberia.kim.kit.ui.chat.list

import com.velberia.kim.core.api.KIMCoreBox
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.utils.KDateUtil

internal fun KIMCoreBox.getReadableUpdateTime(): String {
    val updateTimestamp =
        if (lastTime.toString().length >= 19) lastTime / 1000 / 1000 else lastTime
    return KDateUtil.formatMsgTime(
        updateTimestamp, true
    )
}

internal fun KIMCoreChat.getReadableUpdateTime(): String {
    val updateTimestamp =
        if (updateTime.toString().length >= 19) updateTime / 1000 / 1000 else updateTime
    // Chats use the configurable formatter from the chat list config, whereas boxes call KDateUtil
    // directly.
    return KIM.getChatModule().chatListConfig.chatTimeFormatter.invoke(updateTimestamp)
}

/**
 * Types 1 and 3 hide the user name. Every other type shows it.
 */
internal fun KIMCoreChat.needShowUserName(): Boolean = this.chatType != 1 && this.chatType != 3

internal fun KIMCoreChat.isSingleChat(): Boolean = this.chatType == 1

internal fun KIMCoreChat.isCustomSingleChat(): Boolean = this.chatType == 11

internal fun KIMCoreChat.isCustomGroupChat(): Boolean = this.chatType == 12
