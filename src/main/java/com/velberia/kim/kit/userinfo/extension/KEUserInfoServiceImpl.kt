/*
 * Bridges the kit's UserInfoService to the user-info module's service, which is looked up through
 * the kit's linkup registry on every call.
 */
package com.velberia.kim.kit.userinfo.extension

import android.content.Context
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.userinfo.service.KIMISdkUserInfoService

/**
 * 聊天页点头像等入口打开用户资料卡：交给用户信息模块的服务打开 KIMUserDetailFragment
 */
class KEUserInfoServiceImpl : KIMKitLinkupService.UserInfoService {

    override fun openUserDetailPage(context: Context, assumerId: String, callingUid: Long, chatId: Long) {
        // callingUid becomes the user id and applyId is fixed at 0; with no module service
        // registered the call does nothing.
        KIM.getService().getLinkUpService(KIMISdkUserInfoService::class.java)
            ?.openUserDetailPage(context, assumerId, callingUid, chatId, 0L)
    }
}
