/*
 * Declares the linkup service called when a mentioned user in a chat message is tapped; the
 * defaultHandler is passed along so the implementation can choose to run it.
 */
package com.velberia.kim.kit.extension.msg

import android.content.Context
import com.velberia.kim.core.api.KIMCoreMessage
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

/**
 * 会话中at名称监听接口
 */
interface KEAtNameService : KIMISdkLinkupService {

    fun onAtUserClicked(
        context: Context,
        userId: String?,
        chatMessage: KIMCoreMessage?,
        defaultHandler: () -> Unit
    )
}
