/*
 * Routes search results to other screens: one-to-one chats, group chats, a chat opened at a
 * message sequence, app robot chats, and the contact picker used for forwarding. Each method gets
 * its service through KIM.getService().getLinkUpService and returns without effect when a guard
 * fails or the service is null.
 */
package com.velberia.kim.sdk.search.util

import android.app.Activity
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.velberia.kim.api.webapp.KIMISdkWebAppService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMISdkKitService
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.contacts.service.model.share.ForwardCommonModel

/**
 * Description:跳转路由
 *
 */
object PageRouterUtil {

    /**
     *
     * 跳转聊天
     */
    fun gotoChatByUserID(activity: Activity, assumerId: String, userID: Long) {
        // A finishing activity is skipped; the group chat and chat message routes keep the same
        // guard.
        if (activity.isFinishing) return
        val service = KIM.getService().getLinkUpService(KIMISdkContactsService::class.java)
        service ?: return
        service.openChat(activity, assumerId, userID)
    }


    /**
     * 跳转群聊
     */
    fun gotoGroupChat(activity: Activity, assumerId: String, chatID: String) {
        if (activity.isFinishing) return
        val service = KIM.getService().getLinkUpService(KIMISdkKitService::class.java)
        service?.openChat(activity, assumerId, chatID, "")
    }

    /**
     * 跳转聊天消息
     */
    fun gotoChatMsg(activity: Activity, assumerId: String, chatID: String, chatName: String?, seq: Long) {
        if (activity.isFinishing) return
        val service = KIM.getService().getLinkUpService(KIMISdkKitService::class.java)
        // A null chat name is sent as an empty string, and seq is handed to openNewChat unchanged.
        service?.openNewChat(activity, assumerId, chatID, chatName ?: "", seq)
    }


    /**
     * 单聊(悦读，PC端Bot)
     */
    fun gotoRobotChat(activity: Activity, assumerId: String, appId: String?) {
        // All three conditions must hold, a FragmentActivity that is not finishing and a non-empty
        // appId, or nothing happens.
        if (activity is FragmentActivity && !activity.isFinishing && !appId.isNullOrEmpty()) {
            val service = KIM.getService().getLinkUpService(KIMISdkWebAppService::class.java)
            service?.openAppRobotChat(activity, assumerId, appId)
        }
    }


    /**
     * 转发消息
     * @param content 转发到会话的标题描述
     */
    fun gotoContactPicker(
        activity: Activity,
        assumerId: String,
        chatID: Long,
        msgID: Long,
        content: String?
    ) {
        // A null or empty content returns here, so content is never null at the !! below.
        if (TextUtils.isEmpty(content)) return
        // Plain activities are ignored, although share itself takes the activity only as an
        // Activity.
        if (activity !is FragmentActivity) return
        // The forward model holds the source chat and message ids, with content as the title text
        // shown for the forward.
        val otModel = ForwardCommonModel(assumerId, chatID, msgID, content!!)
        val service =
            KIM.getService().getLinkUpService(KIMISdkContactsService::class.java)
        val param = KIMISdkContactsService.OpenContactSelectParam()
        param.shareModel = otModel
        param.assumerId = assumerId
        // share gets false and a null last argument; the model and assumer id travel only inside
        // param.
        service?.share(activity, param, false, null)
    }

    /**
     * 转发云文件到聊天
     */
    fun gotoCloudFileContactPicker(
        activity: Activity,
        assumerId: String,
        chatId: Long,
        msgID: Long,
        fileName: String?
    ) {
        if (TextUtils.isEmpty(fileName)) return
        if (activity !is FragmentActivity) return
        // Same flow as gotoContactPicker, with the file name as the forward title; an empty name
        // has already returned before the !!.
        val otModel = ForwardCommonModel(assumerId, chatId, msgID, fileName!!)
        val service =
            KIM.getService().getLinkUpService(KIMISdkContactsService::class.java)
        val param = KIMISdkContactsService.OpenContactSelectParam()
        param.shareModel = otModel
        param.assumerId = assumerId
        service?.share(activity, param, false, null)
    }


}
