/*
 * Static entry points for sharing a message and opening the team square page, each resolved
 * through KIM.service link-up services; a null lookup makes the call a no-op.
 */
package com.velberia.kim.message.ext.p.message

import android.content.Context
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.contacts.service.ShareCallback
import com.velberia.kim.kit.contacts.service.model.share.BaseShareModel
import com.velberia.kim.kit.service.KIMKitLinkupService
import com.norvavio.koa.frames.MultiFrameHelper
import kotlin.jvm.JvmStatic

object KRouter {
    /**
     * 分享消息
     * @param context   页面Context
     * @param model     分享消息
     */
    @JvmStatic
    fun share(context: Context, model: BaseShareModel,  shareCallback: ShareCallback? = null) {
        val openContactSelectParam = KIMISdkContactsService.OpenContactSelectParam().apply {
            shareModel = model
        }
        // The third share argument is the inverse of this value, so it is false when the context
        // already has a sub chat frame and true otherwise.
        val dual = MultiFrameHelper.hasSubChatFrame(context)
        KIM.service.getLinkUpService(KIMISdkContactsService::class.java)?.share(
            context,
            openContactSelectParam,
            !dual,
            false,
            shareCallback
        )
    }

    /**
     * 跳转团队广场
     * @param context
     * @param url 页面url
     * @param title 页面title
     * @param isMoreVisible 是否需要显示更多
     */
    @JvmStatic
    fun openTeamSquareActivity(context: Context, url: String, title: String, isMoreVisible: Boolean) {
        // Arguments are forwarded unchanged to the TeamSquareService if it is available.
        KIM.service.getLinkUpService(KIMKitLinkupService.TeamSquareService::class.java)
            ?.openTeamSquare(context, url, title, isMoreVisible)
    }
}
