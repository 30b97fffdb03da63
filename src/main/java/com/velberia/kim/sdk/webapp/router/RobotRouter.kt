/*
 * Opens a chat with an app's robot. It asks RobotService to create the robot session for the given
 * assumerId and appId. On success it hands the returned chat id to the SDK kit service to open the
 * chat, and on failure it shows a toast chosen from the error.
 */
package com.velberia.kim.sdk.webapp.router

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.Router
import com.velberia.kim.kit.api.KIMISdkKitService
import com.velberia.kim.sdk.webapp.api.RobotService
import com.velberia.kim.sdk.workbench.R
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.browser.api.model.CreateRobot
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

/**
 * Description: 开始聊天
 */
internal object RobotRouter {

    /**
     *
     * 应用 创建 会话
     *
     * @param context
     * @param assumerId
     * @param appId
     * @param appName
     */
    fun goAppRobot(context: Context?,  assumerId: String, appId: String,  appName: String?){
        RobotService.INSTANCE.createRobot(assumerId, appId)!!.subscribe(object : WResult.Callback<CreateRobot> {
            override fun onSuccess(result: CreateRobot) {
                // The callback arrives after a network call, so the context is checked again: a
                // null context or a finishing Activity means the result is dropped.
                if (context == null) return

                if (context is Activity) {
                    if (context.isFinishing) return

                }
                val params = Bundle()
                params.putBoolean("padding", true)
                params.putSerializable(Router.EXTRA_LAUNCH_MODE, LaunchMode.NEW)
                params.putSerializable("container_index", ContainerIndex.INDEX_RIGHT)
                // If the kit service is not registered, no chat opens and no toast is shown.
                val service: KIMISdkKitService? = KIM.getService().getLinkUpService(KIMISdkKitService::class.java)
                if (service != null) {
                    service.openChat(context,assumerId,result.chatId.toString(),appName?:"",params)

                }
            }

            override fun onFailure(wCommonError: WCommonError) {
                // Order matters here: a permission-denied result is checked first, then an unknown
                // error maps to the network message, and every other failure gets the generic
                // message.
                if (wCommonError.result == "permissionDenied") {
                    WToastUtil.show(R.string.app_permission_denied)
                    return
                }
                if (wCommonError.isError("unknown")) {
                    WToastUtil.show(R.string.network_error)
                    return
                }
                WToastUtil.show(R.string.operate_failed)
            }
        })
    }

}
