package com.velberia.kim.kit.extension.msg

import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

interface KMessageListViewClearService : KIMISdkLinkupService {
    fun clear(chatId: String)
}
