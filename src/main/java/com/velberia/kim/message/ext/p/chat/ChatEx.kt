/*
 * A chatType of 2 marks a group and 1 a common chat. isMine compares targetUid with assumerId when
 * that is non-empty, otherwise with the KIMCore user id.
 */
package com.velberia.kim.message.ext.p.chat

import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChat

fun KIMCoreChat.isGroup(): Boolean = chatType == 2

fun KIMCoreChat.isCommon(): Boolean = chatType == 1

fun KIMCoreChat.isMine(): Boolean =
    if (assumerId.isNotEmpty()) {
        assumerId == targetUid
    } else {
        targetUid == KIMCore.instance().userId
    }
