/*
 * Static navigation helpers for robot detail pages, chats, user profiles, web apps, adding app
 * robots and help URLs. Most build arguments and hand off to KIM.getService().goPage or to a
 * linkup service looked up by interface, and return silently when a required input or the service
 * is null. gotoMessagePopAbove does its work in two thread hops: it fetches chat info on the disk
 * IO thread, then opens the chat on the main thread after checking that the fragment is still
 * valid.
 */
package com.velberia.kim.kit.group.robot

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.kit.api.KIMISdkKitService
import com.velberia.kim.kit.group.GroupRouter
import com.velberia.kim.kit.group.ui.robot.KIMRobotDetailFragment
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.kit.service.KIMKitLinkupService
import com.velberia.kim.kit.ui.getPageName
import com.norvavio.koa.util.FragmentStateChecker
import com.norvavio.woa.lib.utils.ThreadManager

object KRobotRouter {

    //机器人详情页
    @JvmStatic
    fun groupRobotDetail(
        activity: Activity?,
        assumerId: String,
        chatId: Long?,
        robotId: Long?,
        robotType: Int?,
        status: String?
    ) {
        // Both ids are required because they are written with putLong, which takes non-null
        // values.
        if (null == chatId || null == robotId) {
            return
        }
        // A finishing activity is not used to start the detail page.
        if (activity == null || activity.isFinishing) {
            return
        }
        // RobotType is put only when non-null and STATUS only when non-empty; otherwise those keys
        // are left out of the bundle.
        val bundle = Bundle()
        bundle.putString("assumerId", assumerId)
        bundle.putLong("ChatID", chatId)
        bundle.putLong("RobotID", robotId)
        if (robotType != null) {
            bundle.putInt("RobotType", robotType)
        }
        if (!status.isNullOrEmpty()) {
            bundle.putString("STATUS", status)
        }
        KIM.getService().goPage(KIMRobotDetailFragment::class.java.getPageName(), activity, bundle)
    }


    //打开会话
    @JvmStatic
    fun gotoMessagePopAbove(fragment: Fragment, assumerId: String, chatId: Long) {
        // blockingGetChatInfo waits for the result, so it runs on the disk IO executor, off the
        // main thread.
        ThreadManager.getInstance().diskIO().execute {
            //同步获取详情
            val info = KIMChatInfoManager.getInstance()
                .blockingGetChatInfo(assumerId, chatId.toString(), fragment.context)
            ThreadManager.getInstance().mainThread().execute {
                // By the time the info arrives the fragment may be gone, so its state is checked
                // and its context read again on the main thread.
                if (!FragmentStateChecker.isValidFragmentState(fragment)) return@execute
                val context = fragment.context ?: return@execute
                // Nothing opens if the SDK kit service is not registered; the fetched target name
                // is passed to openChat.
                KIM.getService().getLinkUpService(KIMISdkKitService::class.java)
                    ?.openChat(context, assumerId, chatId.toString(), info.targetName)
            }
        }
    }

    //用户详情页
    @JvmStatic
    fun gotoUserDetail(context: Context?, assumerId: String?,
                       userId: String?, chatId: String? = null) {
        // Only userId is required; context, assumerId and chatId are passed on even when null.
        if (userId == null) return
        GroupRouter.gotoUserProfile(context, assumerId, userId, chatId = chatId)
    }


    //打开微应用
    @JvmStatic
    fun openApp(context: Context?, assumerId: String, appId: String?) {
        // The `?: return` in the argument list leaves openApp before the call, so a null context
        // or appId does nothing.
        KIM.getService().getLinkUpService(KIMKitLinkupService.WebAppService::class.java)
            ?.openApp(context ?: return, assumerId, appId ?: return)
    }

    //帮助跳转
    fun openBrowser(context: Context?, helpUrl: String?) {
        // No null checks here; context and helpUrl are passed to UrlRouter as given.
        UrlRouter.with(context)
            .url(helpUrl)
            .start()
    }

    //小应用机器人添加入口
    fun gotoAddAppRobot(context: Context?, assumerId: String,
        mChatID: Long, appId: String?, robotid: Long?, added: Boolean?
    ) {
        // When added is true the robot detail page opens; when it is false or null the web app
        // service's add flow starts.
        if (null == robotid) return
        //判断小应用机器人是否添加
        if (added == true) {
            //已经添加跳转到小应用的机器人详情
            KIM.getService().goPage(
                KIMRobotDetailFragment::class.java.getPageName(),
                context, KIMRobotDetailFragment.createArguments(
                    assumerId,
                    mChatID, robotid, null
                )
            )
        } else {
            // A null context or appId returns early; chat and robot ids are passed as strings.
            KIM.getService().getLinkUpService(KIMKitLinkupService.WebAppService::class.java)
                ?.openAddAppRobot(
                    context ?: return,
                    assumerId,
                    mChatID.toString(),
                    appId ?: return,
                    robotid.toString()
                )
        }
    }

}
