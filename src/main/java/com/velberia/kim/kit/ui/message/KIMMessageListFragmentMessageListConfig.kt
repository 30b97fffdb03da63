/*
 * Caches the first registered message-list page extension, if any.
 */
package com.velberia.kim.kit.ui.message

import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.KIMExpChatMessageListPage

/**
 * Null when none is registered. When several are registered, only the first is used.
 */
private val messageListConfig by lazy {
    KIM.service.getMeatsOnBone(KIMExpChatMessageListPage::class.java).firstOrNull()
}
