package com.velberia.kim.kit.extension.chat

import android.content.Context
import com.velberia.kim.kit.extension.model.KIMChatItem
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

/**
 * Hands a click on a chat or box row to the host's chat list page first; onUnhandled opens it the kit's way.
 */
interface KExpChatClickDispatcher : KIMISdkLinkupService {
    fun dispatchClickEvent(context: Context, item: KIMChatItem, onUnhandled: () -> Unit)
}
