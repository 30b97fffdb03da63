/*
 * Handles a tap on a mentioned user by passing it to the first registered
 * KIMExpChatMessageListPage, or by running the default handler when no page is registered.
 */
package com.velberia.kim.kit.extension.msg

import android.content.Context
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.KIMExpChatMessageListPage
import com.norvavio.woa.lib.wlog.WLog

/**
 * 会话中at名称监听接口
 */
class KEAtNameServiceImpl : KEAtNameService {

    override fun onAtUserClicked(
        context: Context,
        userId: String?,
        chatMessage: KIMCoreMessage?,
        defaultHandler: () -> Unit
    ) {

        // A missing user id or message is only logged, and in that case neither the page nor
        // defaultHandler runs.
        if (userId.isNullOrEmpty() || chatMessage == null) {
            WLog.log(
                "onAtUserClicked error, userId isNullOrEmpty = ${userId.isNullOrEmpty()},"
                        + " message isNull = ${chatMessage == null}"
            )
            return
        }

        val messagePage =
            KIM.getService().getMeatsOnBone(KIMExpChatMessageListPage::class.java).firstOrNull()
        // With no page registered, defaultHandler runs here; otherwise the page alone decides
        // whether to call it.
        if (messagePage == null) {
            defaultHandler.invoke()
        } else {
            messagePage.onClickedUser(context, userId, chatMessage, defaultHandler)
        }
    }
}
