/*
 * Handles type 2 deep links whose path is exactly /nativeapp by passing the app_id query parameter
 * to registered native-app handlers, with a robot-app route as the fallback. Links of another type
 * or path go on down the chain. Every /nativeapp link ends it, whether or not anything was opened.
 */
package com.velberia.kim.sdk.webapp.extension.interceptor

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.router.KDeeplinkInterceptor
import com.velberia.kim.kit.extension.router.KNativeAppInterceptor
import com.velberia.kim.kit.extension.router.KUrlChainData
import com.velberia.kim.sdk.webapp.router.RobotRouter
import com.velberia.kim.sdk.workbench.R
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.utils.WUrlUtil

class KNativeAppParserInterceptor : KDeeplinkInterceptor() {

    companion object {
        private const val PATH_NATIVE_APP = "/nativeapp"
        private const val KEY_APP_ID = "app_id"
    }

    override fun intercept(chain: KIMInterceptor.Chain<KUrlChainData>): KIMInterceptor.ChainState<KUrlChainData> {
        if (chain.data.type != 2) {
            return chain.doNext(chain.data)
        }

        if (PATH_NATIVE_APP != chain.data.uri.path) {
            return chain.doNext(chain.data)
        }

        val context = chain.data.context
        // Without a live Activity there is nothing to start screens from, so the link is consumed
        // silently.
        if (context !is Activity || context.isFinishing) {
            return chain.end(chain.data)
        }

        val appId = WUrlUtil.getQueryParameter(chain.data.uri, KEY_APP_ID)

        // 查表
        var isPreHandled = false
        // Handlers are asked in the order the service returns them; the first whose isSupport
        // returns true counts as the handler, and the rest are not asked.
        val interceptors = KIM.service.getMeatsOnBone(KNativeAppInterceptor::class.java)
        for (interceptor in interceptors) {
            if (interceptor.isSupport(context, appId, chain.data)) {
                isPreHandled = true
                break
            }
        }

        if (!isPreHandled) {
            defaultApp(context, appId, chain.data.uri)
        }

        return chain.end(chain.data)
    }

    private fun defaultApp(activity: Activity, appID: String, uri: Uri) {
        val isRobotAppStr = WUrlUtil.getQueryParameter(uri, "robot")
        val appNameStr = WUrlUtil.getQueryParameter(uri, "name")
        // Only robot=1 opens the robot route, passing an empty string as the first argument plus
        // the name parameter; any other value, or none at all, shows the unsupported-protocol
        // toast.
        if (!TextUtils.isEmpty(isRobotAppStr) && "1" == isRobotAppStr) {
            RobotRouter.goAppRobot(activity, "", appID, appNameStr)
        } else {
            WToastUtil.show(R.string.tip_nativeapp_protocol_unsupported)
        }
    }
}
