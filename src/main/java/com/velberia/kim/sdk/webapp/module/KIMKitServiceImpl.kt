/*
 * Implements the web app and team square linkup services by handing each request to a router, a
 * page route, a browser or a repository. Opening an app robot is asynchronous: the robot is
 * created over the network, and the callback then opens its chat through the SDK kit linkup
 * service. That happens only if the context can still host it. Team square data is a snapshot of
 * the repository's current value, and it is copied into the kit's own model.
 */
package com.velberia.kim.sdk.webapp.module

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMISdkKitService
import com.velberia.kim.kit.common.err.KIMError
import com.velberia.kim.kit.service.KIMKitLinkupService
import com.velberia.kim.kit.service.model.TeamSquareExtraInfo
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.sdk.webapp.api.RobotService
import com.velberia.kim.sdk.webapp.data.TeamSquareRepository
import com.velberia.kim.sdk.webapp.router.WebAppRouter
import com.velberia.kim.sdk.webapp.ui.about.KIMAppAboutFragment
import com.velberia.kim.sdk.webapp.ui.ai.chathub.KAITitleBarFloatView
import com.velberia.kim.sdk.webapp.ui.robot.KIMAddAppRobotFragment
import com.velberia.kim.sdk.webapp.ui.teamsquare.TeamSquareActivity
import com.velberia.kim.sdk.workbench.R
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.browser.KimBrowser
import com.norvavio.woa.sdk.browser.api.model.CreateRobot
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

class KIMKitServiceImpl : KIMKitLinkupService.WebAppService, KIMKitLinkupService.TeamSquareService{
    /**
     * Does nothing unless the context is an Activity that is not finishing and chatId is
     * non-empty. The bundle's third argument is always an empty string.
     */
    override fun openAppAbout(context: Context, assumerId: String, chatId: String) {
        if (context is Activity && !context.isFinishing && !TextUtils.isEmpty(chatId)) {
            KIM.getService().goPage(KIMAppAboutFragment::class.java.getPageName(), context, KIMAppAboutFragment.createBundle(assumerId, chatId, ""))
        }
    }

    override fun openApp(context: Context, assumerId: String, appId: String) {
        if (context !is Activity) return //只能通过Activity启动应用
        appId?: return
        WebAppRouter.openApp(context, assumerId, appId, null, null)
    }

    override fun openAppRobot(context: Context, assumerId: String, appId: String) {
        appId?: return
        // The chat is opened only in the success callback. The result's chatId is turned into a
        // string because openNewChat takes string ids.
        RobotService.INSTANCE.createRobot(assumerId, appId).subscribe(object : WResult.Callback<CreateRobot> {
            override fun onSuccess(result: CreateRobot) {
                context?: return
                // The request may finish after the user has left the screen. A finishing activity
                // is skipped so no chat opens on a closing page.
                if (context is Activity && context.isFinishing) return
                val kitService = KIM.getService().getLinkUpService(KIMISdkKitService::class.java)
                // If no KIMISdkKitService is registered, the null-safe call skips opening and
                // gives no message.
                kitService?.openNewChat(context, assumerId, result.chatId.toString(), "", null)
            }

            override fun onFailure(wCommonError: WCommonError) {
                // The checks run in order. An exact "permissionDenied" result wins first, then an
                // "unknown" error counts as a network problem, and everything else shows the
                // generic failure toast.
                when {
                    wCommonError.result == "permissionDenied" -> {
                        WToastUtil.show(R.string.app_permission_denied)
                    }
                    wCommonError.isError("unknown") -> {
                        WToastUtil.show(R.string.network_error)
                    }
                    else -> {
                        WToastUtil.show(R.string.operate_failed)
                    }
                }
            }
        })
    }

    override fun openAddAppRobot(
        context: Context,
        assumerId: String,
        chatId: String,
        appId: String,
        robotId: String
    ) {
        // Both ids must parse as Long. For example, chatId "123" passes, but "12a" or an empty
        // string returns without navigating.
        val chatIdLong = chatId?.toLongOrNull()?: return
        val robotIdLong = robotId?.toLongOrNull()?: return
        KIM.getService().goPage(
            KIMAddAppRobotFragment::class.java.getPageName(), context,
            KIMAddAppRobotFragment.createBundle(assumerId, chatIdLong, robotIdLong, appId)
        )
    }

    override fun getTeamSquareBizData(): TeamSquareExtraInfo? {
        // Reads the current value only and does not wait. If the repository has not loaded data
        // yet, this returns null.
        val bizData = TeamSquareRepository.instance().teamSquareBizData().value
        return if (bizData == null) {
            null
        } else {
            // Copies the fields in positional order. The constructor arguments must stay in this
            // order, because a swap between the count or seq values would not show up as a type
            // error.
            TeamSquareExtraInfo(
                bizData.unreadCount,
                bizData.linkUrl,
                bizData.bizUnreadCount,
                bizData.bizLastReadSeq,
                bizData.lastSeq,
                bizData.bizLastSeq
            )
        }
    }

    override fun showChatHubEntrance(
        parent: LinearLayout,
        fragment: Fragment,
        callback: ((Boolean, KIMError?) -> Unit)
    ) {
        KAITitleBarFloatView.showChatHubEntrance(parent, fragment, callback)
    }

    override fun openTeamSquare(context: Context, url: String, title: String, isMoreVisible: Boolean) {
        context?: return
        url?: return
        // The page opens in TeamSquareActivity instead of the default browser activity, with
        // gesture zoom turned off. The caller's flag controls whether the more button is visible.
        KimBrowser.from(context)
            .setActivityClass(TeamSquareActivity::class.java)
            .setTitle(title)
            .setGestureZoomEnable(false)
            .setMoreVisible(isMoreVisible)
            .start(url, 0)
    }


}
