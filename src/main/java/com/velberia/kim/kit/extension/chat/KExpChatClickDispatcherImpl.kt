package com.velberia.kim.kit.extension.chat

import android.content.Context
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.KIMExpChatListPage
import com.velberia.kim.kit.extension.model.KIMChatItem

/**
 * The host's KIMExpChatListPage decides (it may call the default handler); without one the default runs.
 */
class KExpChatClickDispatcherImpl : KExpChatClickDispatcher {
    override fun dispatchClickEvent(context: Context, item: KIMChatItem, onUnhandled: () -> Unit) {
        val page = KIM.getService().getMeatsOnBone(KIMExpChatListPage::class.java).firstOrNull()
        if (page != null) {
            page.onClickedChatItem(context, item, onUnhandled)
        } else {
            onUnhandled()
        }
    }
}
