/*
 * Hands out the kit's chat fetcher, chat role permission and user fetcher, creating a new instance
 * on every call.
 */
package com.velberia.kim.kit.provider.custom.provider

import com.velberia.kim.kit.api.KIMIChatInfoFetcher
import com.velberia.kim.kit.api.KIMIChatRolePermission
import com.velberia.kim.kit.api.KIMIUserInfoFetcher

class KIMInfoProvider : com.velberia.kim.kit.api.KIMInfoProvider {
    override fun chatFetcher(): KIMIChatInfoFetcher {
        return KIMChatInfoFetcher()
    }

    override fun chatRolePermission(): KIMIChatRolePermission {
        return KIMChatRolePermission()
    }

    override fun userFetcher(): KIMIUserInfoFetcher {
        return KIMUserFetcher()
    }
}
